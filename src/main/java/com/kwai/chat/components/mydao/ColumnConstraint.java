package com.kwai.chat.components.mydao;

/**
 * A constraint of one column (NOT NULL, DEFAULT, CHECK, COLLATE, PRIMARY KEY), written after the
 * column's type.
 */
public abstract class ColumnConstraint {

    /** The kind of constraint, as each subclass sets it. */
    protected int type;

    public int getType() {
        return type;
    }

    /**
     * The constraint's SQL, or null when it has nothing to say.
     */
    public abstract String toSql();

    public String getSql() {
        return toSql();
    }
}
