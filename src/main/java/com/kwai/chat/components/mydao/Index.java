/*
 * Describes a table index as an ordered list of column names, a unique flag and an optional WHERE
 * condition, and derives the index name from those columns.
 */
package com.kwai.chat.components.mydao;


import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 索引类型
 */
@SuppressWarnings("unused")
public class Index {

    private final ArrayList<String> columns = new ArrayList<String>();

    private boolean unique = false;

    // 部分索引，类似：isGroup= 0 and isVip = 0
    private String name;

    public Index() {

    }

    public Index(boolean unique) {
        this.unique = unique;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Index addColumn(String column) {
        // Null or empty names are skipped, but duplicates are not checked.
        if (!TextUtils.isEmpty(column)) {
            columns.add(column);
        }
        return this;
    }

    public String getIndexName() {
        // For example, a unique index on columns a and b is named unique_multi_index_a_b, and a
        // non-unique index on a alone is named single_index_a. With no columns the name is empty,
        // and Table.getDropIndexSql then builds nothing.
        if (columns.isEmpty()) {
            return "";
        } else {
            if (columns.size() == 1) {
                if (unique) {
                    return "unique_" + "single_index_" + columns.get(0);
                } else {
                    return "single_index_" + columns.get(0);
                }
            } else {
                if (unique) {
                    return "unique_" + "multi_index_" + TextUtils.join("_", columns);
                } else {
                    return "multi_index_" + TextUtils.join("_", columns);
                }
            }
        }
    }

    public ArrayList<String> getColumns() {
        return columns;
    }
}
