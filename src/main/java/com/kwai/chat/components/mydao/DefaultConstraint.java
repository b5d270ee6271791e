package com.kwai.chat.components.mydao;


/**
 * 字段的默认值约束
 */
public class DefaultConstraint extends ColumnConstraint {
    private String defaultValue;

    /**
     * 定义默认值约束
     *
     * @param defaultValue default value
     */
    public DefaultConstraint(String defaultValue) {
        this.type = 2;
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * 返回对应的 SQL 语句部分
     *
     * @return sql string
     */
    @Override
    public String toSql() {
        // The value is inserted verbatim, so a text default must carry its own quotes: "'abc'"
        // gives " DEFAULT 'abc'".
        return SqlKeywords.DEFAULT_CLAUSE + defaultValue;
    }
}
