/*
 * Holds the schema of one SQLite table and renders it as SQL text. Columns are added in order and
 * deduplicated by name, and each gets a cursor position when it is added. getFullProjection and
 * getCreateTableSql both read that same order, so projection positions match the stored indexes.
 * When the default key is on, an implicit "_id" INTEGER PRIMARY KEY column sits at position 0 and
 * shifts every added column up by one. Index and table-level constraint objects are only collected
 * here; the create and drop index methods each take one IndexProperty as an argument.
 */
package com.kwai.chat.components.mydao.property;

import android.text.TextUtils;

import com.kwai.chat.components.mydao.constraint.TableConstraint;
import com.kwai.chat.components.mylogger.MyAssert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * DataObject中定义的数据表定义
 *
 */
public class TableProperty {

    /**
     * Maps column names to their properties so that getColumnIndex can look them up and
     * addColumnProperty can reject duplicates; it holds the same objects as columnPropertyList.
     */
    private final HashMap<String, ColumnProperty> columnPropertyHashMap = new HashMap<String, ColumnProperty>();

    private final ArrayList<IndexProperty> indexPropertyList = new ArrayList<IndexProperty>();

    /**
     * Insertion order here fixes each column's position in the projection, in the CREATE TABLE
     * statement and in getColumnNameAndDataType.
     */
    private final ArrayList<ColumnProperty> columnPropertyList = new ArrayList<ColumnProperty>();

    private String tableName;

    private boolean isVirtualTableUsingFts4 = false;

    private boolean isWithoutRowId = false;

    /**
     * While true, an implicit "_id" INTEGER PRIMARY KEY column occupies position 0. Set this
     * before adding any column, because each column's index is fixed at the moment it is added.
     */
    private boolean enableDefaultPrimaryKey = true;

    private final ArrayList<TableConstraint> tableConstraintList = new ArrayList<TableConstraint>();

    /**
     * The name is asserted to be non-empty. It is then used as-is in every SQL string, and it is
     * the only field equals and hashCode compare.
     */
    public TableProperty(String tableName) {
        MyAssert.forceAssert(!TextUtils.isEmpty(tableName), "tableName is empty");
        this.tableName = tableName;
    }

    public boolean isVirtualTableUsingFts4() {
        return isVirtualTableUsingFts4;
    }

    public void setWithoutRowId(boolean isWithoutRowId) {
        this.isWithoutRowId = isWithoutRowId;
    }

    public void setEnableDefaultPrimaryKey(boolean enableDefaultPrimaryKey) {
        this.enableDefaultPrimaryKey = enableDefaultPrimaryKey;
    }

    //如果要使用虚拟表，需要严格按照sqlite要求来定义表的构造
    public void setVirtualTableUsingFts4(boolean isVirtualTableUsingFts4) {
        this.isVirtualTableUsingFts4 = isVirtualTableUsingFts4;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Null or invalid columns are ignored without any signal, and the call returns this in every
     * case. For a duplicate name the first column added wins.
     */
    public TableProperty addColumnProperty(ColumnProperty columnProperty) {
        //避免_id被使用
        if (columnProperty == null || !columnProperty.isValid()) {
            return this;
        }

        // With the default key on, a user column named "_id" is dropped. Indexes start at 1
        // because "_id" takes 0: adding "a" then "b" gives a=1 and b=2.
        if (enableDefaultPrimaryKey) {
            if ("_id".equals(columnProperty.getColumnName())
                    || (columnPropertyHashMap.get(columnProperty.getColumnName()) != null)) {
                return this;
            }

            columnPropertyList.add(columnProperty);
            columnProperty.setColumnIndex(columnPropertyList.size());
            columnPropertyHashMap.put(columnProperty.getColumnName(), columnProperty);
        } else {
            if (columnPropertyHashMap.get(columnProperty.getColumnName()) != null) {
                return this;
            }

            columnPropertyList.add(columnProperty);
            // Without the default key, indexes are zero-based: adding "a" then "b" gives a=0 and
            // b=1.
            columnProperty.setColumnIndex(columnPropertyList.size() - 1);
            columnPropertyHashMap.put(columnProperty.getColumnName(), columnProperty);
        }
        return this;
    }

    public TableProperty addColumnProperty(String columnName, String dataType) {
        return addColumnProperty(new ColumnProperty(columnName, dataType));
    }

    public TableProperty addIndexProperty(IndexProperty indexProperty) {
        if (indexProperty != null) {
            indexPropertyList.add(indexProperty);
        }
        return this;
    }

    public TableProperty addTableConstraint(TableConstraint tableConstraint) {
        if (tableConstraint != null) {
            tableConstraintList.add(tableConstraint);
        }
        return this;
    }

    /**
     * Example: with the default key on and columns a and b, the result is {"_id","a","b"}. With
     * the key off it is {"a","b"}. The positions match those returned by getColumnIndex.
     */
    public String[] getFullProjection() {
        String[] projection = new String[enableDefaultPrimaryKey ? columnPropertyList.size() + 1 : columnPropertyList.size()];

        for (int index = 0; index < projection.length; index++) {
            if (enableDefaultPrimaryKey) {
                if (index == 0) {
                    projection[index] = "_id";
                } else {
                    projection[index] = columnPropertyList.get(index - 1).getColumnName();
                }
            } else {
                projection[index] = columnPropertyList.get(index).getColumnName();
            }
        }

        return projection;
    }

    public int getColumnIndex(String columnName) {
        // "_id" maps to 0 even when the default key is disabled. An unknown name maps to -1.
        if ("_id".equals(columnName)) {
            return 0;
        }

        return (columnPropertyHashMap.get(columnName) != null) ? columnPropertyHashMap.get(columnName).getColumnIndex() : -1;
    }

    public ArrayList<IndexProperty> getIndexPropertyList() {
        return indexPropertyList;
    }

    /**
     * Two instances with the same table name are equal, whatever columns or indexes they hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TableProperty that = (TableProperty) o;

        return (tableName != null) ? tableName.equals(that.tableName) : that.tableName == null;
    }

    @Override
    public int hashCode() {
        return tableName != null ? tableName.hashCode() : 0;
    }

    @Deprecated
    public HashSet<String> getAllIndexFirstColumnNameSet() {
        if (indexPropertyList == null || indexPropertyList.isEmpty()) {
            return null;
        }

        HashSet<String> indexFirstColumnNameSet = new HashSet<String>();
        for (int index = 0; index < indexPropertyList.size(); index++) {
            IndexProperty indexProperty = indexPropertyList.get(index);
            if (indexProperty == null || indexProperty.getIndexColunmNameList().isEmpty()) {
                continue;
            }

            indexFirstColumnNameSet.add(indexProperty.getIndexColunmNameList().get(0));
        }
        return indexFirstColumnNameSet;
    }

    @Deprecated
    public String[] getColumnNameAndDataType() {
        final String[] columnNameAndDataTypeArray = new String[columnPropertyList.size() * 2];
        for (int index = 0; index < columnNameAndDataTypeArray.length; index += 2) {
            columnNameAndDataTypeArray[index] = columnPropertyList.get(index / 2).getColumnName();
            columnNameAndDataTypeArray[index + 1] = columnPropertyList.get(index / 2).getDataType();
        }
        return columnNameAndDataTypeArray;
    }

    public String getCreateTableSql() {
        // The capacity is only a size hint; the builder grows if the SQL is longer.
        StringBuilder sqlBuilder = new StringBuilder(columnPropertyList.size() * 20 + tableConstraintList.size() * 20 + getTableName().length() + 60);
        // The FTS4 branch never emits "_id", whatever enableDefaultPrimaryKey holds. Columns must
        // then follow SQLite's virtual-table rules.
        if (isVirtualTableUsingFts4()) {
            sqlBuilder.append(" CREATE VIRTUAL TABLE ");
            sqlBuilder.append(tableName);
            sqlBuilder.append(" USING FTS4 ");
            sqlBuilder.append("(");
        } else {
            sqlBuilder.append(" CREATE TABLE ");
            sqlBuilder.append(tableName);
            sqlBuilder.append("(");
            if (enableDefaultPrimaryKey) {
                sqlBuilder.append("_id");
                sqlBuilder.append(" INTEGER PRIMARY KEY ");
                sqlBuilder.append(",");
            }
        }

        // Each column is written as name, type, then its constraint string. Commas go only between
        // columns, because the "_id" branch already supplies its own trailing comma.
        for (int index = 0; index < columnPropertyList.size(); index++) {
            if (index > 0) {
                sqlBuilder.append(",");
            }

            ColumnProperty columnProperty = columnPropertyList.get(index);
            sqlBuilder.append(columnProperty.getColumnName());
            sqlBuilder.append(" ");
            sqlBuilder.append(columnProperty.getDataType());
            sqlBuilder.append(" ");
            sqlBuilder.append(columnProperty.getConstraintSqlString());
        }

        for (int index = 0; index < tableConstraintList.size(); index++) {
            String constraintSql = tableConstraintList.get(index).getSqlString();
            // Empty table constraints are skipped, so they never leave a dangling comma.
            if (TextUtils.isEmpty(constraintSql)) {
                continue;
            }

            sqlBuilder.append(",");
            sqlBuilder.append(constraintSql);
        }

        sqlBuilder.append(")");

        // WITHOUT ROWID must follow the closing parenthesis, which is why it is appended after it.
        if (isWithoutRowId) {
            sqlBuilder.append(" WITHOUT ROWID ");
        }

        sqlBuilder.append(";");
        return sqlBuilder.toString();
    }

    /**
     * Produces " DROP TABLE  IF EXISTS <name>" with no trailing semicolon.
     */
    public String getDropTableSql() {
        StringBuilder sqlBuilder = new StringBuilder(32 + getTableName().length());
        sqlBuilder.append(" DROP TABLE ");
        sqlBuilder.append(" IF EXISTS ");
        sqlBuilder.append(getTableName());
        return sqlBuilder.toString();
    }

    public String getDropIndexSql(IndexProperty indexProperty) {
        // Returns null when there is no index or it has no name, so callers must check the result
        // before executing it.
        if (indexProperty == null) {
            return null;
        }
        String indexName = indexProperty.getIndexName();
        if (TextUtils.isEmpty(indexName)) {
            return null;
        }

        StringBuilder sqlBuilder = new StringBuilder(32 + indexName.length());
        sqlBuilder.append(" DROP INDEX ");
        sqlBuilder.append(" IF EXISTS ");
        sqlBuilder.append(indexName);

        return sqlBuilder.toString();
    }

    /**
     * Builds CREATE [UNIQUE] INDEX IF NOT EXISTS <name> ON <table>(c1,c2,...). Repeated calls are
     * therefore harmless once the index exists.
     */
    public String getCreateIndexSql(IndexProperty indexProperty) {
        if (indexProperty == null) {
            return null;
        }

        StringBuilder sqlBuilder = new StringBuilder(128
                + indexProperty.getIndexColunmNameList().size() * 10
                + (indexProperty.getWhereClause() != null ? indexProperty.getWhereClause().length() : 0));
        if (indexProperty.isUnique()) {
            sqlBuilder.append(" CREATE UNIQUE INDEX ");
            sqlBuilder.append(" IF NOT EXISTS ");
            sqlBuilder.append(indexProperty.getIndexName());
        } else {
            sqlBuilder.append(" CREATE INDEX ");
            sqlBuilder.append(" IF NOT EXISTS ");
            sqlBuilder.append(indexProperty.getIndexName());
        }
        sqlBuilder.append(" ON ");
        sqlBuilder.append(getTableName());
        sqlBuilder.append("(");
        sqlBuilder.append(TextUtils.join(",", indexProperty.getIndexColunmNameList()));
        sqlBuilder.append(")");
        // A non-empty where clause turns the statement into a partial index. A null or empty one
        // is left out.
        if (!TextUtils.isEmpty(indexProperty.getWhereClause())) {
            sqlBuilder.append(" WHERE ");
            sqlBuilder.append(indexProperty.getWhereClause());
        }
        return sqlBuilder.toString();
    }
}
