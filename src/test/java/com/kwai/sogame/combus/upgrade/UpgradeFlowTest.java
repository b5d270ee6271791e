package com.kwai.sogame.combus.upgrade;

import static com.kwai.sogame.StandInServerSetup.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.utils.InstallFileProvider;

import java.security.MessageDigest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Http;
import com.kwai.sogame.StandInServerSetup;

import server.Server;

/**
 * An app upgrade, which the stand-in never offers: here the test's own Client.Update answer sets a
 * forced one. The main screen's check shows it, "Download now" fetches the package (its MD5 checked)
 * and the notification installs it through the install provider's content URI.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeFlowTest {
    private static final byte[] APK = {'P', 'K', 3, 4, 'u', 'p', 'g', 'r', 'a', 'd', 'e'};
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
    public void aForcedUpgradeIsShownDownloadedAndInstalledThroughTheProvider() throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(APK)) {
            md5.append(String.format("%02x", b));
        }
        server.http.on("/upgrade/", r -> new Http.Response(200, "application/vnd.android.package-archive", APK));
        server.link.on("Client.Update", (c, cmd, p) -> {
            ImGameConfig.ClientUpdateResponse response = new ImGameConfig.ClientUpdateResponse();
            response.latestVersionName = "9.9.9";
            response.downloadUrl = "http://upgrade.example/upgrade/app.apk";
            response.md5 = md5.toString();
            response.size = APK.length;
            response.desc = "new";
            response.updateType = 2;
            return response;
        });
        // the user agrees to the privacy terms, as the agreement dialog takes it, and signs in
        StandInServerSetup.signIn(server, "13900000025");
        Activity main = Robolectric.setupActivity(Activity.class);
        // the user has let the app install packages
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);

        // the main screen's check runs off the main thread
        Thread check = new Thread(() -> UpgradeManager.getInstance().checkUpdate(main));
        check.start();
        check.join(20000);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog remind = ShadowDialog.getLatestDialog();
        assertNotNull("no upgrade shown", remind);
        ((MyAlertDialog) remind).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog mobile = ShadowDialog.getLatestDialog();
        if (mobile != remind && mobile.isShowing()) {
            // the host's network is a mobile one: the user accepts the download's data
            ((MyAlertDialog) mobile).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] done = new Notification[1];
        waitFor(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (n.contentIntent != null && shadowOf(n.contentIntent).getSavedIntent().getData() != null) {
                    done[0] = n;
                }
            }
            return done[0] != null;
        });
        Intent install = shadowOf(done[0].contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.kwai.sogame.fileProvider", install.getData().getAuthority());
        Robolectric.buildContentProvider(InstallFileProvider.class).create();
        try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("com.kwai.sogame_9.9.9.ins", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(APK.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
