/*
 * Serves as the base for KTV recording presenters. It owns an AudioRecorder, acts as the
 * recorder's frame processor to track the microphone's peak amplitude, and drives a main-thread
 * progress loop through PlaybackHandler. Subclasses supply readiness, playback control and
 * progress handling through the abstract callbacks. start and stop toggle recording, and reset,
 * onPause and destroy build on stop. isReady gates play, pause, trySetMode and the progress loop,
 * so once destroy sets released nothing is rescheduled. Headset state is stored with a changed
 * flag that stays set until applyHeadsetState clears it.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;

import com.kwai.sogame.combus.ui.videoview.VideoStateListener;
import com.kwai.sogame.subbus.feed.ktv.player.VideoPlayerCallback;
import com.kwai.sogame.subbus.feed.ktv.recorder.KtvRecordContext;
import com.kwai.sogame.subbus.feed.ktv.recorder.audio.AudioRecorder;
import com.kwai.sogame.subbus.feed.ktv.recorder.processor.AudioFrameProcessor;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import io.reactivex.disposables.Disposable;

public abstract class KtvBaseRecordPresenter implements AudioFrameProcessor {
    /**
     * 进度更新间隔
     */
    protected final long updateIntervalMs = 50;
    /**
     * rxJava订阅
     */
    protected Disposable subscription = null;

    /**
     * 麦克风振幅峰值
     */
    protected short peakAmplitude = 0;
    /**
     * 媒体资源是否都可用
     */
    protected boolean sourcesAvailable = true;
    /**
     * 检查结果的资源个数
     */
    protected int checkedSourceCount = 0;

    /**
     * 播放控制Handler
     */
    protected Handler updateHandler = new PlaybackHandler(this, Looper.getMainLooper());
    /**
     * 是否启动
     */
    private boolean started = false;
    /**
     * 是否初始化完成
     */
    boolean prepared = false;
    /**
     * 是否已经释放
     */
    private boolean released = false;
    /**
     * 唱歌模式(1: 主唱, 2: 跟唱)
     */
    private int mode = 2;

    /**
     * Stays UNSET until the first onHeadsetStateChanged or applyHeadsetState call.
     */
    private KtvHeadSetPresenter.HeadsetState headsetState = KtvHeadSetPresenter.HeadsetState.UNSET;
    private boolean headsetStateChanged = false;

    private AudioRecorder recorder;

    /**
     * Registers this presenter as the recorder's frame processor, so process sees the captured
     * frames, and clears any saved preview project before a new session.
     */
    public KtvBaseRecordPresenter() {
        this.recorder = new AudioRecorder(new KtvRecordContext());
        this.recorder.setFrameProcessor(this);
        this.recorder.setRecordCallback(new ResumeTask(this));

        KtvHelper.clearPreviewProject();
    }

    @CallSuper
    public void start() {
        // The started flag turns repeated start calls into a no-op instead of restarting the
        // recorder.
        if (!isStarted()) {
            started = true;
            recorder.startRecord();
        }
    }

    @CallSuper
    public void stop() {
        // Only a started presenter stops the recorder, so reset, onPause and destroy can all call
        // stop freely.
        if (isStarted()) {
            started = false;
            recorder.stopRecord();
        }
    }

    protected final void startProgressUpdates() {
        // Removing the pending message first keeps a single loop running. The immediate send
        // triggers the first update without waiting 50 ms.
        updateHandler.removeMessages(0);
        updateHandler.sendEmptyMessage(0);
    }

    protected final void stopProgressUpdates() {
        // Drops every queued message and callback, which ends the loop even while isReady is still
        // true.
        updateHandler.removeCallbacksAndMessages(null);
    }

    //<editor-fold desc="Resettable methods">

    /**
     * 重置已录制内容
     */
    @CallSuper
    public void reset() {
        // Recording stops before the output is discarded, and the peak is cleared so the next take
        // measures from 0.
        stop();
        recorder.resetOutput();
        peakAmplitude = 0;
    }

    /**
     * 暂停播放
     */
    @CallSuper
    public void onPause() {
        stop();
    }

    /**
     * 获取录制文件
     *
     * @return 输出文件
     */
    @WorkerThread
    protected File getRecordedFile() {
        // Blocks in recorder.finish, so it must stay off the main thread as annotated.
        return recorder.finish();
    }

    /**
     * 销毁播放器
     */
    @CallSuper
    public void destroy() {
        // released is set before stop, so isReady already returns false. This halts the progress
        // loop and blocks play, pause and trySetMode.
        released = true;
        stop();
        recorder.release();
    }
    //</editor-fold>

    //<editor-fold desc="Playable methods">
    public void play() {
        // Play and pause requests are ignored until isReady is true. After that, setPlaying
        // receives the requested state.
        if (isReady()) {
            setPlaying(true);
        }
    }

    public void pause() {
        if (isReady()) {
            setPlaying(false);
        }
    }
    //</editor-fold>

    /**
     * 尝试设置唱歌模式
     */
    @CallSuper
    public boolean trySetMode(int mode) {
        // Before readiness the change is rejected and mode keeps its value. setMode is the
        // unguarded path used while the subclass is being constructed.
        if (!isReady()) {
            return false;
        }

        this.mode = mode;
        return true;
    }

    /**
     * 获取唱歌模式
     *
     * @return 模式
     */
    public int getMode() {
        return mode;
    }


    /**
     * 设置当前模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 是否为主唱模式
     */
    public final boolean isLeadMode() {
        // Any mode other than 1 or 2 makes both isLeadMode and isFollowMode false.
        return mode == 1;
    }

    /**
     * 是否为跟唱模式
     */
    public final boolean isFollowMode() {
        return mode == 2;
    }

    /**
     * 是否已启动
     */
    public final boolean isStarted() {
        return started;
    }

    /**
     * 是否缓存完成
     *
     * @return 是否可播放
     */
    @CallSuper
    public boolean isReady() {
        return prepared && !released;
    }


    //<editor-fold desc="Headset state methods">
    @UiThread
    @CallSuper
    public void onHeadsetStateChanged(KtvHeadSetPresenter.HeadsetState headsetState) {
        // Marks the state as changed. applyHeadsetState later stores a state and clears the mark,
        // so isHeadsetStateChanged reports a pending change.
        this.headsetState = headsetState;
        this.headsetStateChanged = true;
    }

    public KtvHeadSetPresenter.HeadsetState getHeadsetState() {
        return this.headsetState;
    }

    public void applyHeadsetState(KtvHeadSetPresenter.HeadsetState headsetState) {
        this.headsetState = headsetState;
        this.headsetStateChanged = false;
    }

    public boolean isHeadsetStateChanged() {
        return this.headsetStateChanged;
    }
    //</editor-fold>


    //<editor-fold desc="AudioFrameProcessor method">

    @Override
    public byte[] process(byte[] pcm, int length, int channels, int sampleRate, int bitRate) {
        // Only mono input is measured. Other channel counts pass through without touching
        // peakAmplitude.
        if (channels != 1) {
            return pcm;
        }

        // The i + 1 < length bound skips a trailing odd byte. Example: bytes 0x34, 0x12 give
        // sample 0x1234 = 4660. Bytes 0x00, 0xFF give 0xFF00 = -256, which becomes 256 and
        // replaces the peak only if the peak is smaller.
        for (int i = 0; i + 1 < length; i += 2) {
            // Sample amplitude is 16-bit in little endian
            short sample = (short) ((pcm[i + 1] & 0xFF) << 8 | pcm[i] & 0xFF);
            sample = sample < 0 ? (short) -sample : sample;
            sample = sample > peakAmplitude ? sample : peakAmplitude;
            peakAmplitude = sample;
        }

        // The buffer is returned unchanged, so this processor only observes the audio.
        return pcm;
    }
    //</editor-fold>

    /**
     * 准备完成事件
     *
     * @param type 事件类型
     */
    protected abstract void onPrepared(@MediaType int type);

    /**
     * 准备就绪事件
     */
    protected abstract void onPlaybackReady();

    /**
     * 文件来源校验事件
     *
     * @param mediaType 媒体类型
     * @param result    校验结果
     */
    protected abstract void onSourceChecked(@MediaType int mediaType, boolean result);


    /**
     * 设置播放状态
     *
     * @param play 是否播放
     */
    @UiThread
    protected abstract void setPlaying(boolean play);

    /**
     * 播放进度回调
     */
    @UiThread
    protected abstract void onProgressUpdate();


    /**
     * 媒体类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MediaType {
    }

    /**
     * 媒体切换类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaSwitchType {
    }

    /**
     * 空的视频播放器回调
     * Serves both the presenter-driven players ({@link VideoPlayerCallback}) and the MyVideoView
     * players ({@link VideoStateListener}); the latter's events are forwarded to the former's
     * methods, so subclasses override only one set.
     */
    protected class EmptyVideoListener implements VideoPlayerCallback, VideoStateListener {

        @Override
        public void onPrepared() {

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onRenderingStart() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onSeekComplete() {

        }

        @Override
        public void onInitSuccess() {
            onPrepared();
        }

        @Override
        public void onFirstFrame() {
            onRenderingStart();
        }

        @Override
        public void onPlayCompleted() {
            onCompletion();
        }

        @Override
        public void onInfo() {

        }
    }

    //<editor-fold desc="录制文件Event">
    public static class KtvRecordEvent {
        /**
         * 已重置事件
         */
        public static final int EVENT_TYPE_RESET = 1;
        /**
         * 事件类型
         */
        @EventType
        public int eventType;
        /**
         * 歌曲ID
         */
        public String songId;

        public KtvRecordEvent(@EventType int eventType, String songId) {
            this.eventType = eventType;
            this.songId = songId;
        }

        @Retention(RetentionPolicy.SOURCE)
        @interface EventType {

        }
    }
    //</editor-fold>
}
