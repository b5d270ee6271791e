package com.kwai.chat.components.mydownloadmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The download queue as the game and app downloads use it: requests go through the download
 * provider into the downloads table (the mydao base DAO on SQLite), are found by status and id,
 * change state by id, and each change notifies the URI the download service watches; the service
 * downloads a queued request to the path it names and reports its state as it goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyDownloadManagerTest {

    /** id -> "status/detailReason/currentBytes" of the rows the query finds. */
    private static Map<Long, String> rows(MyDownloadManager manager, MyDownloadManager.Query query) {
        Map<Long, String> out = new HashMap<Long, String>();
        Cursor c = manager.query(query);
        try {
            while (c.moveToNext()) {
                out.put(c.getLong(query.getDownloadIdColunmIndex(c)),
                        c.getInt(query.getDownloadStautsColunmIndex(c)) + "/"
                                + (c.isNull(query.getDetailReasonColunmIndex(c)) ? "-"
                                : c.getInt(query.getDetailReasonColunmIndex(c))) + "/"
                                + c.getLong(query.getCurrentBytesColunmIndex(c)));
            }
        } finally {
            c.close();
        }
        return out;
    }

    @Test
    public void requestsAreQueuedFoundAndChangedThroughTheProvider() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MyDownloadProvider.class, MyDownloadManager.getConfig().authority);
        MyDownloadManager manager = MyDownloadManager.newInstance(app);
        Uri uri = MyDownloadManager.getContentUri();

        long a = manager.enqueue(new MyDownloadManager.Request().setUrl("http://127.0.0.1/a.zip").setTitle("a"));
        long b = manager.enqueue(new MyDownloadManager.Request().setUrl("http://127.0.0.1/b.zip")
                .setInitalPaused(true));
        assertTrue(a > 0 && b > a);
        assertTrue(shadowOf(app.getContentResolver()).getNotifiedUris().size() >= 2);

        Cursor c = manager.query(new MyDownloadManager.Query().setFilterByIds(a));
        assertTrue(c.moveToFirst());
        assertEquals("http://127.0.0.1/a.zip", c.getString(new MyDownloadManager.Query().getUrlColunmIndex(c)));
        assertFalse(c.moveToNext());
        c.close();
        // a paused request waits with its reason
        assertEquals(singleton(b, "3/257/0"), rows(manager, new MyDownloadManager.Query().setDownloadStauts(3)));

        // the task's progress goes to the row of its own URI only
        ContentValues progress = new ContentValues();
        progress.put("currentytes", 50);
        assertEquals(1, app.getContentResolver().update(ContentUris.withAppendedId(uri, a), progress, null, null));

        manager.pause(a);
        assertEquals("3/257/50", rows(manager, new MyDownloadManager.Query().setFilterByIds(a)).get(a));
        manager.resume(a);
        assertEquals("1/0/50", rows(manager, new MyDownloadManager.Query().setFilterByIds(a)).get(a));
        manager.restart(a);
        assertEquals("1/0/0", rows(manager, new MyDownloadManager.Query().setFilterByIds(a)).get(a));
        assertEquals(1, manager.remove(b));
        assertEquals(singleton(b, "6/257/0"), rows(manager, new MyDownloadManager.Query().setDownloadStauts(6)));

        manager.deleteAllDownloads();
        assertTrue(rows(manager, new MyDownloadManager.Query()).isEmpty());
        assertNull(app.getContentResolver().insert(ContentUris.withAppendedId(uri, a), new ContentValues()));
    }

    @Test
    public void theServiceDownloadsAQueuedRequestToItsPathAndReportsItsState() throws Exception {
        byte[] body = "zip bytes of a resource".getBytes("UTF-8");
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/r.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
            Robolectric.setupContentProvider(MyDownloadProvider.class, MyDownloadManager.getConfig().authority);
            MyDownloadManager manager = MyDownloadManager.newInstance(app);
            StateListener listener = new StateListener();
            java.util.List<Integer> states = listener.states;
            com.kwai.chat.components.clogic.event.EventBusUtils.register(listener);
            java.io.File target = new java.io.File(app.getCacheDir(), "res/temp_r.zip");
            long id = manager.enqueue(new MyDownloadManager.Request().setUrl("http://127.0.0.1:"
                    + server.getAddress().getPort() + "/r.zip").setFilePath(target.getAbsolutePath()));

            Robolectric.buildService(MyDownloadService.class).create().startCommand(0, 1);
            for (int i = 0; i < 100 && !states.contains(4); i++) {
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            com.kwai.chat.components.clogic.event.EventBusUtils.unregister(listener);

            assertEquals(java.util.Arrays.asList(2, 4), states);
            assertArrayEquals(body, java.nio.file.Files.readAllBytes(target.toPath()));
            assertEquals("4/0/" + body.length, rows(manager, new MyDownloadManager.Query().setFilterByIds(id)).get(id));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDownloadWhoseContentLengthIsNotANumberStillCompletes() throws Exception {
        byte[] body = "zip bytes of a resource".getBytes("UTF-8");
        java.net.ServerSocket server = new java.net.ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            while (!server.isClosed()) {
                try (java.net.Socket socket = server.accept()) {
                    java.io.BufferedReader in = new java.io.BufferedReader(
                            new java.io.InputStreamReader(socket.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                    }
                    java.io.OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: unknown\r\nConnection: close\r\n\r\n")
                            .getBytes("UTF-8"));
                    out.write(body);
                    out.flush();
                } catch (java.io.IOException e) {
                    // the server socket was closed
                }
            }
        });
        serving.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
            Robolectric.setupContentProvider(MyDownloadProvider.class, MyDownloadManager.getConfig().authority);
            MyDownloadManager manager = MyDownloadManager.newInstance(app);
            StateListener listener = new StateListener();
            java.util.List<Integer> states = listener.states;
            com.kwai.chat.components.clogic.event.EventBusUtils.register(listener);
            java.io.File target = new java.io.File(app.getCacheDir(), "res/temp_n.zip");
            long id = manager.enqueue(new MyDownloadManager.Request().setUrl("http://127.0.0.1:"
                    + server.getLocalPort() + "/n.zip").setFilePath(target.getAbsolutePath()));

            Robolectric.buildService(MyDownloadService.class).create().startCommand(0, 1);
            for (int i = 0; i < 100 && !states.contains(4) && !states.contains(5); i++) {
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            com.kwai.chat.components.clogic.event.EventBusUtils.unregister(listener);

            assertEquals(java.util.Arrays.asList(2, 4), states);
            assertArrayEquals(body, java.nio.file.Files.readAllBytes(target.toPath()));
        } finally {
            server.close();
        }
    }

    @Test
    public void aSecondDownloadOfANameWithoutExtensionIsNumberedWithoutATrailingDot() throws Exception {
        MyDownloadManager.newInstance(RuntimeEnvironment.getApplication());
        java.io.File first = new java.io.File(Helpers.generateSaveFile("http://127.0.0.1/files/update", 0));
        assertEquals("update", first.getName());
        assertTrue(first.createNewFile());
        assertEquals(new java.io.File(first.getParentFile(), "update_1").getAbsolutePath(),
                Helpers.generateSaveFile("http://127.0.0.1/files/update", 0));
    }

    /** What the app hears of a download: its states. */
    public static class StateListener {
        final java.util.List<Integer> states = new java.util.concurrent.CopyOnWriteArrayList<Integer>();

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(MyDownloadInfoStatusChangeEvent event) {
            states.add(event.getDownloadStatus());
        }
    }

    private static Map<Long, String> singleton(long id, String row) {
        Map<Long, String> out = new HashMap<Long, String>();
        out.put(id, row);
        return out;
    }
}
