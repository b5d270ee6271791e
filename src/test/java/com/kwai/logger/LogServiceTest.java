package com.kwai.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The log process: a log line sent to the bound service's messenger is written, with its process
 * name, to a log file under the folder that the binding named; a line of a business goes to that
 * business's own file. A file past its size limit rolls over to the next number, and the oldest goes
 * once the folder holds the most files it may.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void lineSentToTheServiceLandsInItsLogFile() throws Exception {
        send(null, "connected ");

        String written = waitFor(new File(folder.getRoot(), "logger"), "[main]connected");
        assertTrue(written, written.contains("[main]connected xxx"));
    }

    @Test
    public void businessLinesGetTheirOwnFile() throws Exception {
        send("pay", "order ");

        File dir = new File(folder.getRoot(), "logger");
        waitFor(dir, "[main]order");
        List<String> names = new ArrayList<>();
        collectWith(dir, "[main]order", names);
        assertEquals(1, names.size());
        assertTrue(names.get(0), names.get(0).endsWith(".pay.game.log"));
    }

    @Test
    public void aFullFileRollsOverToTheNextAndTheOldestGoes() throws Exception {
        String suffix = "." + RuntimeEnvironment.getApplication().getPackageName() + ".game.log";
        File day = new File(folder.getRoot(), "logger/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        assertTrue(day.mkdirs());
        for (int i = 1; i <= 20; i++) {
            Files.write(new File(day, i + suffix).toPath(), new byte[i == 20 ? 1024 * 1024 + 1 : 10]);
        }

        send(null, "rolled ");

        String written = waitFor(new File(day, "21" + suffix), "[main]rolled");
        assertTrue(written, written.contains("[main]rolled"));
        assertFalse(new File(day, "1" + suffix).exists());
        assertEquals(1024 * 1024 + 1, new File(day, "20" + suffix).length());
        assertEquals(20, day.listFiles().length);
    }

    @Test
    public void aRecordSentAsItsBundleKeepsItsTag() throws Exception {
        deliver(new LogManager.LogRecord(4, "Net", "record " + filler()).toBundle());

        String written = waitFor(new File(folder.getRoot(), "logger"), "[]record");
        assertTrue(written, written.contains("[Net] []record"));
    }

    private void send(String business, String text) throws Exception {
        Bundle data = new Bundle();
        if (business != null) {
            data.putString("log_business_name", business);
        }
        data.putString("tag", "Net");
        data.putString("msg", text + filler());
        data.putString("process_name", "main");
        data.putInt("level", 4);
        deliver(data);
    }

    private static String filler() {
        char[] filler = new char[9000];
        Arrays.fill(filler, 'x');
        return new String(filler);
    }

    private void deliver(Bundle data) throws Exception {
        Intent bind = new Intent().putExtra("logFolder", folder.getRoot().getAbsolutePath())
                .putExtra("log_pre_tag", "game").putExtra("log_level", KwaiLogConfig.LogLevle.ALL);
        LogService service = Robolectric.buildService(LogService.class, bind).create().get();
        Message msg = Message.obtain(null, 1);
        msg.setData(data);
        new Messenger(service.onBind(bind)).send(msg);
    }

    private static String waitFor(File dir, String text) throws Exception {
        String written = "";
        for (int i = 0; i < 50 && !written.contains(text); i++) {
            Thread.sleep(100);
            written = readAll(dir);
        }
        return written;
    }

    private static void collectWith(File dir, String text, List<String> names) throws Exception {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    collectWith(file, text, names);
                } else if (new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text)) {
                    names.add(file.getName());
                }
            }
        }
    }

    private static String readAll(File dir) throws Exception {
        if (dir.isFile()) {
            return new String(Files.readAllBytes(dir.toPath()), StandardCharsets.UTF_8);
        }
        StringBuilder text = new StringBuilder();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                text.append(file.isDirectory() ? readAll(file) : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }
}
