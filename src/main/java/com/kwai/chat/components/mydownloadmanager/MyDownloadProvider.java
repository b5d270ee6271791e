package com.kwai.chat.components.mydownloadmanager;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The downloads table behind MyDownloadManager's content URI (content://AUTHORITY/downloads and
 * .../downloads/ID): rows live in MyDownloadDao's database; each change notifies the URI, which
 * MyDownloadService watches.
 */
public class MyDownloadProvider extends ContentProvider {

    private static final String PATH_DOWNLOADS = "downloads";
    private static final int DOWNLOADS = 1;
    private static final int DOWNLOAD_ID = 2;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /** Serves the downloads URIs of this authority (MyDownloadManager's Config.authority). */
    public static void addURI(String authority) {
        if (TextUtils.isEmpty(authority)) {
            return;
        }
        synchronized (URI_MATCHER) {
            URI_MATCHER.addURI(authority, PATH_DOWNLOADS, DOWNLOADS);
            URI_MATCHER.addURI(authority, PATH_DOWNLOADS + "/#", DOWNLOAD_ID);
        }
    }

    private static int match(Uri uri) {
        synchronized (URI_MATCHER) {
            return URI_MATCHER.match(uri);
        }
    }

    @Override
    public boolean onCreate() {
        if (MyDownloadManager.getContext() == null && getContext() != null) {
            MyDownloadManager.setContext(getContext());
        }
        return true;
    }

    /** The where clause of the URI: the caller's, narrowed to the row id for .../downloads/ID. */
    private static String where(Uri uri, String selection) {
        if (match(uri) != DOWNLOAD_ID) {
            return selection;
        }
        String byId = "_id=" + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    private void notifyChange(Uri uri) {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (match(uri) == UriMatcher.NO_MATCH) {
            return null;
        }
        Cursor cursor = MyDownloadDao.getInstance().query(projection, where(uri, selection), selectionArgs,
                null, null, sortOrder, null);
        if (cursor != null && getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (match(uri)) {
            case DOWNLOADS:
                return "vnd.android.cursor.dir/download";
            case DOWNLOAD_ID:
                return "vnd.android.cursor.item/download";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (match(uri) != DOWNLOADS || values == null) {
            return null;
        }
        long id = MyDownloadDao.getInstance().insertEntry(values);
        if (id < 0) {
            return null;
        }
        Uri row = ContentUris.withAppendedId(uri, id);
        notifyChange(uri);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (match(uri) == UriMatcher.NO_MATCH) {
            return 0;
        }
        int count = MyDownloadDao.getInstance().delete(where(uri, selection), selectionArgs, false);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (match(uri) == UriMatcher.NO_MATCH || values == null) {
            return 0;
        }
        int count = MyDownloadDao.getInstance().update(values, where(uri, selection), selectionArgs, false);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
