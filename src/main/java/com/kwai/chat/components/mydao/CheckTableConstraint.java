/*
 * Builds a table-level CHECK clause from a boolean SQL expression, which is inserted verbatim
 * inside the parentheses.
 */
package com.kwai.chat.components.mydao;


import android.text.TextUtils;

public class CheckTableConstraint extends TableConstraint {
    private String expression;

    /**
     * 构建 <code>CheckTableConstraint</code> 约束，支持以下形式:
     * CHECK (expr)
     *
     * @param expression bool 类型的表达式
     */
    public CheckTableConstraint(String expression) {
        // Table-constraint code 4.
        this.type = 4;
        this.expression = expression;
    }

    public String getExpression() {
        return this.expression;
    }

    /**
     * 返回对应的 SQL 语句部分
     *
     * @return sql string
     */
    @Override
    public String toSql() {
        // Null or empty expressions yield null. For "age > 0" the result is " CHECK (age > 0)".
        if (!TextUtils.isEmpty(expression)) {
            StringBuilder sb = new StringBuilder(expression.length() + 16);
            sb.append(SqlKeywords.CHECK_CLAUSE).append("(")
                    .append(expression).append(")");
            return sb.toString();
        }
        return null;
    }
}
