package com.kwai.chat.components.log;

import android.app.ActivityManager;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;

import com.kwai.chat.components.mylogger.LogcatTracer;
import com.kwai.chat.components.mylogger.Tracer;

/**
 * The app's log front. It has every form of the shared logger; init adds an appender (the log
 * file) beside the console output.
 */
public class Logger extends com.kwai.chat.components.mylogger.Logger {

    private static volatile LogAppender appender;
    private static volatile String channel;

    public static void init(LogAppender logAppender, String logChannel, Context context) {
        channel = logChannel;
        if (logAppender != null) {
            HandlerThread thread = new HandlerThread("log-appender");
            thread.start();
            try {
                logAppender.init(thread, processName(context), context);
            } catch (Throwable t) {
                // the native log library is missing on this host: keep the console alone
                error("Logger", "appender init failed", t);
                thread.quit();
                return;
            }
            appender = logAppender;
            setDelegate(new AppenderTracer(getDelegate(), logAppender));
        }
    }

    public static String getChannel() {
        return channel;
    }

    public static LogAppender getAppender() {
        return appender;
    }

    private static String processName(Context context) {
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** Writes each record to the console tracer and to the appender. */
    private static final class AppenderTracer extends Tracer {
        private final Tracer console;
        private final LogAppender target;

        AppenderTracer(Tracer console, LogAppender target) {
            this.console = console != null ? console : new LogcatTracer(63, true, "SDK");
            this.target = target;
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            if (console != null) {
                console.setEnabled(enabled);
            }
        }

        @Override
        protected void doTrace(int category, String module, long id, long now, String prefix, String message,
                Throwable tr) {
            console.trace(category, module, id, now, prefix, message, tr);
            target.writeLog(category, prefix, "", tr, now, id, message);
        }

        @Override
        protected void doTrace(String line) {
            long now = System.currentTimeMillis();
            long id = Thread.currentThread().getId();
            console.trace(LogLevelBits.VERBOSE, "", id, now, "", line, null);
            target.writeLog(LogLevelBits.VERBOSE, "", "", null, now, id, line);
        }
    }

    private interface LogLevelBits extends com.kwai.chat.components.mylogger.LogLevel {
    }
}
