package com.kwai.sogame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's media store as the phones of the app's target (API 28, before scoped storage) keep it:
 * an insert may name the row's file (_data), which the store then gives for that row; the host's own
 * store refuses such an insert. Everything else is the host's store.
 */
public final class LegacyMediaStore extends ContentProvider {
    private final ContentProvider store;
    private final Map<Uri, String> files = new ConcurrentHashMap<>();

    private LegacyMediaStore(ContentProvider store) {
        this.store = store;
    }

    /** The phone's media store from now on. */
    public static void install(Context context) {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        FakeMediaProvider host = new FakeMediaProvider();
        host.attachInfo(context, info);
        LegacyMediaStore store = new LegacyMediaStore(host);
        store.attachInfo(context, info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String file = values == null ? null : values.getAsString(MediaStore.MediaColumns.DATA);
        if (file == null) {
            return store.insert(uri, values);
        }
        ContentValues rest = new ContentValues(values);
        rest.remove(MediaStore.MediaColumns.DATA);
        rest.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(file).getName());
        Uri row = store.insert(uri, rest);
        if (row != null) {
            files.put(row, file);
        }
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String file = files.get(uri);
        if (file == null || projection == null || !Arrays.asList(projection).contains(MediaStore.MediaColumns.DATA)) {
            return store.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        try (Cursor row = store.query(uri, projection, selection, selectionArgs, sortOrder)) {
            while (row != null && row.moveToNext()) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = MediaStore.MediaColumns.DATA.equals(projection[i]) ? file : row.getString(i);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return store.getType(uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        files.remove(uri);
        return store.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return store.update(uri, values, selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String file = files.get(uri);
        return file == null ? store.openFile(uri, mode) : ParcelFileDescriptor.open(new File(file), ParcelFileDescriptor.parseMode(mode));
    }
}
