package com.kwai.chat.components.mydao;

/**
 * A constraint of the table (UNIQUE, PRIMARY KEY, CHECK, FOREIGN KEY over columns), written after
 * the column list.
 */
public abstract class TableConstraint {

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
