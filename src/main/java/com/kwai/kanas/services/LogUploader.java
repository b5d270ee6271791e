/*
 * Two single-thread schedulers split the work. The timer thread sends stored logs in batches of up
 * to batchSize, and the upload thread sends urgent logs one record at a time. Every send gets a
 * request id from a counter kept in SharedPreferences. Records are marked with status 1 before
 * sending, deleted after a successful send and reset by id after the final failure. The volatile
 * uploading flag allows only one timed batch chain at a time; a successful batch queues a check
 * for the next full batch.
 */
package com.kwai.kanas.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.e.LogDatabase;
import com.kwai.kanas.f.MicStatus;
import com.kwai.kanas.upload.LogReporter;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.KanasLogger;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Uploads stored logs in batches on a timer and sends immediate logs right away. Failed uploads
 * are retried with a growing delay. The interval between reports can be changed at runtime.
 */
public class LogUploader {
    /**
     * The first report tick comes 10,000 ms after scheduling.
     */
    private static final long INITIAL_DELAY_MS =
            TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);
    private static final long MAX_AGE_MS = TimeUnit.MILLISECONDS.convert(30, TimeUnit.DAYS);

    private LogDatabase database;
    private Scheduler uploadScheduler;
    private KanasConfig config;
    private Scheduler timerScheduler;
    private final KanasLogger logger;
    private Context context;
    private SharedPreferences preferences;

    private long lastSentId;
    private Disposable reportTimer;
    private volatile boolean uploading;
    private LogReporter sender;
    private long reportIntervalMs;

    /**
     * Row limit for each query, and also the minimum size for an unforced follow-up batch.
     */
    private int batchSize = 500;
    /**
     * Three retries allow up to four send attempts.
     */
    private int maxRetries = 3;

    public LogUploader(Context context, KanasConfig config, LogDatabase database,
            LogReporter sender) {
        this.context = context;
        this.database = database;
        this.sender = sender;
        this.config = config;
        logger = this.config.logger();
        preferences = this.context.getSharedPreferences("KanasSharedPreference", 0);
        // Separate threads, so urgent uploads never wait behind a timed batch.
        timerScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        uploadScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    }

    void setReportInterval(long intervalMs) {
        // In debug mode the interval stays as first scheduled.
        if (config.debugMode()) {
            return;
        }
        // An unchanged interval is a no-op, which avoids restarting the 10 s initial delay.
        if (intervalMs != reportIntervalMs) {
            reportIntervalMs = intervalMs;
            cancelReport();
            scheduleReport(intervalMs);
        }
    }

    void scheduleReport(long intervalMs) {
        reportIntervalMs = intervalMs;
        // With intervalMs 60000, ticks fire at 10 s, 70 s, 130 s and so on; an error is logged and
        // ends the timer.
        reportTimer = Observable.interval(INITIAL_DELAY_MS, intervalMs, TimeUnit.MILLISECONDS, timerScheduler)
                .subscribe((Consumer<Long>) tick -> {
                    onReportTick(tick);
                }, e -> logError(e));
    }

    private void onReportTick(Long tick) {
        if (MicStatus.isAvailable(context)) {
            // Forced, so a partial batch such as 120 records is still sent on a tick.
            uploadBatch(database.queryLogs(batchSize), true);
        }
    }

    void cancelReport() {
        if (reportTimer != null && !reportTimer.isDisposed()) {
            reportTimer.dispose();
        }
    }

    void uploadLog(ClientLog.LogRecord log, int type) {
        uploadImmediately(new ClientLog.LogRecord[]{log}, type);
    }

    @SuppressLint("CheckResult")
    private void uploadImmediately(ClientLog.LogRecord[] logs, int type) {
        // The id is taken once outside the chain, so every retry of this upload reuses the same
        // crid.
        long crid = nextCrid();
        // retryWhen resubscribes to fromCallable, so buildImmediateBatch runs again on each
        // attempt.
        Observable.fromCallable(() -> buildImmediateBatch(logs, crid)).subscribeOn(uploadScheduler)
                .doOnNext((Consumer<PendingBatch>) batch -> {
                    sendImmediateBatch(type, batch);
                })
                .retryWhen(RetryWithDelay.retryWithDelay(maxRetries, 2L, 2L, TimeUnit.SECONDS))
                .subscribe((Consumer<PendingBatch>) batch -> {
                    onImmediateBatchSent(batch);
                }, e -> onImmediateBatchFailed(logs, e));
    }

    private PendingBatch buildImmediateBatch(ClientLog.LogRecord[] logs, long crid) {
        database.updateStatus(logs, 1);
        ClientLog.LogBatch batch = new ClientLog.LogBatch();
        batch.logs = logs;
        return new PendingBatch(batch, crid);
    }

    private void sendImmediateBatch(int type, PendingBatch batch) throws IOException {
        sender.send(batch.batch, batch.crid, type);
    }

    private void onImmediateBatchSent(PendingBatch batch) {
        database.deleteLogs(batch.batch.logs);
    }

    private void onImmediateBatchFailed(ClientLog.LogRecord[] logs, Throwable e) {
        logError(e);
        resetLogs(logs);
    }

    @SuppressLint("CheckResult")
    private void uploadBatch(ClientLog.LogRecord[] logs, boolean force) {
        // An empty query returns before uploading is set, so the flag stays clear.
        if (logs.length == 0) {
            return;
        }
        // Without force, wait until a full batch is stored
        if (logs.length < batchSize && !force) {
            return;
        }
        // A tick that arrives while a batch chain is running is skipped.
        if (uploading) {
            return;
        }
        uploading = true;
        long crid = nextCrid();
        Observable.fromCallable(() -> buildBatch(logs, crid)).subscribeOn(timerScheduler)
                .doOnNext((Consumer<PendingBatch>) batch -> {
                    sendBatch(batch);
                })
                .retryWhen(RetryWithDelay.retryWithDelay(maxRetries, 2L, 2L, TimeUnit.SECONDS))
                .doFinally(() -> {
                    resetUploading();
                })
                .subscribe((Consumer<PendingBatch>) batch -> {
                    onBatchSent(logs, batch);
                }, e -> onBatchFailed(logs, e));
    }

    private PendingBatch buildBatch(ClientLog.LogRecord[] logs, long crid) {
        database.updateStatus(logs, 1);
        ClientLog.LogBatch batch = new ClientLog.LogBatch();
        batch.logs = logs;
        return new PendingBatch(batch, crid);
    }

    private void sendBatch(PendingBatch batch) throws IOException {
        sender.send(batch.batch, batch.crid, 0);
    }

    private void resetUploading() {
        uploading = false;
    }

    private void onBatchSent(ClientLog.LogRecord[] logs, PendingBatch batch) {
        database.deleteLogs(batch.batch.logs);
        // logs is non-empty here because empty arrays return early in uploadBatch.
        long lastId = logs[logs.length - 1].id;
        if (lastId > lastSentId) {
            lastSentId = lastId;
        }
        // Queued on the single timer thread instead of called directly: uploading is still true at
        // this point and doFinally clears it only after this callback returns.
        timerScheduler.scheduleDirect(() -> uploadNextBatch());
    }

    private void uploadNextBatch() {
        // Unforced, so the chain continues only while a full batch of 500 is stored.
        uploadBatch(database.queryLogs(batchSize), false);
    }

    private void onBatchFailed(ClientLog.LogRecord[] logs, Throwable e) {
        logError(e);
        resetLogs(logs);
    }

    private void resetLogs(ClientLog.LogRecord[] logs) {
        for (ClientLog.LogRecord log : logs) {
            long id = log.id;
            database.resetStatus(id);
        }
    }

    // Returns the stored request counter and increments it
    private synchronized long nextCrid() {
        // The first call returns 0; the value is persisted, so numbering continues across
        // restarts, and synchronized covers calls from both the log thread and the timer thread.
        long crid = preferences.getLong("KanasCrid", 0L);
        preferences.edit().putLong("KanasCrid", crid + 1L).apply();
        return crid;
    }

    private void logError(Throwable e) {
        logger.logErrors(e);
    }

    /**
     * Keeps the batch and its request id together so every retry sends the same pair.
     */
    static class PendingBatch {
        ClientLog.LogBatch batch;
        long crid;

        PendingBatch(ClientLog.LogBatch batch, long crid) {
            this.batch = batch;
            this.crid = crid;
        }
    }
}
