package com.kwai.sogame.combus.relation.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.qrcode.QRCodeUtils;
import com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * Scanning a QR code from the album: on the scan screen the user picks a photo of a code in the
 * photo picker and confirms it on the preview; the scan screen decodes the file and hands the link
 * back to the friends screen, which opens the profile that a profile code names, and the invalid-code
 * screen for any other code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CaptureActivityTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void aProfileCodePickedFromTheAlbumOpensThatProfile() throws Exception {
        String link = signIn("13900002521");
        FriendAddActivity friends = scanFromAlbum(link);
        StandInServerSetup.waitFor(() -> opened(friends, MyProfileActivity.class));
    }

    @Test
    public void aCodeOfAnotherSiteOpensTheInvalidCodeScreen() throws Exception {
        signIn("13900002522");
        FriendAddActivity friends = Robolectric.buildActivity(FriendAddActivity.class).setup().get();
        CaptureActivity.startScan(friends);
        Intent scan = shadowOf(friends).getNextStartedActivityForResult().intent;
        // the scan screen's result for a code that another site printed
        shadowOf(friends).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("decoded", "https://other.example/card?sch=sogame%3A%2F%2Fgotopage"));
        StandInServerSetup.waitFor(() -> opened(friends, CaptureInvalidActivity.class));
    }

    /** Signs in and loads the profile code's link as the scan screen does; gives the user's link. */
    private static String signIn(String phone) throws Exception {
        SoLoader.setInTestMode();
        StandInServerSetup.signIn(server, phone);
        FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        QrcodeConfigManager.getInstance().loadConfig();
        StandInServerSetup.waitFor(() -> !TextUtils.isEmpty(QrcodeConfigManager.getInstance().getProfileQrcodeUrl()));
        return QrcodeConfigManager.getInstance().getProfileQrcodeUrl();
    }

    /**
     * A photo of the code on the phone (drawn as the app draws codes); from the friends screen the
     * user scans, picks it in the album and confirms it; the scan screen's result goes back.
     */
    private static FriendAddActivity scanFromAlbum(String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String photo = putPhoto(app, QRCodeUtils.createQRCodeBitmap(code, 400));
        FriendAddActivity friends = Robolectric.buildActivity(FriendAddActivity.class).setup().get();
        CaptureActivity.startScan(friends);
        Intent scan = shadowOf(friends).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        capture.findViewById(R.id.txt_capture_album).performClick();
        Activity picker = open(capture);
        // the photo's cell in the grid
        cell(picker.getWindow().getDecorView(), photo).performClick();
        Activity preview = open(picker);
        preview.findViewById(R.id.ok_btn).performClick();

        StandInServerSetup.waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(code, result.getStringExtra("decoded"));
        shadowOf(friends).receiveResult(scan, Activity.RESULT_OK, result);
        return friends;
    }

    private static boolean opened(Activity from, Class<?> screen) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The screen that the given one started last, opened with its intent. */
    private static Activity open(Activity from) throws Exception {
        Intent next = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            next = next == null && i.getComponent() != null ? i : next;
        }
        assertNotNull(next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        StandInServerSetup.waitFor(() -> first(screen.getWindow().getDecorView(), R.id.image) != null || type != com.kwai.sogame.combus.ui.PhotoPickerActivity.class);
        return screen;
    }

    private static View first(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A photo in the phone's media store: its row, and its file where the store places it. */
    private static String putPhoto(Application app, Bitmap image) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_0002.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
        values.put(MediaStore.MediaColumns.WIDTH, image.getWidth());
        values.put(MediaStore.MediaColumns.HEIGHT, image.getHeight());
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor row = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        values.clear();
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        app.getContentResolver().update(uri, values, null, null);
        return file.getPath();
    }

    /** The grid's cell of the photo at that path. */
    private static View cell(View view, String path) {
        Object item = view.getTag(R.id.tag_item_data);
        if (item instanceof LocalMediaItem && path.equals(((LocalMediaItem) item).path)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), path);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
