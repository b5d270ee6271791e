/*
 * Exposes one statistics table through Android's ContentProvider interface and forwards each call
 * whose URI matches the table path to the StatisticsDao singleton. A static UriMatcher holds the
 * accepted URIs. The default authority is registered when the class loads. setAuthority adds a
 * second authority and repoints the shared CONTENT_URI, which StatisticsQueries reads for each
 * resolver call. Calls on any other URI do nothing and return null, zero, an empty type or the URI
 * they were given. Queries read objects from the DAO and copy them into an in-memory MatrixCursor.
 */
package com.kwai.chat.components.statistics.dao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class StatisticsContentProvider extends ContentProvider {
    private static final int STATISTIC_DATA_CODE = 1;
    private static final String AUTHORITY = "com.kwai.chat.components.statistics.dao.StatisticsContentProvider";
    /**
     * This is not final because setAuthority replaces it, so callers should read it through
     * getContentUri each time rather than caching it.
     */
    private static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + StatisticsDbHelper.TABLE_NAME);
    private static final String MIME_TYPE = "vnd.android.cursor.dir/statistics";

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The new authority is added alongside the default, so URIs on either authority keep matching.
     * A null or empty authority is ignored and leaves CONTENT_URI unchanged. Call this before
     * StatisticsQueries issues any request, because those requests read CONTENT_URI at call time.
     */
    public static void setAuthority(String authority) {
        if (!TextUtils.isEmpty(authority)) {
            CONTENT_URI = Uri.parse("content://" + authority + "/" + StatisticsDbHelper.TABLE_NAME);
            URI_MATCHER.addURI(authority, StatisticsDbHelper.TABLE_NAME, STATISTIC_DATA_CODE);
        }
    }

    public static Uri getContentUri() {
        return CONTENT_URI;
    }

    static {
        URI_MATCHER.addURI(AUTHORITY, StatisticsDbHelper.TABLE_NAME, STATISTIC_DATA_CODE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Null URIs and URIs for other paths are ignored. The return value is 0 in every case.
        if (uri != null && URI_MATCHER.match(uri) == STATISTIC_DATA_CODE) {
            StatisticsDao.getInstance().delete(selection, selectionArgs);
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        if (URI_MATCHER.match(uri) == STATISTIC_DATA_CODE) {
            return MIME_TYPE;
        } else {
            return "";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The single row is wrapped in a one-element array so insert goes through the DAO's bulk
        // insert. The URI passed in is returned unchanged, not a URI for the new row.
        if (uri != null && values != null) {
            if (URI_MATCHER.match(uri) == STATISTIC_DATA_CODE) {
                StatisticsDao.getInstance().bulkInsert(new ContentValues[]{values});
            }
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        List<StatisticsDataObj> listObjects = null;
        // Unknown URIs get null rather than an empty cursor, and a null list from the DAO also
        // yields null. The projection argument is not used, because the columns always come from
        // the table's full projection.
        if (uri == null || URI_MATCHER.match(uri) != STATISTIC_DATA_CODE) {
            return null;
        }
        listObjects = StatisticsDao.getInstance().query(selection, selectionArgs, null, null, sortOrder, null);
        if (listObjects != null) {
            // Row values are added in the order id, userId, eventId, value, versionName,
            // statisticsType. They must line up with the order of getFullProjection, or the values
            // land under the wrong column names.
            cursor = new MatrixCursor(StatisticsDao.getInstance().getDatabaseHelper().
                    getFirstTableProperty().getFullProjection(), listObjects.size());
            for (StatisticsDataObj ed : listObjects) {
                ((MatrixCursor) cursor).addRow(new Object[]{ed.getId(),
                        ed.getUserId(),
                        ed.getEventId(),
                        ed.getValue(),
                        ed.getVersionName(),
                        ed.getStatisticsType()});
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Null values are ignored, and like delete this always returns 0.
        if (uri != null && values != null) {
            if (URI_MATCHER.match(uri) == STATISTIC_DATA_CODE) {
                StatisticsDao.getInstance().update(values, selection, selectionArgs);
            }
        }
        return 0;
    }
}
