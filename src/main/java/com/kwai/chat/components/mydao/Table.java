/*
 * Describes one table and turns that description into SQL: CREATE TABLE (plain, FTS4 virtual, or
 * WITHOUT ROWID), DROP TABLE, and CREATE or DROP INDEX statements. Columns are kept both in
 * insertion order and in a name map. The hasIdColumn flag shifts every position by one, because an
 * implicit _id column sits at index 0, and getColumnNames and getColumnIndex rely on that same
 * layout. Positions are fixed when a column is added, so setHasIdColumn must be called before any
 * columns are added.
 */
package com.kwai.chat.components.mydao;



import android.provider.BaseColumns;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Asserts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 数据库表描述
 */
@SuppressWarnings({"Since15", "unused"})
public class Table {

    // Name lookup for columns; it keeps names unique and backs getColumnIndex.
    private final HashMap<String, Column> columnByName = new HashMap<String, Column>();
    private final ArrayList<Index> indexes = new ArrayList<Index>();
    private final ArrayList<Column> columns = new ArrayList<Column>();
    private final ArrayList<TableConstraint> constraints = new ArrayList<TableConstraint>();

    private String name;
    private boolean virtual = false;
    private boolean withoutRowId = false;
    // 是否具有配置表的_id字段
    private boolean hasIdColumn = true;

    public Table(String tableName) {
        Asserts.requireTrue(!TextUtils.isEmpty(tableName), "tableName is empty");
        this.name = tableName;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean isVirtual) {
        this.virtual = isVirtual;
    }

    public void setWithoutRowId(boolean withoutRowId) {
        this.withoutRowId = withoutRowId;
    }

    public void setHasIdColumn(boolean hasIdColumn) {
        this.hasIdColumn = hasIdColumn;
    }

    public String getName() {
        return name;
    }

    public Table addColumn(Column column) {
        if (column != null && column.isValid()) {
            if (hasIdColumn) {
                // With the implicit _id column, an explicit _id is dropped and positions start at
                // 1: adding a then b gives a=1 and b=2, with _id at 0. A repeated name is ignored
                // without any error.
                if (!BaseColumns._ID.equals(column.getName()) && columnByName.get(column.getName()) == null) {
                    columns.add(column);
                    column.setPosition(columns.size());
                    columnByName.put(column.getName(), column);
                }
            } else {
                if (columnByName.get(column.getName()) == null) {
                    columns.add(column);
                    // Without _id, positions are zero-based, so the first column added gets 0.
                    column.setPosition(columns.size() - 1);
                    columnByName.put(column.getName(), column);
                }
            }
        }
        return this;
    }

    public Table addColumn(String name, String type) {
        addColumn(new Column(name, type));
        return this;
    }

    public Table addIndex(Index index) {
        if (index != null) {
            indexes.add(index);
        }
        return this;
    }

    public Table addConstraint(TableConstraint mCons) {
        if (mCons != null) {
            constraints.add(mCons);
        }
        return this;
    }

    public String[] getColumnNames() {
        // With _id and columns a, b this returns {_id, a, b}, and without _id it returns {a, b},
        // so each array index equals that column's position.
        String[] result = new String[hasIdColumn ? (columns.size() + 1) : columns.size()];
        for (int i = 0; i < result.length; i++) {
            if (hasIdColumn) {
                if (i == 0) {
                    result[i] = BaseColumns._ID;
                } else {
                    result[i] = columns.get(i - 1).getName();
                }
            } else {
                result[i] = columns.get(i).getName();
            }
        }
        return result;
    }

    public int getColumnIndex(String columnName) {
        // _id answers 0 even when hasIdColumn is false; any other name that was not added returns
        // -1.
        if (BaseColumns._ID.equals(columnName)) {
            return 0;
        }
        return columnByName.get(columnName) != null ? columnByName.get(columnName).getPosition() : -1;
    }

    public ArrayList<Index> getIndexes() {
        return indexes;
    }

    @Deprecated
    public HashSet<String> getIndexColumnSet() {
        // Returns null instead of an empty set when there is no index. Only the first column of
        // each index is collected, so b in an index on (a, b) is left out.
        if (indexes == null || indexes.isEmpty()) {
            return null;
        }
        HashSet<String> indexSet = new HashSet<String>();
        for (int i = 0; i < indexes.size(); i++) {
            Index index = indexes.get(i);
            if (index != null && !index.getColumns().isEmpty()) {
                indexSet.add(index.getColumns().get(0));
            }
        }
        return indexSet;
    }

    @Deprecated
    public String[] getColumnDefinitions() {
        // Returns flat name/type pairs in column order, without _id, in the shape
        // SqlHelper.createTable takes as argPairs.
        String[] result = new String[this.columns.size() * 2];
        for (int i = 0; i < result.length; i = i + 2) {
            result[i] = this.columns.get(i / 2).getName();
            result[i + 1] = this.columns.get(i / 2).getType();
        }
        return result;
    }

    public String getCreateTableSql() {
        final StringBuilder sql = new StringBuilder(columns.size() * 20 + constraints.size() * 20 + getName().length() + 60);
        // Virtual tables get no _id column and ignore hasIdColumn.
        if (virtual) {
            sql.append(" CREATE VIRTUAL TABLE ")
                    .append(name)
                    .append(" USING FTS4 ")
                    .append("(");
        } else {
            sql.append(" CREATE TABLE ")
                    .append(name)
                    .append("(");
            // The comma after _id is written here, so the column loop below only separates the
            // columns from each other.
            if (hasIdColumn) {
                sql.append(BaseColumns._ID)
                        .append(" INTEGER PRIMARY KEY ")
                        .append(",");
            }
        }

        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sql.append(",");
            }

            final Column column = columns.get(i);
            // Each column is written as name, type, then its constraint SQL. With _id, columns a
            // TEXT and b INTEGER, and no constraints, the statement is  CREATE TABLE t(_id INTEGER
            // PRIMARY KEY ,a TEXT ,b INTEGER );.
            sql.append(column.getName())
                    .append(" ")
                    .append(column.getType())
                    .append(" ")
                    .append(column.getDefinition());
        }

        for (int i = 0; i < constraints.size(); i++) {
            String peice = constraints.get(i).getSql();
            // Table constraints follow the columns, each after a comma; those with empty SQL are
            // skipped.
            if (!TextUtils.isEmpty(peice)) {
                sql.append(",")
                        .append(peice);
            }
        }
        sql.append(")");
        // Added after the closing parenthesis, which is where SQLite expects this table option.
        if (withoutRowId) {
            sql.append(" WITHOUT ROWID ");
        }
        sql.append(";");
        return sql.toString();
    }

    public String getDropTableSql() {
        final StringBuilder sql = new StringBuilder(getName().length() + 32);
        sql.append(" DROP TABLE ");
        // IF EXISTS makes dropping a missing table a no-op in SQLite.
        sql.append(" IF EXISTS ");
        sql.append(getName());
        return sql.toString();
    }

    public String getDropIndexSql(Index index) {
        if (index != null) {
            // Null is returned for a null index or one with no columns, because the derived name
            // is then empty.
            String indexName = index.getIndexName();
            if (!TextUtils.isEmpty(indexName)) {
                final StringBuilder sql = new StringBuilder(indexName.length() + 32);
                sql.append(" DROP INDEX ");
                sql.append(" IF EXISTS ");
                sql.append(indexName);
                return sql.toString();
            }
        }
        return null;
    }

    public String getCreateIndexSql(Index index) {
        if (index != null) {
            final StringBuilder sql = new StringBuilder(128 + index.getColumns().size() * 10 + (index.getName() != null ? index.getName().length() : 0));
            // A unique index on a, b of table t with name x = 0 gives  CREATE UNIQUE INDEX  IF NOT
            // EXISTS unique_multi_index_a_b ON t(a,b) WHERE x = 0, and IF NOT EXISTS makes a
            // repeated create a no-op.
            if (index.isUnique()) {
                sql.append(" CREATE UNIQUE INDEX ");
                sql.append(" IF NOT EXISTS ");
                sql.append(index.getIndexName());
            } else {
                sql.append(" CREATE INDEX ");
                sql.append(" IF NOT EXISTS ");
                sql.append(index.getIndexName());
            }
            sql.append(" ON ");
            sql.append(getName());
            sql.append("(");
            sql.append(TextUtils.join(",", index.getColumns()));
            sql.append(")");
            if (!TextUtils.isEmpty(index.getName())) {
                sql.append(" WHERE ");
                sql.append(index.getName());
            }
            return sql.toString();
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Table table = (Table) o;
        // Names alone decide equality, which DbSchema.addTable relies on to reject a second table
        // with the same name.
        return !(name != null ? !name.equals(table.name) : table.name != null);
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    // the names the DAOs use

    public String getTableName() {
        return getName();
    }

    public String[] getColumns() {
        return getColumnNames();
    }

    public HashSet<String> getIndexedColumns() {
        return getIndexColumnSet();
    }
}
