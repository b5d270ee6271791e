/*
 * Describes one table column: its name, its SQL type, its position in the owning table's column
 * order, and the constraint clauses that getDefinition joins into the text written after the type.
 * Equality and hashing use the name only, so a table can look columns up by name and reject
 * duplicates.
 */
package com.kwai.chat.components.mydao;


import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 数据库表字段信息
 */
@SuppressWarnings("unused")
public class Column {

    private String type;

    private String name;

    /**
     * Stays -1 until a Table assigns it when the column is added.
     */
    private int position = -1;

    private final ArrayList<ColumnConstraint> partList = new ArrayList<ColumnConstraint>();

    /**
     * 构造函数
     */
    public Column(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * 是否有效
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(type);
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 添加一个clause
     */
    public void addPart(ColumnConstraint clause) {
        if (clause != null) {
            partList.add(clause);
        }
    }

    public ArrayList<ColumnConstraint> getParts() {
        return partList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Column column = (Column) o;

        // Compares names only, so two columns with the same name are equal even when their types
        // or constraints differ.
        return name.equals(column.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public String getDefinition() {
        // Clauses are appended back to back with no separator, so each clause's SQL has to carry
        // its own spacing.
        StringBuilder sb = new StringBuilder(partList.size() * 10);
        for (int i = 0; i < partList.size(); i++) {
            sb.append(partList.get(i).getSql());
        }
        return sb.toString();
    }
}
