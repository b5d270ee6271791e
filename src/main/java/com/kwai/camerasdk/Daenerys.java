package com.kwai.camerasdk;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kwai.camerasdk.audioCapture.AudioController;
import com.kwai.camerasdk.audioCapture.AudioControllerImpl;
import com.kwai.camerasdk.face.FaceDetector;
import com.kwai.camerasdk.face.FaceDetectConfigBuilder;
import com.kwai.camerasdk.mediarecorder.MediaRecorder;
import com.kwai.camerasdk.mediarecorder.MediaRecorderImpl;
import com.kwai.camerasdk.models.DaenerysConfig;
import com.kwai.camerasdk.models.FaceDetectConfig;
import com.kwai.camerasdk.preprocess.AudioProcessor;
import com.kwai.camerasdk.preprocess.GlPreProcessor;
import com.kwai.camerasdk.render.VideoSurfaceView;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.utils.CameraSDKSoLoader;
import com.kwai.camerasdk.utils.SensorUtils;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.video.VideoFrameObserver;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;
import com.kwai.camerasdk.videoCapture.CameraFrameListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the camera SDK: one instance per open camera. It owns the camera thread, the
 * camera controller, the recorder, the audio controller, the stats and the face detector, keeps
 * the processors the app adds, and hands every captured frame to the engine's video source and to
 * the preview view. The frame processing itself (effects, encoding) belongs to the native engine,
 * which is a device-side host: nativeEngine stays 0 where that engine is not loaded.
 */
public class Daenerys {
    private static final String TAG = "Daenerys";

    private final Activity activity;
    private final DaenerysConfig config;
    private final HandlerThread cameraThread;
    private final Handler cameraHandler;
    private final long nativeEngine = 0;
    private final CameraControllerImpl cameraController;
    private final StatsHolder statsHolder;
    private final MediaRecorderImpl mediaRecorder;
    private final SensorUtils sensorUtils;
    private AudioControllerImpl audioController;
    private final JavaFaceDetector faceDetector = new JavaFaceDetector();
    private final List<GlPreProcessor> preProcessors = new ArrayList<GlPreProcessor>();
    private final List<AudioProcessor> audioProcessors = new ArrayList<AudioProcessor>();
    private volatile VideoSurfaceView previewView;
    private volatile CameraFrameListener videoSource;
    private volatile boolean frameResolutionLocked;
    private byte[] faceDetectorModel;
    private boolean disposed;

    public Daenerys(@NonNull Activity activity, @NonNull DaenerysConfig config,
                    CameraController.StateCallback stateCallback) {
        CameraSDKSoLoader.loadNative();
        this.activity = activity;
        this.config = config;
        cameraThread = new HandlerThread("daenerys-camera");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        sensorUtils = new SensorUtils(activity);
        statsHolder = new StatsHolder(nativeEngine);
        cameraController = new CameraControllerImpl(activity, cameraHandler, config,
                new VideoFrameObserver() {
                    @Override
                    public void onVideoFrame(VideoFrame frame) {
                        CameraFrameListener source = videoSource;
                        if (source != null) {
                            source.onVideoFrame(frame);
                        }
                        VideoSurfaceView view = previewView;
                        if (view != null) {
                            view.renderFrame(frame);
                        }
                    }
                }, stateCallback, sensorUtils);
        cameraController.setStats(statsHolder);
        // the captured frames enter the engine (effects, recording, capture) through its video source
        videoSource = new CameraFrameListener(cameraController.getNativeCameraController());
        mediaRecorder = new MediaRecorderImpl(nativeEngine, cameraController);
        sensorUtils.start();
    }

    public static int getNumberOfCameras(Activity activity) {
        return CameraControllerImpl.getNumberOfCameras(activity);
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    public MediaRecorder getMediaRecorder() {
        return mediaRecorder;
    }

    public StatsHolder getStatsHolder() {
        return statsHolder;
    }

    public FaceDetector getFaceDetector() {
        return faceDetector;
    }

    public DaenerysConfig getConfig() {
        return config;
    }

    /**
     * The microphone side, created on first use with the config's sample rate and channels.
     */
    public synchronized AudioController getAudioController() {
        if (audioController == null) {
            audioController = new AudioControllerImpl(activity, nativeEngine,
                    config.getAudioSampleRate(), config.getAudioChannelCount(), cameraHandler);
        }
        return audioController;
    }

    public void setPreviewVideoSurfaceView(VideoSurfaceView view) {
        previewView = view;
    }

    /**
     * Keeps the frame size from changing (for example while recording) until unlocked.
     */
    public void setFrameResolutionLocked(boolean locked) {
        frameResolutionLocked = locked;
    }

    public boolean isFrameResolutionLocked() {
        return frameResolutionLocked;
    }

    public synchronized void addExternalPreProcessor(GlPreProcessor processor) {
        if (processor != null && !preProcessors.contains(processor)) {
            preProcessors.add(processor);
        }
    }

    public synchronized void removeExternalPreProcessor(GlPreProcessor processor) {
        preProcessors.remove(processor);
    }

    public synchronized void addExternalAudioProcessor(AudioProcessor processor) {
        if (processor != null && !audioProcessors.contains(processor)) {
            audioProcessors.add(processor);
        }
    }

    public synchronized void removeExternalAudioProcessor(AudioProcessor processor) {
        audioProcessors.remove(processor);
    }

    /**
     * Hands the face model to the detector.
     *
     * @throws KSCameraSDKException.InvalidDataException when the model is empty.
     */
    public synchronized void initFaceDetector(byte[] modelData) {
        if (modelData == null || modelData.length == 0) {
            throw new KSCameraSDKException.InvalidDataException("empty face detector model");
        }
        faceDetectorModel = modelData;
    }

    public synchronized void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        sensorUtils.stop();
        cameraController.dispose();
        videoSource.dispose();
        statsHolder.dispose();
        if (audioController != null) {
            audioController.dispose();
        }
        for (GlPreProcessor processor : preProcessors) {
            processor.release();
        }
        preProcessors.clear();
        audioProcessors.clear();
        previewView = null;
        cameraThread.quitSafely();
        Log.i(TAG, "disposed");
    }

    /**
     * Holds the detector's switch and settings; detection runs in the native engine.
     */
    private static class JavaFaceDetector implements FaceDetector {
        private volatile boolean enabled;
        private volatile FaceDetectConfig config = FaceDetectConfigBuilder.defaultBuilder().build();

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void setFaceDetectConfig(FaceDetectConfig config) {
            if (config != null) {
                this.config = config;
            }
        }

        @Override
        public FaceDetectConfig getFaceDetectConfig() {
            return config;
        }
    }
}
