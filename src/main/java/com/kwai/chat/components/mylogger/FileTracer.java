/*
 * Writes trace lines to log files through a worker HandlerThread, batching them in memory. Callers
 * append formatted lines to the active one of two LogBuffers. A flush, run only on the worker,
 * swaps the buffers, writes the filled one to the file TracerConfig currently names while holding
 * a file lock, then clears it. A flush is requested at once when the buffer reaches the configured
 * size, and otherwise after the flush interval. Buffer size and interval changes are posted to the
 * worker so they apply between flushes, and shutdown closes the file and stops the worker.
 */
package com.kwai.chat.components.mylogger;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileTracer extends Tracer implements Handler.Callback {

    private static final String TAG = "FileTracer";

    private static final int MSG_FLUSH = 100;
    private static final int MSG_SET_MAX_BUFFER_SIZE = 101;
    private static final int MSG_SET_FLUSH_INTERVAL = 102;

    private HandlerThread handlerThread;
    private Handler       handler;

    private volatile LogBuffer bufferA;
    private volatile LogBuffer bufferB;

    private volatile LogBuffer activeBuffer;
    private volatile LogBuffer inactiveBuffer;

    private char[] charBuffer;

    private File              logFile;
    private OutputStreamWriter writer;
    private FileChannel       fileChannel;

    private TracerConfig config;

    private volatile boolean flushing = false;

    public FileTracer(TracerConfig config) {
        this(63, true, Level.DEFAULT, config);
    }

    public FileTracer(int categoryFilter, boolean traceEnabled, Level filter, TracerConfig config) {
        super(categoryFilter, traceEnabled, filter);
        setConfig(config);
        bufferA = new LogBuffer();
        bufferB = new LogBuffer();
        activeBuffer = bufferA;
        inactiveBuffer = bufferB;
        charBuffer = new char[8192];
        getWriter();

        // The worker thread is named after the config's name prefix; flushes and config changes
        // run on it.
        handlerThread = new HandlerThread(config.getNamePrefix(), config.getKeepCount());
        if (handlerThread != null) {
            handlerThread.start();
        }

        if (handlerThread.isAlive()) {
            handler = new Handler(handlerThread.getLooper(), this);
        }

        // Removes expired day directories once, 15 seconds after construction, on the worker
        // thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FileTracer.this.getConfig().cleanupExpired();
            }
        }, 15000);
    }

    public void requestFlush() {
        // Drops any delayed flush so only one flush is queued, and that one runs as soon as the
        // worker is free.
        if (handler.hasMessages(MSG_FLUSH)) {
            handler.removeMessages(MSG_FLUSH);
        }
        handler.sendEmptyMessage(MSG_FLUSH);
    }

    public void shutdown() {
        closeWriter();
        handlerThread.quit();
    }

    @Override
    protected void doTrace(int category, String module, long id, long now, String formatStyle, String message, Throwable tr) {
        final String line = getFormatter().format(category, module, id, now, formatStyle, message, tr);
        doTrace(line);
    }

    @Override
    protected void doTrace(String line) {
        // Runs on the caller's thread. A full buffer is flushed at once; otherwise a delayed flush
        // is queued only if none is pending, so lines appended within one interval share a single
        // write.
        activeBuffer.append(line);
        if (activeBuffer.size() >= getConfig().getBufferSize()) {
            requestFlush();
        } else {
            if (!handler.hasMessages(MSG_FLUSH)) {
                scheduleFlush();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FLUSH:
                try {
                    flushBuffer();
                } catch (Throwable t) {
                    Log.e(TAG, "MSG_FLUSH", t);
                }
                // Queues the next delayed flush only if lines arrived while this one ran.
                scheduleFlush();
                break;
            case MSG_SET_MAX_BUFFER_SIZE: {
                try {
                    // Lines already buffered are written before the new size takes effect; no new
                    // flush is queued here.
                    flushBuffer();
                    config.setBufferSize(msg.arg1);
                } catch (Throwable t) {
                    Log.e(TAG, "MSG_SET_MAX_BUFFER_SIZE", t);
                }
            }
            break;
            case MSG_SET_FLUSH_INTERVAL: {
                try {
                    flushBuffer();
                    config.setFlushInterval(msg.arg1);
                } catch (Throwable t) {
                    Log.e(TAG, "MSG_SET_FLUSH_INTERVAL", t);
                }
                // Re-queues with the new interval so the next flush uses it.
                scheduleFlush();
            }
            break;
        }

        return true;
    }

    private void scheduleFlush() {
        // An empty buffer queues nothing, so an idle tracer sends no messages.
        if (activeBuffer.size() > 0) {
            handler.sendEmptyMessageDelayed(MSG_FLUSH, getConfig().getFlushInterval());
        }
    }

    private void flushBuffer() {
        // Only the worker thread writes the file, and the flushing flag stops a nested flush from
        // swapping the buffers again mid-write.
        if (Thread.currentThread() != handlerThread)
            return;

        if (flushing)
            return;

        flushing = true;
        // After the swap, callers append to the other buffer while the lines collected so far are
        // written from inactiveBuffer.
        swapBuffers();
        FileLock lock = null;
        try {
            Writer writer = getWriter();
            if (writer != null) {
                if (fileChannel != null) {
                    // The file lock keeps writers in other processes that share this file from
                    // interleaving with this write.
                    lock = fileChannel.lock();
                }
                inactiveBuffer.writeTo(writer, charBuffer);
            }
        } catch (Exception e) {
            Log.e(TAG, "flushBuffer", e);
        } finally {
            try {
                if (lock != null) {
                    lock.release();
                }
            } catch (Exception e) {
                Log.e(TAG, "flushBuffer", e);
            }
            // Cleared even when the write fails, so those lines are dropped rather than retried.
            inactiveBuffer.clear();
        }

        flushing = false;
    }

    private Writer getWriter() {
        boolean fileChanged = false;
        // Asking the config on every call picks up a new day directory or a rotated file; that
        // call may also delete surplus files for the day.
        File logFile = getConfig().getCurrentFile();

        if (this.logFile != null) {
            if (!this.logFile.exists() || !this.logFile.canWrite()) {
                fileChanged = true;
            }
        }
        // Reopens when the open file was removed or became unwritable, or when the config names a
        // different file. The stream appends, so earlier lines stay. If opening fails, null is
        // returned and flushBuffer skips the write.
        if (fileChanged || logFile != null && !logFile.equals(this.logFile)) {
            this.logFile = logFile;
            closeWriter();
            try {
                FileOutputStream fos = new FileOutputStream(this.logFile, true);
                fileChannel = fos.getChannel();
                this.writer = new OutputStreamWriter(fos);
            } catch (IOException e) {
                return null;
            }
        }

        return this.writer;
    }

    private void closeWriter() {
        try {
            if (writer != null) {
                // fileChannel is cleared here; getWriter sets it again when it opens the next
                // file.
                fileChannel = null;
                writer.flush();
                writer.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "closeFileWriter", e);
        }
    }

    private void swapBuffers() {
        // Both references change together under the object's monitor, so one swap never sees
        // another half done.
        synchronized (this) {
            if (activeBuffer == bufferA) {
                activeBuffer = bufferB;
                inactiveBuffer = bufferA;
            } else {
                activeBuffer = bufferA;
                inactiveBuffer = bufferB;
            }
        }
    }

    public TracerConfig getConfig() {
        return config;
    }

    public void setConfig(TracerConfig config) {
        this.config = config;
    }

    public void setMaxAge(long ageInMilliseconds) {
        if (config != null) {
            config.setMaxAge(ageInMilliseconds);
        }
    }

    public void setFlushInterval(int seconds) {
        if (seconds > 0 && config != null && handler != null) {
            // The value travels in arg1 and is applied on the worker after a flush; values of zero
            // or less are ignored.
            handler.sendMessage(handler.obtainMessage(MSG_SET_FLUSH_INTERVAL, seconds, 0));
        }
    }

    public void setMaxBufferSize(int bytes) {
        if (bytes > 0 && config != null && handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_SET_MAX_BUFFER_SIZE, bytes, 0));
        }
    }

    public void cleanupByDays(int[] elapsedDays) {
        // Runs on the calling thread, not on the worker.
        config.cleanupByDays(elapsedDays);
    }
}
