package com.kwai.chat.components.mydao.util;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.db.DBUtils;

/**
 * The SQL helpers under the names these callers use; see {@link DBUtils}.
 */
public class SqlUtils extends DBUtils {

    public static void alterAddColumn(SQLiteDatabase db, String tableName, String column, String type) {
        addColumn(db, tableName, column, type);
    }

    public static String buildInSelection(String column, int count) {
        return inClause(column, count);
    }

    public static String buildInClause(String column, int count) {
        return inClause(column, count);
    }

    /** The text with each single quote doubled, for a quoted SQL literal. */
    public static String escapeString(String text) {
        return text == null ? null : text.replace("'", "''");
    }
}
