package com.kwai.video.editorsdk2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * Part of the stand-in for the video editor SDK (an engine not rebuilt here). Rendering and
 * encoding an edit is the engine's work. This task does for real the one export that needs no
 * engine: a project of a single unclipped track asset and nothing else is copied to the output
 * file, with progress. Any other project ends in onError with ERROR_ENGINE_UNAVAILABLE. Events
 * arrive on the main thread.
 */
public class ExportTask {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_IO = -1;
    public static final int ERROR_ENGINE_UNAVAILABLE = -2;

    /**
     * Why an export failed.
     */
    public static class ExportError {
        public final int code;
        public final String message;

        ExportError(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private final Context context;
    private final EditorSdk2.VideoEditorProject project;
    private final String outputPath;
    private final EditorSdk2.ExportOptions options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExportEventListener listener;
    private volatile boolean cancelled;
    private volatile ExportError error = new ExportError(ERROR_NONE, "");
    private Thread worker;

    public ExportTask(Context context, EditorSdk2.VideoEditorProject project, String outputPath,
                      EditorSdk2.ExportOptions options) {
        this.context = context;
        this.project = project;
        this.outputPath = outputPath;
        this.options = options;
    }

    public void setExportEventListener(ExportEventListener listener) {
        this.listener = listener;
    }

    public String getFilePath() {
        return outputPath;
    }

    public ExportError getError() {
        return error;
    }

    public synchronized void run() {
        if (worker != null) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                export();
            }
        }, "ExportTask");
        worker.start();
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * CRC32 of the exported file, as hex; empty when there is no file.
     */
    public String ExportFileCRC() {
        File file = new File(outputPath);
        if (!file.isFile()) {
            return "";
        }
        CRC32 crc = new CRC32();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                crc.update(buffer, 0, n);
            }
            return Long.toHexString(crc.getValue());
        } catch (IOException e) {
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    private void export() {
        if (!isPlainCopy()) {
            fail(ERROR_ENGINE_UNAVAILABLE, "rendering this project needs the editor engine");
            return;
        }
        File source = new File(project.trackAssets[0].assetPath);
        File target = new File(outputPath);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            long total = Math.max(1, source.length());
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (cancelled) {
                    closeQuietly(out);
                    out = null;
                    target.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCancelled(ExportTask.this);
                            }
                        }
                    });
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                final double progress = (double) done / total;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onProgress(ExportTask.this, progress);
                        }
                    }
                });
            }
        } catch (IOException e) {
            fail(ERROR_IO, e.getMessage());
            return;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinished(ExportTask.this, new EditorSdk2.RenderRange[0]);
                }
            }
        });
    }

    private boolean isPlainCopy() {
        if (project == null || project.trackAssets == null || project.trackAssets.length != 1) {
            return false;
        }
        EditorSdk2.TrackAsset asset = project.trackAssets[0];
        boolean noOverlays = (project.audioAssets == null || project.audioAssets.length == 0)
                && (project.subAssets == null || project.subAssets.length == 0)
                && (project.animatedSubAssets == null || project.animatedSubAssets.length == 0);
        boolean unclipped = asset.clippedRange == null
                || (asset.clippedRange.start == 0 && asset.probedAssetFile != null
                && asset.clippedRange.duration >= asset.probedAssetFile.duration);
        return asset != null && asset.assetPath != null && noOverlays && unclipped
                && (options == null || !options.separateAudioTrack);
    }

    private void fail(int code, String message) {
        error = new ExportError(code, message == null ? "" : message);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ExportTask.this);
                }
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }
}
