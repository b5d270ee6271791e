package com.velbeno.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP into one directory, a few at a time, and reports each step to the
 * listeners. A task id that is already running is not started twice.
 */
public class DownloadManager {

    private static final int MAX_PARALLEL = 3;
    private static final int BUFFER_SIZE = 8192;

    private static volatile DownloadManager sInstance;

    private final Context mContext;
    private final File mDownloadDir;
    private final OkHttpClient mClient;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(MAX_PARALLEL);
    private final List<DownloadListener> mListeners = new CopyOnWriteArrayList<>();
    private final ConcurrentHashMap<String, DownloadTask> mRunning = new ConcurrentHashMap<>();

    private DownloadManager(Context context, File downloadDir, OkHttpClient client) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDownloadDir = downloadDir;
        mClient = client != null ? client : new OkHttpClient();
    }

    /**
     * Must run before getInstance; a null client uses a default one. Later calls are ignored.
     */
    public static void init(Context context, File downloadDir, OkHttpClient client) {
        synchronized (DownloadManager.class) {
            if (sInstance == null) {
                sInstance = new DownloadManager(context, downloadDir, client);
            }
        }
    }

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("DownloadManager.init has not been called");
        }
        return sInstance;
    }

    public void addListener(DownloadListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Queues the download; the file is named after the id in the download directory.
     */
    public DownloadTask start(String id, DownloadTask.DownloadRequest request) {
        final DownloadTask task = new DownloadTask(id, request, new File(mDownloadDir, id));
        DownloadTask running = mRunning.putIfAbsent(id, task);
        if (running != null) {
            return running;
        }
        for (DownloadListener listener : mListeners) {
            listener.onPending(task, 0, 0);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(task);
                } finally {
                    mRunning.remove(task.getId());
                }
            }
        });
        return task;
    }

    private void download(DownloadTask task) {
        for (DownloadListener listener : mListeners) {
            listener.onStarted(task);
        }
        File target = new File(task.getTargetFilePath());
        File temp = new File(target.getPath() + ".tmp");
        Response response = null;
        try {
            if (!mDownloadDir.exists() && !mDownloadDir.mkdirs()) {
                throw new IOException("cannot create " + mDownloadDir);
            }
            response = mClient.newCall(new Request.Builder().url(task.getUrl()).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + task.getUrl());
            }
            int total = (int) body.contentLength();
            if (total > 0 && mDownloadDir.getUsableSpace() < total) {
                for (DownloadListener listener : mListeners) {
                    listener.onLowStorage(task);
                }
                throw new IOException("not enough space for " + total + " bytes");
            }
            for (DownloadListener listener : mListeners) {
                listener.onConnected(task, target.getPath(), false, 0, total);
            }
            int soFar = 0;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    task.setSoFarBytes(soFar);
                    for (DownloadListener listener : mListeners) {
                        listener.onProgress(task, soFar, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if ((target.exists() && !target.delete()) || !temp.renameTo(target)) {
                throw new IOException("cannot move the download to " + target);
            }
            for (DownloadListener listener : mListeners) {
                listener.onBlockCompleted(task);
            }
            for (DownloadListener listener : mListeners) {
                listener.onCompleted(task);
            }
        } catch (Throwable e) {
            temp.delete();
            for (DownloadListener listener : mListeners) {
                listener.onError(task, e);
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
