package com.kwai.chat.components.mydownloadmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.kwai.chat.components.clogic.event.EventBusUtils;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A download task (as a game's resources are fetched): the file is saved where the request names
 * it, and the task's status reports reach the listeners as status changes (running, then success).
 */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadTaskTest {

    private final List<MyDownloadInfoStatusChangeEvent> changes = new ArrayList<>();
    private HttpServer http;

    @Subscribe
    public void onEvent(MyDownloadInfoStatusChangeEvent event) {
        changes.add(event);
    }

    @After
    public void tearDown() {
        EventBusUtils.unregister(this);
        if (http != null) {
            http.stop(0);
        }
    }

    @Test
    public void aDownloadIsSavedWhereItsRequestSaysAndReportsItsStatus() throws Exception {
        byte[] body = "the game's resources".getBytes(StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/game.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        EventBusUtils.register(this);
        MyDownloadManager.setContext(RuntimeEnvironment.getApplication());

        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "SoGame/.downloading/g_1_1.0.0_ing");
        ContentValues values = new ContentValues();
        values.put("_id", 7L);
        DownloadInfo info = new DownloadInfo(values);
        info.setUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/game.zip");
        info.setFilePath(file.getAbsolutePath());
        new MyDownloadTask(RuntimeEnvironment.getApplication(), new MyDownloadItem(RuntimeEnvironment.getApplication(), info)).run();

        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(2, changes.size());
        assertEquals(7, changes.get(0).getDownloadId());
        assertEquals(2, changes.get(0).getDownloadStatus());
        assertEquals(4, changes.get(1).getDownloadStatus());
    }
}
