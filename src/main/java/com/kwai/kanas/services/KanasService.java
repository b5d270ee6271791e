/*
 * Receives serialized log records through its binder, parses them as ClientLog.LogRecord
 * protobufs, stores them in a local database and hands urgent ones to LogUploader. A HandlerThread
 * named "kanas-log" runs most of the work in order. Initialization is posted to the front of that
 * queue so it runs before any queued log. The volatile ready flag tells binder threads whether the
 * uploader and database are usable yet. The int type picks the path: 0 is stored for later timed
 * upload, 1 and 3 are stored and then uploaded at once, 2 is stored on the caller's thread, and
 * any other type is dropped.
 */
package com.kwai.kanas.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.e.DatabaseHelper;
import com.kwai.kanas.upload.LogSender;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.KanasLogger;

public class KanasService extends Service implements LogSender.IntervalListener {
    /**
     * The same stub is returned to every client that binds.
     */
    private IKanasService.Stub binder = new KanasServiceStub(this);
    private volatile DatabaseHelper database;
    private LogUploader uploader;
    private LogSender sender;
    /**
     * Volatile because binder threads read it while the log thread sets it.
     */
    private volatile boolean ready;
    private KanasLogger logger;
    Handler handler;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread logThread = new HandlerThread("kanas-log");
        logThread.start();
        handler = new Handler(logThread.getLooper());
        // Front of queue, so initialize runs before any log posted by dispatch.
        handler.postAtFrontOfQueue(() -> initialize());
        logger = Kanas.get().getConfig().logger();
    }

    private void initialize() {
        KanasConfig config = Kanas.get().getConfig();
        sender = new LogSender(this, config, this);
        uploader = new LogUploader(this, config, getDatabase(), sender);
        uploader.scheduleReport(config.logReportIntervalMs());
        // Set last, so dispatch only sees ready once sender and uploader exist.
        ready = true;
    }

    final void dispatch(byte[] bytes, int type) {
        switch (type) {
            // Types 1 and 3 are uploaded right after they are saved
            case 1:
            case 3:
                if (ready) {
                    // Once ready, urgent logs jump ahead of pending type 0 writes; before that, a
                    // plain post still lands behind initialize, which is already at the front.
                    handler.postAtFrontOfQueue(() -> enqueueLogAtFront(bytes, type));
                } else {
                    handler.post(() -> enqueueLogLater(bytes, type));
                }
                break;
            // Type 2 is written on the calling thread
            case 2:
                if (ready) {
                    // Runs on the binder thread, so it needs the uploader already built; before
                    // that the log is dropped with an error instead of waiting.
                    writeLog(bytes, type);
                } else {
                    logger.logErrors(
                            new RuntimeException(
                                    "Add type blocking log before database is ready."
                                            + "This is usually cause by a fatal crash. "
                                            + "No time to wait for database ready,ignore this log : "
                                            + parseLog(bytes)));
                }
                break;
            case 0:
                // Type 0 is only stored here; the uploader's timer sends it later in a batch.
                handler.post(() -> enqueueLog(bytes, type));
                break;
            default:
                break;
        }
    }

    private void enqueueLogAtFront(byte[] result, int type) {
        // Handles the immediate types which should be handled in advance
        writeLog(result, type);
    }

    private void enqueueLogLater(byte[] result, int type) {
        // Handles the immediate types which are directly posted
        writeLog(result, type);
    }

    private void enqueueLog(byte[] result, int type) {
        // If database is not ready, just wait
        writeLog(result, type);
    }

    private void writeLog(byte[] log, int type) {
        ClientLog.LogRecord logEntry = parseLog(log);
        if (logEntry != null) {
            // saveLog yields the new row id, or -1 when the insert fails.
            logEntry.id = saveLog(logEntry, type);
            // Only saved records of types 1 and 3 are uploaded, carrying the row id that
            // LogUploader later uses to update or delete them.
            if (logEntry.id != -1
                    && (type == 3
                    || type == 1))
                uploader.uploadLog(logEntry, type);
        }
    }

    /**
     * Parse log bytes
     *
     * @param log byte array of log data
     * @return log instance if byte array is a valid log record, otherwise null
     */
    @Nullable
    private ClientLog.LogRecord parseLog(byte[] log) {
        try {
            // Malformed bytes throw here; the error is logged and null is returned, so writeLog
            // skips the record.
            ClientLog.LogRecord logEntry = MessageNano.mergeFrom(new ClientLog.LogRecord(), log);
            return logEntry;
        } catch (InvalidProtocolBufferNanoException e) {
            logger.logErrors(e);
        }
        return null;
    }

    private long saveLog(ClientLog.LogRecord log, int type) {
        // The timestamp is the moment of saving, overwriting any value the caller set.
        log.clientTimestamp = System.currentTimeMillis();
        // Urgent flag: type 1 or 3 gives 1, type 0 or 2 gives 0.
        int urgent =
                type == 3 || type == 1 ? 1 : 0;
        long id = getDatabase().insertLog(log, urgent);
        if (id == -1) {
            logger.logErrors(new Exception("Unsuccessful insertion: " + log));
        }
        return id;
    }

    final DatabaseHelper getDatabase() {
        // Created on first use, which is initialize or a flush request.
        if (database == null) {
            database = new DatabaseHelper(this, "kanas-log-db");
        }
        return database;
    }

    private void updateReportInterval(long intervalMs) {
        uploader.setReportInterval(intervalMs);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onIntervalChanged(long newIntervalMs) {
        // The change is moved onto the log thread, where the uploader was built.
        handler.post(() -> updateReportInterval(newIntervalMs));
    }
}
