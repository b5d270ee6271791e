package com.kwai.sogame.subbus.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.sogame.subbus.game.downloadrecord.DownloadRecord;
import com.kwai.sogame.subbus.game.downloadrecord.DownloadRecordHelper;

import java.time.Duration;
import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game's download and the phone's network: once the game module is set up at the app's start,
 * losing the network pauses the running game downloads and its return resumes them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadNetworkTest {

    @After
    public void tearDown() {
        KvtManager.releaseClose();
    }

    @Test
    public void losingTheNetworkPausesARunningGameDownloadAndItsReturnResumesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KvtManager.init(true, "1001", 1);
        new GameBizModulePlugin().onAppInit(app);
        DownloadRecord record = new DownloadRecord();
        record.setDownloadId(77);
        record.setGameId("3");
        record.setVersion("1.0.0");
        DownloadRecordHelper.insertRecord(record);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();

        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(4, waitForStatus(() -> DownloadRecordHelper.getRecord(77).getStatus(), 4));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(1, waitForStatus(() -> DownloadRecordHelper.getRecord(77).getStatus(), 1));
    }

    private static int waitForStatus(IntSupplier status, int wanted) throws InterruptedException {
        for (int i = 0; i < 50 && status.getAsInt() != wanted; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return status.getAsInt();
    }
}
