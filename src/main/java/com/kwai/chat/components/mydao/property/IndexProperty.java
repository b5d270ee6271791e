package com.kwai.chat.components.mydao.property;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 数据表的索引定义：参与索引的字段、是否唯一、部分索引的条件
 */
public class IndexProperty {

    private final ArrayList<String> indexColumnNameList = new ArrayList<String>();

    private boolean unique = false;

    // 部分索引的条件，类似：isGroup = 0 and isVip = 0
    private String whereClause;

    public IndexProperty() {
    }

    public IndexProperty(boolean unique) {
        this.unique = unique;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    /**
     * Empty names are ignored.
     */
    public IndexProperty addIndexColumnName(String columnName) {
        if (!TextUtils.isEmpty(columnName)) {
            indexColumnNameList.add(columnName);
        }
        return this;
    }

    public ArrayList<String> getIndexColunmNameList() {
        return indexColumnNameList;
    }

    /**
     * Derived from the columns, as "single_index_a" or "multi_index_a_b", with "unique_" in front
     * for a unique index; "" when there is no column.
     */
    public String getIndexName() {
        if (indexColumnNameList.isEmpty()) {
            return "";
        }
        String name = indexColumnNameList.size() == 1
                ? "single_index_" + indexColumnNameList.get(0)
                : "multi_index_" + TextUtils.join("_", indexColumnNameList);
        return unique ? "unique_" + name : name;
    }
}
