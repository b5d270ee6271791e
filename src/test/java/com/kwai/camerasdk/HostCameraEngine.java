package com.kwai.camerasdk;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.kwai.camerasdk.audioCapture.AudioControllerImpl;
import com.kwai.camerasdk.mediarecorder.CaptureOneVideoFrameListener;
import com.kwai.camerasdk.preprocess.AbstractPreProcessor;
import com.kwai.camerasdk.preprocess.GlPreProcessor;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;
import com.kwai.camerasdk.videoCapture.CameraFrameListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the camera SDK's native engine (libdaenerys, a device-side host that is not
 * rebuilt), the part of it that the app's jobs need, as Robolectric shadows of the SDK's native
 * entry points: each frame that the camera hands to the video source goes, on the engine's GL
 * thread, through the app's GL pre-processors whose external filter is on (the face effects, drawn
 * against this host's GL, which draws nothing), to a pending capture of one frame and to a running
 * recording, which stores the frames' bytes in its file (this host has no encoder). Tasks that the
 * app posts to the GL thread run there. The engine's other natives (stats, audio, controller
 * handles) do nothing.
 */
public final class HostCameraEngine {
    private static final String TAG = "HostCameraEngine";

    static final List<GlPreProcessor> processors = new CopyOnWriteArrayList<>();
    /** The processors whose external filter is on: only those are drawn. */
    static final java.util.Set<GlPreProcessor> enabled = java.util.concurrent.ConcurrentHashMap.newKeySet();
    static final List<CaptureOneVideoFrameListener> captures = new CopyOnWriteArrayList<>();
    private static Handler gl;
    private static int texture;
    static volatile int lastWidth;
    static volatile int lastHeight;
    private static int frames;
    private static Recording recording;

    private HostCameraEngine() {
    }

    static synchronized Handler gl() {
        if (gl == null) {
            HandlerThread thread = new HandlerThread("daenerys-gl");
            thread.start();
            gl = new Handler(thread.getLooper());
        }
        return gl;
    }

    static void onFrame(VideoFrame frame) {
        VideoFrame copy = frame.clone();
        if (copy != null) {
            gl().post(() -> draw(copy));
        }
    }

    private static void draw(VideoFrame frame) {
        lastWidth = frame.width;
        lastHeight = frame.height;
        if (texture == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            texture = ids[0];
        }
        for (GlPreProcessor processor : processors) {
            if (!processor.released() && enabled.contains(processor)) {
                processor.onDraw(frame, texture);
            }
        }
        for (CaptureOneVideoFrameListener capture : captures) {
            captures.remove(capture);
            capture.onCaptureOneVideoFrame(frame);
        }
        if (recording != null) {
            recording.write(frame);
        }
        frames++;
        if (frames == 1 || frames % 30 == 0) {
            Log.i(TAG, "frame " + frames + " (" + frame.width + "x" + frame.height + ") drawn to the preview through "
                    + enabled.size() + " effect processor(s)");
        }
    }

    public static void capture(CaptureOneVideoFrameListener listener) {
        captures.add(listener);
    }

    public static void startRecording(String path, RecordingListener listener) {
        gl().post(() -> {
            try {
                recording = new Recording(path, listener);
                Log.i(TAG, "recording to " + path);
            } catch (IOException e) {
                listener.onFinished(-1, new byte[0]);
            }
        });
    }

    public static void stopRecording() {
        gl().post(() -> {
            if (recording != null) {
                recording.finish();
                recording = null;
            }
        });
    }

    /** What the engine tells the recorder: progress after each frame, the end at the stop. */
    public interface RecordingListener {
        void onProgress(long timeMs, boolean first, VideoFrame frame);

        void onFinished(int errorCode, byte[] stats);
    }

    /** A recording: the frames' bytes in its file. */
    static final class Recording {
        private final String path;
        private final FileOutputStream out;
        private final RecordingListener listener;
        private long firstTimestamp = -1;
        private int count;

        Recording(String path, RecordingListener listener) throws IOException {
            this.path = path;
            this.out = new FileOutputStream(path);
            this.listener = listener;
        }

        void write(VideoFrame frame) {
            try {
                ByteBuffer bytes = frame.data.byteBuffer.duplicate();
                bytes.position(0);
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                out.write(data);
            } catch (IOException e) {
                Log.e(TAG, "recording " + path + ": " + e);
            }
            if (firstTimestamp < 0) {
                firstTimestamp = frame.timestamp;
            }
            count++;
            listener.onProgress(frame.timestamp, count == 1, frame);
        }

        void finish() {
            try {
                out.close();
            } catch (IOException e) {
                Log.e(TAG, "recording " + path + ": " + e);
            }
            Log.i(TAG, "recorded " + count + " frames to " + path);
            listener.onFinished(0, new byte[0]);
        }
    }

    /** The native video source: the frames that the camera captured enter the engine here. */
    @Implements(CameraFrameListener.class)
    public static class ShadowVideoSource {
        @Implementation
        protected long nativeCreateVideoSource(long videoCapturer) {
            return 1;
        }

        @Implementation
        protected void nativeDestroyVideoSource(long source) {
        }

        @Implementation
        protected void nativeOnVideoFrameCaptured(long source, VideoFrame frame) {
            onFrame(frame);
        }
    }

    /** A GL pre-processor of the app: drawn with each frame, its tasks run on the GL thread. */
    @Implements(GlPreProcessor.class)
    public static class ShadowGlPreProcessor {
        @RealObject
        private GlPreProcessor processor;

        @Implementation
        protected long nativeCreateGlPreProcessor() {
            processors.add(processor);
            return processors.size();
        }

        @Implementation
        protected void nativeReleaseGlPreProcessor(long handle) {
            processors.remove(processor);
        }

        @Implementation
        protected void nativePostRunnableToGlThread(long handle, Runnable runnable) {
            gl().post(runnable);
        }

        @Implementation
        protected void nativeSetExternalFilterEnabled(long handle, boolean on) {
            if (on) {
                enabled.add(processor);
            } else {
                enabled.remove(processor);
            }
        }

        @Implementation
        protected int nativeGetFrameWidth(long handle) {
            return lastWidth;
        }

        @Implementation
        protected int nativeGetFrameHeight(long handle) {
            return lastHeight;
        }
    }

    /** Makes the processor's base class run the shadow's set-up first, as it creates the native processor in its constructor. */
    @Implements(AbstractPreProcessor.class)
    public static class ShadowPreProcessorBase {
    }

    /** The engine's stats, controller and audio handles: their natives do nothing here. */
    @Implements(StatsHolder.class)
    public static class ShadowStats {
    }

    @Implements(CameraControllerImpl.class)
    public static class ShadowController {
    }

    @Implements(AudioControllerImpl.class)
    public static class ShadowAudio {
    }
}
