package com.kwai.chat.components.mydao;



/**
 * field COLLATE collation-name
 */
public class CollateConstraint extends ColumnConstraint {
    private String collationName;

    /**
     * 构建CollateConstraint
     *
     * @param collationName 整理类型
     */
    public CollateConstraint(String collationName) {
        // CheckConstraint uses the same type value 5.
        this.type = 5;
        this.collationName = collationName;
    }

    public String getCollationName() {
        return this.collationName;
    }

    /**
     * 返回对应的 SQL 语句部分
     *
     * @return sql string
     */
    @Override
    public String toSql() {
        // The name is appended as is. A null name becomes the text "null".
        return SqlKeywords.COLLATE_CLAUSE + collationName;
    }
}
