/*
 * Static helpers that build and run SQLite DDL and assemble query fragments. The create methods
 * turn a flat array of alternating column names and types into a CREATE statement and execute it
 * directly, so SQL errors reach the caller. The safe variants and the ALTER TABLE helpers catch
 * SQLException and only log it. The remaining methods return strings for callers to splice into
 * WHERE clauses: LIKE escaping, ? placeholder lists, and IN or NOT IN clauses.
 */
package com.kwai.chat.components.mydao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 数据库Sql相关帮助方法
 */

@SuppressWarnings("unused")
public class SqlHelper {

    /**
     * 删除数据库
     */
    public static boolean deleteDatabase(Context ctx, String databaseName) {
        // Returns false without touching storage when the context or the name is missing;
        // otherwise it returns what Context.deleteDatabase returns.
        if (ctx == null || TextUtils.isEmpty(databaseName)) {
            return false;
        }
        return ctx.deleteDatabase(databaseName);
    }

    /**
     * 创建虚拟表
     */
    public static void createVirtualTable(SQLiteDatabase db, String tableName, String[] argPairs) {
        final StringBuilder sql;
        if (argPairs != null && argPairs.length > 0) {
            sql = new StringBuilder(argPairs.length * 20 + 60);
        } else {
            sql = new StringBuilder(128);
        }

        sql.append(" CREATE VIRTUAL TABLE ");

        sql.append(tableName);

        sql.append(" USING FTS4 ");

        sql.append("(");

        // Walks the array two at a time as name/type pairs, and stopping before length - 1 means
        // an unpaired last element is ignored. For {"title", "TEXT", "body", "TEXT"} the list
        // becomes title TEXT,body TEXT.
        for (int i = 0; i < argPairs.length - 1; i = i + 2) {
            if (i != 0) {
                sql.append(",");
            }

            sql.append(argPairs[i] + " " + argPairs[i + 1]);
        }

        sql.append(");");

        db.execSQL(sql.toString());
    }

    /**
     * 创建表
     */
    public static void createTable(SQLiteDatabase db, String tableName, String[] argPairs) {
        final StringBuilder sql;
        if (argPairs != null && argPairs.length > 0) {
            sql = new StringBuilder(argPairs.length * 20 + 60);
        } else {
            sql = new StringBuilder(128);
        }

        sql.append(" CREATE TABLE ");

        sql.append(tableName);

        sql.append("(");

        // Each table made here starts with an _id INTEGER PRIMARY KEY column, so argPairs must not
        // list _id again, or SQLite rejects the duplicate column.
        sql.append(BaseColumns._ID);

        sql.append(" INTEGER PRIMARY KEY ");

        // The separator is written only when at least one full pair follows. With {"name", "TEXT"}
        // the statement is  CREATE TABLE t(_id INTEGER PRIMARY KEY , name TEXT);.
        if (argPairs.length > 1) {
            sql.append(", ");
        }
        for (int i = 0; i < argPairs.length - 1; i = i + 2) {
            if (i != 0) {
                sql.append(",");
            }

            sql.append(argPairs[i] + " " + argPairs[i + 1]);
        }

        sql.append(");");

        db.execSQL(sql.toString());
    }

    public static void createTableWithPrimaryKey(SQLiteDatabase db, String tableName,
                                                 String[] argPairs, String[] primaryKeyCloumns) {
        final StringBuilder sql;
        if (argPairs != null && argPairs.length > 0) {
            sql = new StringBuilder(argPairs.length * 20 + 60);
        } else {
            sql = new StringBuilder(128);
        }

        sql.append(" CREATE TABLE ");

        sql.append(tableName);

        sql.append("(");

        sql.append(BaseColumns._ID);

        // Here _id is a plain INTEGER, and primary-key status moves to the table-level PRIMARY KEY
        // clause at the end.
        sql.append(" INTEGER ");
        if (argPairs.length > 1) {
            sql.append(",");
        }
        for (int i = 0; i < argPairs.length - 1; i = i + 2) {
            if (i != 0) {
                sql.append(",");
            }

            sql.append(argPairs[i] + " " + argPairs[i + 1]);
        }
        // Separates the last column from the table-level PRIMARY KEY clause; with no pairs it
        // follows _id INTEGER directly.
        sql.append(",");

        sql.append(" PRIMARY KEY ");
        sql.append("(");

        // A null key list falls back to _id. {"a", "b"} gives PRIMARY KEY (a,b), while null gives
        // PRIMARY KEY (_id).
        if (primaryKeyCloumns != null) {
            for (int i = 0; i < primaryKeyCloumns.length; i++) {
                if (i != 0) {
                    sql.append(",");
                }

                sql.append(primaryKeyCloumns[i]);
            }
        } else {
            sql.append(BaseColumns._ID);
        }

        sql.append("));");

        db.execSQL(sql.toString());
    }

    public static void executeSafely(SQLiteDatabase db, String sql) {
        // A null database or empty SQL is skipped without any log. An SQLException is logged when
        // error logging is on and is never rethrown, so callers cannot tell whether the statement
        // ran.
        if (db != null && !TextUtils.isEmpty(sql)) {
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                if (LogSwitch.isErrorEnabled()) {
                    Logger.error("safeExecuteSQL", e);
                }
            }
        }
    }

    public static void safeCreateTable(SQLiteDatabase db, String tableName, String[] argPairs) {
        // Builds the same SQL as createTable, but an SQLException, such as the one raised when the
        // table already exists, is logged instead of thrown.
        try {
            createTable(db, tableName, argPairs);
        } catch (SQLException e) {
            if (LogSwitch.isErrorEnabled()) {
                Logger.error("safeCreateTable", e);
            }
        }
    }

    public static void safeCreateTableWithPrimaryKey(SQLiteDatabase db, String tableName,
                                                     String[] argPairs, String[] primaryKeyCloumns) {
        try {
            createTableWithPrimaryKey(db, tableName, argPairs, primaryKeyCloumns);
        } catch (SQLException e) {
            if (LogSwitch.isErrorEnabled()) {
                Logger.error("safeCreateTable", e);
            }
        }
    }

    public static void addColumn(SQLiteDatabase db, String tableName, String column, String type) {
        final StringBuilder sql = new StringBuilder(64);
        sql.append(" ALTER TABLE ");
        sql.append(tableName);
        sql.append(" ADD COLUMN ");
        sql.append(column);
        sql.append(" ");
        sql.append(type);
        // Runs through executeSafely, so adding a column that already exists is logged instead of
        // failing the upgrade.
        executeSafely(db, sql.toString());
    }

    public static void renameTable(SQLiteDatabase db, String tableName, String newTableName) {
        final StringBuilder sql = new StringBuilder(64);
        sql.append(" ALTER TABLE ");
        sql.append(tableName);
        sql.append(" RENAME TO ");
        sql.append(newTableName);
        executeSafely(db, sql.toString());
    }

    /**
     * Escapes characters with special meaning in a LIKE pattern, using '/' as the escape
     * character, and doubles single quotes.
     */
    public static String escapeLike(String like) {
        // '/' is doubled first so that the escape characters added by the later replacements are
        // not escaped again; for example, 50%_a becomes 50/%/_a. The result needs ESCAPE '/' in
        // the LIKE expression, and null passes through unchanged.
        return (like != null) ? like.replace("/", "//").replace("'", "''").replace("[", "/[")
                .replace("]", "/]").replace("%", "/%").replace("&", "/&").replace("_", "/_")
                .replace("(", "/(").replace(")", "/)") : like;
    }

    /**
     * @param c number of '?'
     * @return '?,?,...,?'
     */
    public static String placeholders(int c) {

        if (c > 0) {
            // The capacity c * 2 - 1 is exact: one ? plus c - 1 copies of ,?, so c = 3 gives
            // ?,?,?. A zero or negative count returns an empty string.
            final StringBuilder sb = new StringBuilder(c * 2 - 1);
            sb.append("?");
            for (int i = 1; i < c; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }

        return "";
    }

    /**
     * @param colum column name
     * @param c     number of '?'
     * @return ' colum IN ( ?,?,...,? )'
     */
    public static String inClause(String colum, int c) {
        // An empty column or a non-positive count returns an empty string instead of an IN ( )
        // clause with no values. inClause("id", 2) gives  id IN ( ?,? ).
        if (TextUtils.isEmpty(colum) || c <= 0) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(c * 2 + 15 + colum.length());
        return sb.append(" ").append(colum).append(" IN ( ").append(placeholders(c))
                .append(" )").toString();
    }

    /**
     * @param colum column name
     * @param c     number of '?'
     * @return ' colum NOT IN ( ?,?,...,? )'
     */
    public static String notInClause(String colum, int c) {
        // Uses the same guard and layout as inClause; notInClause("id", 1) gives  id NOT IN ( ? ).
        if (TextUtils.isEmpty(colum) || c <= 0) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(c * 2 + 20 + colum.length());
        return sb.append(" ").append(colum).append(" NOT IN ( ").append(placeholders(c))
                .append(" )").toString();
    }

    /**
     * Builds IN clauses for the given ids, starting a new clause once the value list
     * grows beyond 4800 characters.
     */
    @SuppressWarnings("Since15")
    @Deprecated
    private static ArrayList<String> buildInClauses(String idColumnName,
                                                    Collection<?> ids, boolean isString) {
        // Null or empty input returns null, not an empty list.
        if (ids == null) {
            return null;
        }
        Iterator<?> iter = ids.iterator();
        if (!iter.hasNext()) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        Object first = iter.next();
        // A single id is always quoted, whatever isString says, so ids {7} give id IN ('7').
        if (!iter.hasNext()) {
            final StringBuilder sb = new StringBuilder(first.toString().length() + 10
                    + idColumnName.length());
            sb.append(idColumnName).append(" IN ('").append(first.toString()).append("')");
            result.add(sb.toString());
            return result;
        }
        StringBuilder suffix;
        if (ids.size() > 0) {
            suffix = (ids.size() * 10 < 4800) ? new StringBuilder(ids.size() * 10)
                    : new StringBuilder(4800);
        } else {
            suffix = new StringBuilder(32);
        }
        if (first != null) {
            if (isString) {
                suffix.append("'");
                suffix.append(first);
                suffix.append("'");
            } else {
                suffix.append(first);
            }
        }
        while (iter.hasNext()) {
            // The length is checked before each new id is appended, so a chunk can grow past 4800
            // characters by up to one id. Once it has, any trailing comma is stripped, the chunk
            // is closed as its own IN clause, and the buffer is reset for the next chunk.
            if (suffix.length() > 4800) {
                if (suffix.toString().endsWith(",")) {
                    suffix.delete(suffix.length() - 1, suffix.length());
                }
                final StringBuilder sb = new StringBuilder(suffix.length() + 10
                        + idColumnName.length());
                sb.append(idColumnName).append(" IN (").append(suffix.toString()).append(")");
                result.add(sb.toString());
                suffix.setLength(0);
            }
            if (suffix.length() > 0) {
                suffix.append(",");
            }
            Object item = iter.next();
            if (item == null) {
                continue;
            }
            // With isString each value is wrapped in single quotes; otherwise its toString is
            // written as is, so ids {1, 2} give id IN (1,2).
            if (isString) {
                suffix.append("'");
                suffix.append(item);
                suffix.append("'");
            } else {
                suffix.append(item);
            }
        }
        // Flushes the last chunk, so the list holds one IN clause per chunk.
        if (suffix.length() > 0) {
            if (suffix.toString().endsWith(",")) {
                suffix.delete(suffix.length() - 1, suffix.length());
            }
            final StringBuilder sb = new StringBuilder(suffix.length() + 10 + idColumnName.length());
            sb.append(idColumnName).append(" IN (").append(suffix.toString()).append(")");
            result.add(sb.toString());
            suffix.setLength(0);
        }
        return result;
    }
}
