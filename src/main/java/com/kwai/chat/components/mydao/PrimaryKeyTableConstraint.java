/*
 * Builds a table-level PRIMARY KEY over the column names collected so far, for keys that span
 * several columns.
 */
package com.kwai.chat.components.mydao;


import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建 primary key 约束
 */
public class PrimaryKeyTableConstraint extends TableConstraint {
    private List<String> columns;

    /**
     * 构建 PrimaryKeyTableConstraint 约束
     */
    public PrimaryKeyTableConstraint() {
        // Table-constraint code 2.
        type = 2;
    }

    /**
     * Null or empty names are dropped. The list is created on the first valid name, and duplicates
     * and insertion order are kept.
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
     * Returns the live list, or null if no valid column has been added.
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
        // Returns null until a column exists. Columns id and ts give " PRIMARY KEY (id,ts)".
        if (columns != null) {
            StringBuilder sb = new StringBuilder(columns.size() * 10 + 16);
            sb.append(SqlKeywords.PRIMARY_KEY).append("(").append(TextUtils.join(",", columns)).append(")");
            return sb.toString();
        }
        return null;
    }
}
