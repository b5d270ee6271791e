package com.tencent.mars.xlog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Mars xlog appender, whose native library no registry serves: it writes each
 * line as plain text to "<logDir>/<namePrefix>_<yyyyMMdd>.xlog" and, when the console log is on,
 * to the Android log too. Only the members the app calls.
 */
public class Xlog {

    private static final Object LOCK = new Object();
    private static Writer writer;
    private static boolean consoleLogOpen;
    private static long maxAliveTime;
    private static long maxFileSize;

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public static void setMaxAliveTime(long seconds) {
        maxAliveTime = seconds;
    }

    public static void setMaxFileSize(long bytes) {
        maxFileSize = bytes;
    }

    /**
     * Opens today's file of the name prefix in logDir; cacheDir, cacheDays and pubKey are not
     * used by this stand-in (no cache, no encryption).
     */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
            int cacheDays, String pubKey) {
        synchronized (LOCK) {
            appenderClose();
            if (logDir == null) {
                return;
            }
            File dir = new File(logDir);
            dir.mkdirs();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            try {
                writer = new FileWriter(new File(dir, namePrefix + "_" + day + ".xlog"), true);
            } catch (IOException e) {
                writer = null;
            }
        }
    }

    public static void appenderClose() {
        synchronized (LOCK) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
                writer = null;
            }
        }
    }

    public static void appenderFlush(boolean isSync) {
        synchronized (LOCK) {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException ignored) {
                    // the next write tries again
                }
            }
        }
    }

    private void write(char level, String tag, long pid, long tid, String log) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + level
                + "/" + tag + " [" + pid + ":" + tid + "] " + log + "\n";
        if (consoleLogOpen) {
            Log.println(Log.INFO, tag, log);
        }
        synchronized (LOCK) {
            if (writer != null) {
                try {
                    writer.write(line);
                } catch (IOException ignored) {
                    // a line that can't be written is lost
                }
            }
        }
    }

    public void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid,
            String log) {
        write('V', tag, pid, tid, log);
    }

    public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid,
            String log) {
        write('D', tag, pid, tid, log);
    }

    public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid,
            String log) {
        write('I', tag, pid, tid, log);
    }

    public void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid,
            String log) {
        write('W', tag, pid, tid, log);
    }

    public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid,
            String log) {
        write('E', tag, pid, tid, log);
    }

    public void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid,
            String log) {
        write('F', tag, pid, tid, log);
    }
}
