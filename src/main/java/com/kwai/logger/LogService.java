/*
 * Bound Android service that writes log records sent by clients into files. Binding configures a
 * default FileTracer from the intent extras and returns a Messenger whose handler runs on a
 * dedicated work thread. Clients send messages with what 1 and a Bundle holding business name,
 * tag, message, process name and level. Each non-empty business name lazily gets its own tracer,
 * cloned from the default config with a different file-name suffix. onBind must run before any
 * message is handled, because handling depends on the tracer and options that binding sets.
 */
package com.kwai.logger;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.kwai.logger.utils.LogFileFactory;
import com.kwai.tracer.FileTracer;
import com.kwai.tracer.FileTracerConfig;
import com.kwai.tracer.LogOptions;
import com.kwai.tracer.TraceFormat;

import java.util.HashMap;
import java.util.Map;

public class LogService extends Service {
    /**
     * Cache of per-business tracers. Only getLoggerFor touches it, and that runs on the work
     * thread, so the plain HashMap sees no concurrent access on this path.
     */
    private static Map<String, FileTracer> loggers = new HashMap<String, FileTracer>(8);
    private HandlerThread workThread = new HandlerThread("log_work_thread");
    static String packageName;
    private static LogOptions logOptions;
    private Handler handler;
    private static FileTracer fileLogger;


    /**
     * The extra keys here must match those read in configureFromIntent. The service is created on
     * bind if it is not already running, and conn receives the Messenger binder.
     */
    public static void startAndBind(Context context, String logFolder, String pre_tag, int level, ServiceConnection conn) {
        Intent service = new Intent(context, LogService.class);
        service.putExtra("logFolder", logFolder);
        service.putExtra("log_pre_tag", pre_tag);
        service.putExtra("log_level", level);
        context.bindService(service, conn, BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        packageName = getPackageName();

        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not yet running.
        workThread.start();

        handler = new LogHandler(workThread.getLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        configureFromIntent(intent);
        Messenger messenger = new Messenger(handler);
        return messenger.getBinder();
    }

    private void configureFromIntent(Intent intent) {
        String logFolder = intent.getStringExtra("logFolder");
        String appName = intent.getStringExtra("log_pre_tag");
        int level = intent.getIntExtra("log_level", KwaiLogConfig.LogLevle.ALL);

        LogFileFactory.LogFileConfig factory = LogFileFactory.create(logFolder, appName, level);

        logOptions = factory.build();
        FileTracerConfig tracer = new FileTracerConfig(logOptions.getRootFolder(), logOptions.getMaxFileCount(),
                logOptions.getMaxFileSize(), logOptions.getBufferSize(), "MyLog.FileTracer", logOptions.getFlushInterval(),
                10, buildFileNameSuffix(packageName), logOptions.getKeepPeriod());
        tracer.setMaxFileSize(logOptions.getMaxFileSize());

        fileLogger = new FileTracer(logOptions.getLevel(), true, TraceFormat.DEFAULT, tracer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops any log messages that are still queued.
        workThread.quit();
    }

    private static class LogHandler extends Handler {
        LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what 1 is handled; any other message is ignored.
                case 1:
                    Bundle data = msg.getData();
                    handleLogBundle(data);
                    break;
            }
        }
    }

    private static void handleLogBundle(Bundle data) {
        // An absent business name becomes empty and routes to the default tracer.
        String businessName = data.getString("log_business_name", "");
        FileTracer logger = getLoggerFor(businessName);
        String tag = data.getString("tag", "");
        String msg = data.getString("msg", "");
        String processName = data.getString("process_name", "");
        // For example, processName "main" and msg "hi" give "[main]hi".
        msg = formatMessage(msg, processName);
        int level = data.getInt("level", 2);

        logger.trace(level, Thread.currentThread(),
                System.currentTimeMillis(), tag, msg, null);
    }

    private static String buildFileNameSuffix(String pre) {
        // For example, pre "pay" yields ".pay" followed by the configured file suffix. This needs
        // logOptions, which configureFromIntent sets.
        return "." + pre + logOptions.getFileSuffix();
    }

    private static String formatMessage(String msg, String processName) {
        return "[" + processName + "]" + msg;
    }

    // Each business name gets its own tracer writing to a separate file suffix.
    private static FileTracer getLoggerFor(String businessName) {
        FileTracer logger;
        if (TextUtils.isEmpty(businessName)) {
            logger = fileLogger;
        } else {
            if (!loggers.containsKey(businessName)) {
                // Copies the default tracer's config so that only the suffix differs. A tracer is
                // created once per name and reused afterwards.
                FileTracerConfig tracer = new FileTracerConfig(fileLogger.getConfig());
                tracer.setFileSuffix(buildFileNameSuffix(businessName));
                loggers.put(businessName, new FileTracer(logOptions.getLevel(), true, TraceFormat.DEFAULT, tracer));
            }
            logger = loggers.get(businessName);
        }
        return logger;
    }


}
