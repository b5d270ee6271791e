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
import java.io.RandomAccessFile;
import java.util.zip.CRC32;

/**
 * Part of the stand-in for the video editor SDK (an engine not rebuilt here). Rendering and
 * encoding the picture of an edit is the engine's work. This task does for real the exports that
 * need no video encoder: a project of a single track asset and nothing else is copied to the output
 * file, over the track's clipped range (the host's clip files hold their frames' bytes, YUV 4:2:0 of
 * the probed size, laid evenly over the probed duration: the frames that the range touches are
 * written); with the options' separate audio track, the project's audio assets (WAV files,
 * as the host's recorder and the stand-in server make them) are mixed, each over its clipped
 * range and at its volume, into a 16-bit WAV at that path, as long as the project (the engine's
 * audio filters, AGC and denoise, are not applied; the picture is not written). Any other project
 * ends in onError with ERROR_ENGINE_UNAVAILABLE. Progress and the end arrive on the main thread.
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
        if (isAudioMix()) {
            mixAudio();
            return;
        }
        if (!isPlainCopy()) {
            fail(ERROR_ENGINE_UNAVAILABLE, "rendering this project needs the editor engine");
            return;
        }
        EditorSdk2.TrackAsset asset = project.trackAssets[0];
        File source = new File(asset.assetPath);
        File target = new File(outputPath);
        long[] range = clippedBytes(asset, source.length());
        RandomAccessFile in = null;
        OutputStream out = null;
        try {
            in = new RandomAccessFile(source, "r");
            in.seek(range[0]);
            out = new FileOutputStream(target);
            long total = Math.max(1, range[1] - range[0]);
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            int n;
            while (done < total && (n = in.read(buffer, 0, (int) Math.min(buffer.length, total - done))) > 0) {
                if (cancelled) {
                    dropCancelled(out, target);
                    out = null;
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                postProgress((double) done / total);
            }
        } catch (IOException e) {
            fail(ERROR_IO, e.getMessage());
            return;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        postFinished();
    }

    /**
     * The bytes [from, to) of the source that the track's clipped range covers: the whole file when
     * unclipped, else the frames (whole frames where the file is made of them) that the range touches.
     */
    private static long[] clippedBytes(EditorSdk2.TrackAsset asset, long length) {
        EditorSdk2.ProbedFile probed = asset.probedAssetFile;
        if (asset.clippedRange == null || probed == null || probed.duration <= 0) {
            return new long[]{0, length};
        }
        long frameBytes = (long) probed.width * probed.height * 3 / 2;
        if (frameBytes <= 0 || length % frameBytes != 0) {
            frameBytes = 1;
        }
        long frames = length / frameBytes;
        double start = Math.max(0, asset.clippedRange.start) / probed.duration;
        double end = Math.min(probed.duration, asset.clippedRange.start + asset.clippedRange.duration) / probed.duration;
        long first = Math.min(frames, (long) Math.floor(start * frames));
        long last = Math.max(first, Math.min(frames, (long) Math.ceil(end * frames)));
        return new long[]{first * frameBytes, last * frameBytes};
    }

    private boolean isAudioMix() {
        return options != null && options.separateAudioTrack && options.separateAudioTrackPath != null
                && !options.separateAudioTrackPath.isEmpty() && project != null
                && project.audioAssets != null && project.audioAssets.length > 0;
    }

    /** A WAV file's samples as floats in -1..1, frame by frame. */
    private static final class Wav {
        int rate;
        int channels;
        float[] samples;

        int frames() {
            return samples.length / channels;
        }

        /** The sample of that channel at a time in seconds (linear between frames; 0 outside). */
        float at(double seconds, int channel) {
            double pos = seconds * rate;
            int i = (int) Math.floor(pos);
            if (i < 0 || i >= frames()) {
                return 0;
            }
            int c = Math.min(channel, channels - 1);
            float a = samples[i * channels + c];
            float b = i + 1 < frames() ? samples[(i + 1) * channels + c] : a;
            return (float) (a + (b - a) * (pos - i));
        }
    }

    private static Wav readWav(String path) throws IOException {
        byte[] bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
        java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < 12 || !"RIFF".equals(new String(bytes, 0, 4, "US-ASCII"))
                || !"WAVE".equals(new String(bytes, 8, 4, "US-ASCII"))) {
            throw new IOException("not a WAV file: " + path);
        }
        Wav wav = new Wav();
        int bits = 0;
        int pos = 12;
        while (pos + 8 <= bytes.length) {
            String id = new String(bytes, pos, 4, "US-ASCII");
            int size = in.getInt(pos + 4);
            int body = pos + 8;
            if (id.equals("fmt ")) {
                wav.channels = Math.max(1, in.getShort(body + 2));
                wav.rate = in.getInt(body + 4);
                bits = in.getShort(body + 14);
            } else if (id.equals("data")) {
                if (bits != 8 && bits != 16) {
                    throw new IOException(bits + "-bit samples in " + path);
                }
                int count = Math.min(size, bytes.length - body) / (bits / 8);
                wav.samples = new float[count - count % wav.channels];
                for (int i = 0; i < wav.samples.length; i++) {
                    wav.samples[i] = bits == 8 ? ((bytes[body + i] & 0xff) - 128) / 128f
                            : in.getShort(body + 2 * i) / 32768f;
                }
                return wav;
            }
            pos = body + size + (size & 1);
        }
        throw new IOException("no samples in " + path);
    }

    private void mixAudio() {
        EditorSdk2.AudioAsset[] assets = project.audioAssets;
        Wav[] inputs = new Wav[assets.length];
        int rate = 0;
        int channels = 1;
        double length = EditorSdk2Utils.getComputedDuration(project);
        try {
            for (int i = 0; i < assets.length; i++) {
                inputs[i] = readWav(assets[i].assetPath);
                rate = Math.max(rate, inputs[i].rate);
                channels = Math.max(channels, inputs[i].channels);
                if (project.trackAssets == null || project.trackAssets.length == 0) {
                    length = Math.max(length, assets[i].clippedRange != null
                            ? assets[i].clippedRange.duration : (double) inputs[i].frames() / inputs[i].rate);
                }
            }
        } catch (IOException e) {
            fail(ERROR_IO, e.getMessage());
            return;
        }
        int frames = (int) Math.round(length * rate);
        File target = new File(options.separateAudioTrackPath);
        RandomAccessFile out = null;
        try {
            out = new RandomAccessFile(target, "rw");
            out.setLength(0);
            out.write(wavHeader(rate, channels, frames * channels * 2));
            byte[] block = new byte[4096 * channels * 2];
            for (int start = 0; start < frames; start += 4096) {
                if (cancelled) {
                    dropCancelled(out, target);
                    out = null;
                    return;
                }
                int n = Math.min(4096, frames - start);
                for (int f = 0; f < n; f++) {
                    double t = (double) (start + f) / rate;
                    for (int c = 0; c < channels; c++) {
                        double sum = 0;
                        for (int i = 0; i < assets.length; i++) {
                            double from = assets[i].clippedRange != null ? assets[i].clippedRange.start : 0;
                            boolean within = assets[i].clippedRange == null || t < assets[i].clippedRange.duration;
                            sum += within ? assets[i].volume * inputs[i].at(from + t, c) : 0;
                        }
                        int sample = (int) Math.round(Math.max(-1, Math.min(1, sum)) * 32767);
                        int at = (f * channels + c) * 2;
                        block[at] = (byte) sample;
                        block[at + 1] = (byte) (sample >> 8);
                    }
                }
                out.write(block, 0, n * channels * 2);
                postProgress((double) (start + n) / frames);
            }
        } catch (IOException e) {
            fail(ERROR_IO, e.getMessage());
            return;
        } finally {
            closeQuietly(out);
        }
        postFinished();
    }

    private static byte[] wavHeader(int rate, int channels, int dataBytes) {
        java.nio.ByteBuffer h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + dataBytes).put(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        h.putInt(16).putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16);
        h.put(new byte[]{'d', 'a', 't', 'a'}).putInt(dataBytes);
        return h.array();
    }

    private boolean isPlainCopy() {
        if (project == null || project.trackAssets == null || project.trackAssets.length != 1) {
            return false;
        }
        EditorSdk2.TrackAsset asset = project.trackAssets[0];
        boolean noOverlays = (project.audioAssets == null || project.audioAssets.length == 0)
                && (project.subAssets == null || project.subAssets.length == 0)
                && (project.animatedSubAssets == null || project.animatedSubAssets.length == 0);
        return asset != null && asset.assetPath != null && noOverlays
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

    /** A cancelled export leaves no file behind. */
    private void dropCancelled(java.io.Closeable out, File target) {
        closeQuietly(out);
        target.delete();
        postCancelled();
    }

    private void postProgress(final double progress) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(ExportTask.this, progress);
                }
            }
        });
    }

    private void postCancelled() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancelled(ExportTask.this);
                }
            }
        });
    }

    private void postFinished() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinished(ExportTask.this, new EditorSdk2.RenderRange[0]);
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
