/*
 * Builds a table-level FOREIGN KEY clause from the column names collected so far and an optional
 * referenced table.
 */
package com.kwai.chat.components.mydao;


import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ForeignKeyConstraint extends TableConstraint {
    private String referencedTable;
    private List<String> columns;

    /**
     * 构建 <code>ForeignKeyConstraint</code> 约束
     */
    public ForeignKeyConstraint() {
        // Table-constraint code 3.
        type = 3;
    }

    public String getReferencedTable() {
        return referencedTable;
    }

    public void setReferencedTable(String referencedTable) {
        this.referencedTable = referencedTable;
    }

    /**
     * Null or empty names are dropped. The list is created on the first valid name, and duplicates
     * are kept.
     */
    public void addColumn(String column) {
        if (!TextUtils.isEmpty(column)) {
            if (columns == null) {
                columns = new ArrayList<String>();
            }
            columns.add(column);
        }
    }

    /**
     * Returns the live list, so a change made through it shows up in toSql; it is null until a
     * valid column has been added.
     */
    public List<String> getColumns() {
        return columns;
    }

    /**
     * 返回对应的 SQL 语句部分
     *
     * @return sql string
     */
    @Override
    public String toSql() {
        // Returns null until at least one column exists. Columns a and b with table t give "
        // FOREIGN KEY (a,b) REFERENCES t".
        if (columns != null) {
            StringBuilder sb = new StringBuilder(columns.size() * 10 + 16);
            sb.append(SqlKeywords.FOREIGN_KEY_CLAUSE).append("(").append(TextUtils.join(",", columns)).append(")");
            // The REFERENCES part is left out when no table name, or an empty one, was set.
            if (!TextUtils.isEmpty(referencedTable)) {
                sb.append(SqlKeywords.REFERENCES_CLAUSE).append(referencedTable);
            }
            return sb.toString();
        }
        return null;
    }
}
