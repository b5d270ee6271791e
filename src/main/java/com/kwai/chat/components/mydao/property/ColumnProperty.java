package com.kwai.chat.components.mydao.property;

import android.text.TextUtils;

/**
 * 数据表的一个字段：名字、类型（可带约束，如 " INTEGER DEFAULT 0 "）和它在投影中的位置
 */
public class ColumnProperty {

    private final String columnName;

    private final String dataType;

    private String constraintSql;

    private int columnIndex = -1;

    public ColumnProperty(String columnName, String dataType) {
        this.columnName = columnName;
        this.dataType = dataType;
    }

    public ColumnProperty(String columnName, String dataType, String constraintSql) {
        this(columnName, dataType);
        this.constraintSql = constraintSql;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(dataType);
    }

    public String getColumnName() {
        return columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /** The column constraint to put after the type; "" when there is none. */
    public String getConstraintSqlString() {
        return constraintSql == null ? "" : " " + constraintSql;
    }
}
