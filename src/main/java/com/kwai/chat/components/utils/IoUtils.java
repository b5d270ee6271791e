package com.kwai.chat.components.utils;

import android.database.Cursor;

import java.io.Closeable;

/**
 * Closing of streams and cursors where a failure to close is of no interest.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do once the stream is given up
            }
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
                // nothing to do once the cursor is given up
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void close(Cursor cursor) {
        closeQuietly(cursor);
    }
}
