/*
 * Builds a table-level UNIQUE clause over the column names collected so far, for uniqueness across
 * a combination of columns.
 */
package com.kwai.chat.components.mydao;


import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UniqueTableConstraint extends TableConstraint {
    private List<String> columns;

    /**
     * 构建 UNIQUE 约束，UniqueTableConstraint 以 UNIQUE( . . .) 的形式使用
     */
    public UniqueTableConstraint() {
        // Table-constraint code 1.
        this.type = 1;
    }

    /**
     * 添加参与 UNIQUE 约束的字段，只有添加名字有效的字段才会生效
     *
     * @param column field name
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
     * Returns the live list, so edits through it affect toSql; it is null until a valid column has
     * been added.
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
        // Returns null until a column exists. Columns a and b give " UNIQUE (a,b)".
        if (columns != null) {
            StringBuilder sb = new StringBuilder(columns.size() * 10 + 16);
            sb.append(SqlKeywords.UNIQUE).append("(").append(TextUtils.join(",", columns)).append(")");
            return sb.toString();
        }
        return null;
    }
}
