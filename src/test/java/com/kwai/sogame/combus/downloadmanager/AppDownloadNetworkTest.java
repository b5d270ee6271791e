package com.kwai.sogame.combus.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import java.util.function.IntSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own downloads (effects, filters, ...) and the phone's network: the manifest's
 * AppDownloadManagerReceiver takes the connectivity change, so losing the network pauses a running
 * download and its return resumes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadNetworkTest {

    @Test
    public void losingTheNetworkPausesARunningDownloadAndItsReturnResumesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadRecord record = new DownloadRecord();
        record.setDownloadId(78);
        record.setUrl("https://media.example/effects/effect1.zip");
        record.setDownloadingPath(app.getCacheDir() + "/effect1.zip.tmp");
        record.setCompletedPath(app.getCacheDir() + "/effect1.zip");
        record.setDownloadStatus(1);
        DownloadRecordQuery.insertRecord(record);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();

        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(4, waitForStatus(() -> DownloadRecordQuery.queryByDownloadId(78).getDownloadStatus(), 4));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(1, waitForStatus(() -> DownloadRecordQuery.queryByDownloadId(78).getDownloadStatus(), 1));
    }

    @Test
    public void aDownloadCancelledByItsPathHasNoProgressAnyMore() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadRecord record = new DownloadRecord();
        record.setUrl("https://media.example/songs/song1.mp3");
        record.setDownloadingPath(app.getCacheDir() + "/song1.mp3.tmp");
        record.setCompletedPath(app.getCacheDir() + "/song1.mp3");
        AppDownloadManager manager = AppDownloadManager.getInstance();
        assertTrue(manager.startDownload(record));
        assertEquals(0, manager.getProgress(record.getDownloadingPath()));

        assertTrue(manager.cancelDownloadByPath(record.getDownloadingPath()));
        assertEquals(-1, manager.getProgress(record.getDownloadingPath()));
    }

    private static int waitForStatus(IntSupplier status, int wanted) throws InterruptedException {
        for (int i = 0; i < 50 && status.getAsInt() != wanted; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return status.getAsInt();
    }
}
