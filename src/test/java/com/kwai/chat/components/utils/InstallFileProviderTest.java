package com.kwai.chat.components.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The install provider: a downloaded APK in the app's files is handed to the installer as a content
 * URI under the provider's authority, which the installer can resolve back to the file's name and size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallFileProviderTest {

    @Test
    public void apkIsServedUnderTheInstallAuthority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(InstallFileProvider.class).create();
        File apk = new File(app.getFilesDir(), "upgrade/app.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }

        Uri uri = FileProvider.getUriForFile(app, "com.kwai.sogame.fileProvider", apk);

        assertEquals("content", uri.getScheme());
        assertEquals("com.kwai.sogame.fileProvider", uri.getAuthority());
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("app.apk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(4, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
