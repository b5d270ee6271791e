/*
 * Column-level PRIMARY KEY constraint with a sort order and an optional AUTOINCREMENT. Its order
 * is fixed at construction and it renders as a SQL fragment through toSql.
 */
package com.kwai.chat.components.mydao;


public class PrimaryKeyConstraint extends ColumnConstraint {
    public static final int ORDER_ASC = 0;
    public static final int ORDER_DESC = 1;
    /**
     * Only ORDER_ASC (0) and ORDER_DESC (1) are accepted by validateOrderType.
     */
    private int orderType = ORDER_ASC;
    private boolean autoIncrement = false;

    /**
     * 构建 PrimaryKeyConstraint 约束
     *
     * @param orderType     排序类型
     * @param autoIncrement 是否自增
     */
    public PrimaryKeyConstraint(int orderType, boolean autoIncrement) {
        // The range check runs before any field is set; the fields are assigned from the same
        // argument afterwards.
        validateOrderType(orderType);
        this.type = 4;
        this.orderType = orderType;
        this.autoIncrement = autoIncrement;
    }

    /**
     * 构建 PrimaryKeyConstraint 约束
     *
     * @param orderType 排序类型
     */
    public PrimaryKeyConstraint(int orderType) {
        this(orderType, false);
    }

    private void validateOrderType(int orderType) {
        // Passes the [0,1] range test to the logger's assertTrue along with the message.
        com.kwai.chat.components.mylogger.Asserts.assertTrue(orderType >= ORDER_ASC && orderType <= ORDER_DESC,
                "valid order type value is [0,1]");
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    /**
     * If orderType held any other value, both isAscending and isDescending would return false.
     */
    public boolean isAscending() {
        return orderType == ORDER_ASC;
    }

    public boolean isDescending() {
        return orderType == ORDER_DESC;
    }

    /**
     * 返回对应的 SQL 语句部分
     *
     * @return sql string
     */
    @Override
    public String toSql() {
        StringBuilder sb = new StringBuilder(64);
        sb.append(SqlKeywords.PRIMARY_KEY);
        // Any value other than ORDER_ASC takes the DESC branch here.
        if (orderType == ORDER_ASC) {
            sb.append(SqlKeywords.ASC_CLAUSE);
        } else {
            sb.append(SqlKeywords.DESC_CLAUSE);
        }
        // The arguments (ORDER_DESC, true) give " PRIMARY KEY  DESC  AUTOINCREMENT "; the doubled
        // spaces come from the padding on each keyword.
        if (autoIncrement) {
            sb.append(SqlKeywords.AUTOINCREMENT_CLAUSE);
        }
        return sb.toString();
    }
}
