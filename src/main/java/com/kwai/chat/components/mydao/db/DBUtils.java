package com.kwai.chat.components.mydao.db;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.SqlHelper;

/**
 * The SQL helpers of {@link SqlHelper} under the names its callers use.
 */
public class DBUtils extends SqlHelper {

    /** Adds a column; a column that is already there is logged, not thrown. */
    public static void safeAddColumn(SQLiteDatabase db, String tableName, String column, String type) {
        addColumn(db, tableName, column, type);
    }

    /** " column IN ( ?,?,...,? )" with count placeholders. */
    public static String getInClauseWithPlaceholders(String column, int count) {
        return inClause(column, count);
    }

    /** Escapes the text for a LIKE pattern that declares ESCAPE '/'. */
    public static String sqliteEscape(String text) {
        return escapeLike(text);
    }
}
