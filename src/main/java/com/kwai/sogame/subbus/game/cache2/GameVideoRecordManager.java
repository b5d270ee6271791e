/*
 * Records the screen during a game into timestamped .mp4 files under a videoRecord subfolder,
 * using the shared VideoRecorder. execute sets up the folder, a Handler and the timeout task;
 * until then videoDir is null, and startRecord and stopRecord do nothing. Permission must be
 * granted through requestPermission before startRecord will record, and a recording stops after
 * ten minutes through RecordTimeoutTask. The helper classes in this package read and write its
 * package-private fields directly.
 */
package com.kwai.sogame.subbus.game.cache2;

import android.app.Activity;
import android.os.Handler;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.videorecord.VideoRecorder;
import com.kwai.sogame.combus.base.StateTask;
import com.kwai.sogame.combus.util.AppUtils;

public class GameVideoRecordManager extends StateTask {

    /**
     * Null until execute runs; the helper tasks read it, and RestartRecordCallback also writes
     * currentVideoPath and recording.
     */
    String videoDir = null;
    String currentVideoPath = null;
    boolean recording = false;
    boolean screenPermissionGranted;
    boolean requestingPermission;
    private Handler handler;
    private Runnable timeoutTask;

    private GameVideoRecordManager() {
        requestingPermission = false;
    }

    @Override
    protected void execute() {
        VideoRecorder.getInstance().init(AppContext.getContext(), "SoGame", SystemUtils.getVersionName(AppContext.getContext()));

        videoDir = AppUtils.getAudioDir().getPath();
        videoDir += "/" + VIDEO_RECORD_CHILD_DIR;
        FileUtils.ensureDirectory(videoDir);

        // A Handler built without arguments binds to the Looper of the thread running execute, so
        // the timeout runs on that thread, which therefore needs a Looper.
        handler = new Handler();
        timeoutTask = new RecordTimeoutTask(this);
    }

    private static class SingletonHolder {
        private static GameVideoRecordManager INSTANCE = new GameVideoRecordManager();
    }

    public static GameVideoRecordManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void requestPermission(Activity activity, VideoRecorder.RecordStateListener recordStateListener) {
        // A second request while one is pending returns without ever calling its listener.
        if (requestingPermission) {
            return;
        }
        if (screenPermissionGranted) {
            recordStateListener.onRecordState(true);
        } else {
            requestingPermission = true;
            VideoRecorder.getInstance().requestPermission(activity,
                    new PermissionCallback(this, recordStateListener));
        }
    }

    public void startRecord(Activity activity, VideoRecorder.RecordStartListener listener) {
        Logger.e(TAG, "startRecord function");
        if (videoDir == null) return;

        // A second start stops the running recording, and RestartRecordCallback then starts the
        // new one.
        if (recording) {
            Logger.e(TAG, "startRecord error," + "当前有视频正在录制");
            stopRecord(new RestartRecordCallback(this, activity, listener));
            return;
        }
        if (!screenPermissionGranted) {
            Logger.e(TAG, "用户拒绝了录屏权限，无法开启视频录制");
            return;
        }

        // Named by the current time in milliseconds, e.g. videoDir + "/<millis>.mp4".
        currentVideoPath = videoDir + "/" + System.currentTimeMillis() + ".mp4";
        recording = true;
        VideoRecorder.getInstance().startRecord(activity, currentVideoPath, listener);
        handler.postDelayed(timeoutTask, VIDEO_RECORD_TIMEOUT);
    }

    public void stopRecord(VideoRecorder.RecordStopListener listener) {
        Logger.e(TAG, "stopRecord function");
        if (videoDir == null) return;

        if (!recording) {
            Logger.e(TAG, "stopRecord error," + "当前没有正在录制的视频");
            return;
        }
        // Removed before stopping, so a stale timeout cannot stop a later recording.
        handler.removeCallbacks(timeoutTask);
        recording = false;
        VideoRecorder.getInstance().stopRecord(listener);
    }

    public String getCurrentVideoPath() {
        return currentVideoPath;
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    protected void onReset() {
    }

    public void clearVideoDir() {
        ThreadPools.executeShort(new ClearVideoDirTask(this));
    }

    private static final String TAG = "GameVideoRecordMgr";
    private static final String VIDEO_RECORD_CHILD_DIR = "videoRecord";
    /**
     * 600,000 ms, ten minutes.
     */
    private static final int VIDEO_RECORD_TIMEOUT = 10 * 60 * 1000;
}
