package com.kwai.chat.components.mydao;


/**
 * 字段 NOT NULL 约束
 */
public class NotNullConstraint extends ColumnConstraint {
    /**
     * 构建 NOT NULL 约束
     */
    public NotNullConstraint() {
        this.type = 1;
    }

    /**
     * 返回对应的 SQL 语句部分
     *
     * @return sql string
     */
    @Override
    public String toSql() {
        // Fixed text, padded with spaces so it can be joined directly to a column definition.
        return SqlKeywords.NOT_NULL;
    }
}
