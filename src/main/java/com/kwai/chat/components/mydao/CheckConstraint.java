package com.kwai.chat.components.mydao;


import android.text.TextUtils;

/**
 * Check 约束
 */
public class CheckConstraint extends ColumnConstraint {
    private String expression;

    /**
     * 构建 CheckConstraint 对象
     *
     * @param expression 返回值为 bool 类型的表达式
     */
    public CheckConstraint(String expression) {
        // CollateConstraint uses the same type value 5.
        this.type = 5;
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
        // A null or empty expression gives null rather than an empty CHECK, so callers must skip
        // null.
        if (!TextUtils.isEmpty(expression)) {
            // The extra 16 covers " CHECK " plus the two parentheses.
            StringBuilder sb = new StringBuilder(expression.length() + 16);
            sb.append(SqlKeywords.CHECK_CLAUSE).append("(").append(expression).append(")");
            return sb.toString();
        }
        return null;
    }
}
