/*
 * Singleton that records the screen to a file through the Arya engine. init builds the engine
 * once. requestPermission gets a screen-capture grant through PermissionRequestActivity.
 * startRecordWithQuality applies a preset and calls startLiveRecording. ResultObserver then builds
 * the capturer and MediaProjection, and CapturerCallback feeds frames into the engine. stopRecord
 * leads to StopResultObserver and later ProjectionCallback.onStop. The observers read and write
 * this class's package-private fields, so calls must go init, permission, start, then stop.
 */
package com.kwai.chat.components.videorecord;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.kwai.chat.components.log.Logger;
import com.kwai.video.arya.Arya;
import com.kwai.video.arya.AryaManager;
import com.kwai.video.arya.videocapture.AryaVideoCapturer;

import java.io.File;
import java.util.ArrayList;

public class VideoRecorder {
    private Context context;
    private String appName;
    private String appVersion;
    private RecordStateListener stateListener;

    /**
     * Set by requestScreenCapture; ResultObserver uses it to turn projectionIntent into a
     * MediaProjection.
     */
    MediaProjectionManager projectionManager;
    /**
     * Result data of a granted prompt. Once set, requestPermission reports a grant without
     * prompting, and each start reuses it.
     */
    Intent projectionIntent;
    ProjectionCallback projectionCallback;
    MediaProjection mediaProjection;

    /**
     * Set false when a recording starts and back to true in ProjectionCallback.onStop, or in
     * ResultObserver when the start fails and no MediaProjection is made.
     */
    boolean projectionStopped = true; // MediaProjection 是否已停止，停止前不能开始新的录制

    /**
     * Created in init; null before init has run.
     */
    Arya arya;
    AryaVideoCapturer capturer;
    /**
     * Last preset applied; applyQuality compares against it to skip repeat updates.
     */
    CaptureQuality quality;
    String outputPath;
    /**
     * outputPath, startListener and activity are set together by a start; stopRecord needs all
     * three.
     */
    RecordStartListener startListener;
    /**
     * Set only after a successful stop; ProjectionCallback.onStop calls it once and clears it.
     */
    RecordStopListener stopListener;
    Activity activity;

    // 单例
    private VideoRecorder() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates the instance
     * lazily and only once.
     */
    private static class InstanceHolder {
        private static VideoRecorder instance = new VideoRecorder();
    }

    public static VideoRecorder getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context context, String appName, String appVersion) {
        // context works as the done flag; later calls are ignored even with other names or
        // versions.
        if (this.context != null) {
            return;
        }

        this.context = context;
        this.appName = appName;
        this.appVersion = appVersion;

        arya = AryaManager.getInstance().createArya(context);
        arya.init(new SignalHandler(this), new CallObserver(this), new QosObserver(this));
        // quality is still null here, so applyQuality always sends this first config. It must
        // follow createArya because it calls arya.updateConfig.
        applyQuality(CaptureQuality.PORTRAIT_NORMAL);
    }

    public void requestPermission(Activity activity, RecordStateListener recordStateListener) {
        // Stored before the early return so onProjectionResult can report a later prompt's answer.
        stateListener = recordStateListener;

        // A grant already held is reported at once, on the caller's thread.
        if (projectionIntent != null) {
            recordStateListener.onRecordState(true);
            return;
        }

        activity.startActivity(new Intent(activity, PermissionRequestActivity.class));
    }

    public void startRecord(Activity activity, String outputPath, RecordStartListener startListener) {
        // Reuses the current preset, so applyQuality returns without a new updateConfig.
        startRecordWithQuality(activity, outputPath, quality, startListener);
    }

    @TargetApi(23)
    public void startRecordWithQuality(Activity activity, String outputPath, CaptureQuality quality, RecordStartListener startListener) {
        Logger.e("KwaiVideoRecord", "startRecord");
        // Below API 23 the call returns without any listener callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (startListener != null) {
                Logger.e("KwaiVideoRecord", "android 6.0之前不支持录屏功能");
            }
            return;
        }

        // Missing RECORD_AUDIO or WRITE_EXTERNAL_STORAGE grants open the system prompt with
        // request code 1001. The prompt is asynchronous and this method carries on.
        checkPermissions(activity, 1001);

        // Without a screen-capture grant the start ends here with only a log and no callback.
        if (projectionIntent == null) {
            Logger.e("KwaiVideoRecord", "没有录屏权限");
            return;
        }

        File file = new File(outputPath);
        // Creates an empty file when none exists; a failure is printed and the start goes on.
        if (!file.exists()) {
            try {
                new File(outputPath).createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A recording whose MediaProjection has not reported onStop blocks a new start.
        if (!projectionStopped) {
            Logger.e("KwaiVideoRecord", "startRecord error:isMediaProjectionStopped=false");
            return;
        }

        applyQuality(quality);

        this.outputPath = outputPath;
        this.startListener = startListener;
        this.activity = activity;

        // This fires before startLiveRecording is called, so it does not confirm a start. A failed
        // start is logged by ResultObserver, which tells no listener and lets the next start
        // through.
        if (this.startListener != null) {
            startListener.onRecordStarted();
        }

        // ResultObserver gets the outcome and, on code 0, builds the capturer and MediaProjection.
        arya.startLiveRecording(this.outputPath, new ResultObserver(this));
        projectionStopped = false;
    }

    @TargetApi(21)
    public void stopRecord(RecordStopListener stopListener) {
        Logger.e("KwaiVideoRecord", "stopRecord");
        // After StopResultObserver clears these fields, a repeated stop returns here and its
        // listener is never called.
        if (outputPath == null || this.activity == null || startListener == null) {
            return;
        }

        arya.stopLiveRecording(new StopResultObserver(this, stopListener));
    }

    public static interface RecordStateListener {
        // 系统权限授予状态
        void onRecordState(boolean isGranted);
    }

    public static interface RecordStartListener {
        void onRecordStarted();
    }

    public static interface RecordStopListener {
        // MediaProjection 停止后回调
        void onRecordStopped();
    }

    /**
     * 设置录制质量并调用 Arya api：updateConfig
     */
    private void applyQuality(CaptureQuality quality) {
        // Identity check on the enum constant: applying PORTRAIT_HIGH twice sends one
        // updateConfig.
        if (this.quality == quality) {
            return;
        }

        this.quality = quality;

        // The frame rate is not part of this config; it only reaches startScreencast.
        Arya.AryaConfig config = new Arya.AryaConfig();
        config.appName = appName;
        config.appVersion = appVersion;
        config.videoTargetWidth = quality.getVideoTargetWidth();
        config.videoTargetHeight = quality.getVideoTargetHeight();
        config.videoInitBitrateKbps = quality.getVideoInitBitrateKbps();
        config.videoMinBitrateKbps = quality.getVideoMinBitrateKbps();
        config.videoMaxBitrateKbps = quality.getVideoMaxBitrateKbps();
        config.useExternalAudioDevice = false;
        config.useOfflineRecord = true;
        config.videoEnableHwEnc = false;
        arya.updateConfig(config);
    }

    /**
     * 检查动态权限，如果没有获得访问权限，则向系统申请动态权限
     */
    private static boolean checkPermissions(Activity activity, int requestCode) {
        // Returns false at once when given no activity.
        if (activity == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        String[] dangerousPermissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        // Collects only the permissions not yet granted, so the prompt asks only for those.
        ArrayList<String> requestPermission = new ArrayList<>(dangerousPermissions.length);
        for (String permission : dangerousPermissions) {
            int checkSelfPermission = activity.checkSelfPermission(permission);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermission.add(permission);
            }
        }

        if (requestPermission.size() > 0) {
            String[] permissions = requestPermission.toArray(new String[requestPermission.size()]);
            // 权限授权请求是异步的，系统会调用 onRequestPermissionsResult 对结果进行处理
            activity.requestPermissions(permissions, requestCode);
            return false;
        }

        // True only when both permissions are already granted.
        return true;
    }

    // requestScreenCapture 和 onProjectionResult这两个方法配合，用于申请系统的录屏授权。

    @TargetApi(21)
    void requestScreenCapture(Activity activity) {
        // Kept in a field for ResultObserver and for the null check in onProjectionResult.
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Request code 1000 is the one onProjectionResult acts on.
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 1000);
    }

    @TargetApi(21)
    void onProjectionResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A missing manager means no prompt was started; the activity closes and no listener is
        // told.
        if (projectionManager == null) {
            activity.finish();
            return;
        }

        // Other request codes leave the activity open.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                projectionIntent = data;
                if (stateListener != null) {
                    stateListener.onRecordState(true);
                }
            } else {
                if (stateListener != null) {
                    stateListener.onRecordState(false);
                }
            }

            activity.finish();
        }
    }

    /**
     * MediaProjection 一些回调处理
     */
    @TargetApi(21)
    class ProjectionCallback extends MediaProjection.Callback {

        @Override
        public void onStop() {
            Logger.e("KwaiVideoRecord", "MediaProjectionCallback onStop");
            // Resetting the flag here is what lets the next startRecordWithQuality pass its check.
            projectionStopped = true;
            if (stopListener != null) {
                stopListener.onRecordStopped();
                stopListener = null;
            }
        }

    }
}
