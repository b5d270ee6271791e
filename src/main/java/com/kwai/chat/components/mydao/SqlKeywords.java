/*
 * SQL keyword fragments that the constraint classes join by plain string concatenation. Almost
 * every constant has a leading and trailing space, so pieces can be appended with no separator,
 * and neighbouring pieces produce doubled spaces, which SQL treats as ordinary whitespace.
 */
package com.kwai.chat.components.mydao;

public class SqlKeywords {
    /**
     * Clauses such as WHERE, DEFAULT and COLLATE expect the caller to append the value or
     * expression right after them.
     */
    public static final String WHERE_CLAUSE = " WHERE ";
    public static final String CHECK_CLAUSE = " CHECK ";
    public static final String ROLLBACK_CLAUSE = " ROLLBACK ";
    public static final String ABORT_CLAUSE = " ABORT ";
    public static final String FAIL_CLAUSE = " FAIL ";
    public static final String IGNORE_CLAUSE = " IGNORE ";
    public static final String REPLACE_CLAUSE = " REPLACE ";
    public static final String WITHOUT_ROWID_CLAUSE = " WITHOUT ROWID ";
    public static final String CONFLICT_CLAUSE = " CONFLICT ";
    public static final String REFERENCES_CLAUSE = " REFERENCES ";
    public static final String AUTOINCREMENT_CLAUSE = " AUTOINCREMENT ";
    public static final String ASC_CLAUSE = " ASC ";
    public static final String DESC_CLAUSE = " DESC ";
    public static final String FOREIGN_KEY_CLAUSE = " FOREIGN KEY ";
    public static final String DEFAULT_CLAUSE = " DEFAULT ";
    public static final String COLLATE_CLAUSE = " COLLATE ";
    /**
     * Selection with one ? placeholder, whose value is bound through the query's selection
     * arguments.
     */
    public static final String ID_WHERE_CLAUSE = " _id=? ";
    public static final String CREATE_TABLE = " CREATE TABLE ";
    public static final String CREATE_VIRTUAL_TABLE = " CREATE VIRTUAL TABLE ";
    public static final String CREATE_INDEX = " CREATE INDEX ";
    public static final String CREATE_UNIQUE_INDEX = " CREATE UNIQUE INDEX ";
    /**
     * Used after CREATE_VIRTUAL_TABLE and the table name to choose the FTS4 full-text module.
     */
    public static final String USING_FTS4 = " USING FTS4 ";
    public static final String DROP_TABLE = " DROP TABLE ";
    public static final String DROP_INDEX = " DROP INDEX ";
    public static final String DROP_TRIGGER = " DROP TRIGGER ";
    /**
     * INTEGER_DEFAULT_ZERO is a complete column type, while INTEGER_DEFAULT needs the default
     * value appended.
     */
    public static final String INTEGER_DEFAULT_ZERO = " INTEGER DEFAULT 0 ";
    public static final String INTEGER_DEFAULT = " INTEGER DEFAULT ";
    public static final String INTEGER_TYPE = " INTEGER ";
    public static final String TEXT_TYPE = " TEXT ";
    public static final String BLOB_TYPE = " BLOB ";
    public static final String PRIMARY_KEY = " PRIMARY KEY ";
    public static final String INTEGER_PRIMARY_KEY = " INTEGER PRIMARY KEY ";
    public static final String ALTER_TABLE = " ALTER TABLE ";
    public static final String ADD_COLUMN = " ADD COLUMN ";
    public static final String RENAME_TO = " RENAME TO ";
    public static final String LIKE = " LIKE ";
    public static final String MATCH = " MATCH ";
    /**
     * Unlike the other constants, this one has no surrounding spaces, so the caller must supply
     * them.
     */
    public static final String ESCAPE = "ESCAPE";
    public static final String UNIQUE = " UNIQUE ";
    public static final String IF_EXISTS = " IF EXISTS ";
    public static final String IF_NOT_EXISTS = " IF NOT EXISTS ";
    public static final String NOT_NULL = " NOT NULL ";
    public static final String ON = " ON ";
}
