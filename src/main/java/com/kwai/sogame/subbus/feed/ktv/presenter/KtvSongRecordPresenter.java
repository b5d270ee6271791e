/*
 * Drives a KTV take. Two MyVideoView players play the lead and accompaniment tracks in step while
 * the base recorder captures the microphone, with lyrics, a seekbar and a countdown view kept in
 * sync. Readiness requires both players and the lyrics to report through onPrepared. After that,
 * setSingingMode picks the section (hot part or whole song). seekTo positions the players and
 * starts a countdown whose listener starts the players and then the recording. The progress loop
 * moves the seekbar and lyrics, and once the section end is passed it ends the take with onPause,
 * which extracts the recorded file in the background.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.ui.videoview.MyVideoView;
import com.kwai.sogame.subbus.feed.event.MediaErrorEvent;
import com.kwai.sogame.subbus.feed.ktv.contract.KtvRecordCallback;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.sogame.subbus.feed.ktv.data.Lyrics;
import com.kwai.sogame.subbus.feed.ktv.view.KtvLyricView;
import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvBaseSeekbar;
import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvCntDownDoudou;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class KtvSongRecordPresenter extends KtvBaseRecordPresenter {
    /**
     * 主唱文件播放组件
     */
    MyVideoView primaryVideo;
    /**
     * 伴唱文件播放组件
     */
    MyVideoView secondaryVideo;
    /**
     * 歌词显示组件
     */
    KtvLyricView lyricView;
    /**
     * 播放进度控件
     */
    private KtvBaseSeekbar seekbar;
    /**
     * 进度计时控件
     */
    private KtvCntDownDoudou countDownView;
    /**
     * 回调View接口
     */
    protected WeakReference<KtvRecordCallback> viewRef;
    /**
     * KTV参数
     */
    KtvInfo ktvInfo;
    /**
     * 歌词信息
     */
    Lyrics lyrics;
    /**
     * 主唱文件是否就绪
     */
    private boolean primaryReady = false;
    /**
     * 伴唱文件是否就绪
     */
    private boolean secondaryReady = false;
    /**
     * 歌词是否就绪
     */
    private boolean lyricsReady = false;

    /**
     * 录制开始时间
     */
    long recordStartMs = -1L;
    /**
     * 录制停止时间
     */
    long stopMs = -1L;
    /**
     * Stores the last mode flag passed to updateSeekbar, and later seekbar refreshes reuse it.
     */
    private boolean progressFlag = false;

    /**
     * 继续播放开始时间
     */
    long resumeMs = -1L;

    /**
     * Visible while a take is paused and can be resumed. setControlsVisible reads it, and seekTo
     * hides it.
     */
    TextView resumeHint;

    /**
     * 播放起点偏移
     */
    private long startOffset;
    /**
     * 片段时长
     */
    private long sectionLength;

    /**
     * 构造方法
     *
     * @param primaryVideo   主唱播放实例
     * @param secondaryVideo 伴唱播放实例
     * @param lyricView      歌词显示实例
     * @param seekbar        播放进度实例
     * @param countDownView  计时控件实例
     * @param controlView    触发区域实例
     * @param ktvInfo        KTV参数
     */
    public KtvSongRecordPresenter(@NonNull MyVideoView primaryVideo,
                                  @NonNull MyVideoView secondaryVideo,
                                  @NonNull KtvLyricView lyricView,
                                  @NonNull KtvBaseSeekbar seekbar,
                                  @NonNull KtvCntDownDoudou countDownView,
                                  @NonNull View controlView,
                                  @NonNull TextView resumeHint,
                                  @NonNull KtvInfo ktvInfo,
                                  @NonNull KtvRecordCallback viewCallback) {
        // The callback view is weakly held, and each use of it checks for null.
        this.viewRef = new WeakReference<>(viewCallback);
        this.ktvInfo = ktvInfo;

        this.lyricView = lyricView;
        // Taps on the control area pause a running take through SeekTapListener.
        controlView.setOnClickListener(new SeekTapListener(this));

        this.seekbar = seekbar;
        this.countDownView = countDownView;
        // The countdown listener starts both players and then the recording as its phases end.
        this.countDownView.addListener(new SeekbarCountDownListener(this));

        this.resumeHint = resumeHint;
        this.resumeHint.getPaint().setFakeBoldText(true);
        this.resumeHint.setOnClickListener(new RecordPanelCloseListener(this));

        this.primaryVideo = primaryVideo;
        this.secondaryVideo = secondaryVideo;

        // The state listeners are attached before the URIs are assigned.
        this.primaryVideo.setVideoStateListener(new RecordPlayCallback(this));
        this.secondaryVideo.setVideoStateListener(new AccompanyPlayCallback(this));

        // Lyrics load on the short thread pool rather than on the caller's thread.
        ThreadPools.executeShort(new LyricsLoader(this));

        // setMode is used instead of trySetMode because isReady is still false here, and
        // trySetMode would reject the change. Volumes are applied later in onPrepared.
        setMode(this.ktvInfo.getType());


        this.primaryVideo.setVideoUri(Uri.parse(this.ktvInfo.getOriginAudioPath()));
        this.secondaryVideo.setVideoUri(Uri.parse(this.ktvInfo.getAccompanyAudioPath()));
    }

    @Override
    public void destroy() {
        // The progress loop stops first, so no update touches players that are about to be
        // released.
        stopProgressUpdates();
        super.destroy();

        primaryVideo.release(true);
        secondaryVideo.release(true);
    }

    @Override
    public void start() {
        super.start();
        // Only the first start of a take records its start position. reset puts it back to -1 so
        // the next take records it again.
        if (recordStartMs < 0) {
            recordStartMs = primaryVideo.getCurrentPosition();
        }
    }

    @Override
    public void stop() {
        super.stop();
        primaryVideo.pause();
        secondaryVideo.pause();
        // Stores where playback halted each time recording stops.
        stopMs = primaryVideo.getCurrentPosition();
    }

    public void seekTo(long time) {
        // Seeking is allowed only while ready and not recording.
        if (!isReady() || isStarted()) {
            return;
        }

        resumeHint.setVisibility(View.GONE);
        startProgressUpdates();

        primaryVideo.pause();
        secondaryVideo.pause();

        // Positions before the section start are clamped to startOffset.
        if (time < startOffset) {
            time = startOffset;
        }

        long lineStartTime = lyricView.findLineStart(time);
        // Long.MAX_VALUE means the lyric view found no line. The method then returns with the
        // players paused and the progress loop running.
        if (lineStartTime == Long.MAX_VALUE) {
            return;
        }

        // Gives a 5000 ms lead-in before singing. With time 12000 and line start 10000, the
        // players seek to 7000 and the countdown gets (5000, 0, 5000). With time 2000 and line
        // start 4000, seekTime is -1000, so the players go to 0 and the countdown gets (5000,
        // 1000, 3000). With time 2000 and line start 9000, there is no seek and the countdown gets
        // (7000, 0, 0).
        long bufferTime = 5000;

        // When time is at or past the line's start, the lead-in is measured back from the
        // requested time.
        if (time >= lineStartTime) {
            long seekTime = time - bufferTime;
            if (seekTime >= 0) {
                seekVideos(seekTime);
                countDownView.start(bufferTime, 0L, time - seekTime);
            } else {
                seekVideos(0L);
                countDownView.start(bufferTime, -seekTime, time - seekTime);
            }
        } else if (time + bufferTime > lineStartTime) {
            long seekTime = lineStartTime - bufferTime;
            if (seekTime >= 0) {
                seekVideos(seekTime);
                countDownView.start(bufferTime, 0L, time - seekTime);
            } else {
                seekVideos(0L);
                countDownView.start(bufferTime, -seekTime, time - seekTime);
            }
        } else {
            // 歌词起始行在缓冲时间之外时不seek，直接倒计时到歌词开始
            countDownView.start(lineStartTime - time, 0L, 0L);
        }
    }

    @Override
    public void reset() {
        // The base reset stops recording and discards its output. The countdown, players, seekbar
        // and lyrics then return to the section start, the take markers go back to -1, and an
        // EVENT_TYPE_RESET event is posted for the song.
        super.reset();
        countDownView.reset();
        seekVideos(startOffset);
        updateSeekbar(0, 0, sectionLength, progressFlag);
        updateLyricPosition(startOffset, true);
        recordStartMs = -1L;
        stopMs = -1L;
        resumeMs = -1L;
        resumeHint.setVisibility(View.GONE);
        EventBusUtils.post(new KtvRecordEvent(KtvRecordEvent.EVENT_TYPE_RESET, ktvInfo.getSongId()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // A new record-file job starts only when none is in flight. RecordFileSource runs on io,
        // and RecordPathConsumer receives the result on the main thread.
        if (subscription == null || subscription.isDisposed()) {
            KtvRecordCallback recordCallback = viewRef.get();
            // With the view alive, the job is bound to its lifecycle. Without a view, the job
            // still runs unbound.
            if (recordCallback != null) {
                subscription = Observable.create(new RecordFileSource(this))
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.mainThread())
                        .compose(recordCallback.bindLifecycle())
                        .subscribe(new RecordPathConsumer(this));
            } else {
                subscription = Observable.create(new RecordFileSource(this))
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(new RecordPathConsumer(this));
            }
        }
    }

    @Override
    public boolean trySetMode(int mode) {
        if (!super.trySetMode(mode)) {
            return false;
        }

        // Mode 1 makes only the lead track audible, and mode 2 only the accompaniment. Any other
        // value changes the mode but leaves the volumes as they are.
        if (mode == 1) {
            primaryVideo.setVolume(1.0f, 1.0f);
            secondaryVideo.setVolume(0.0f, 0.0f);
        } else if (mode == 2) {
            secondaryVideo.setVolume(1.0f, 1.0f);
            primaryVideo.setVolume(0.0f, 0.0f);
        }

        ktvInfo.setType(mode);
        return true;
    }

    @Override
    public boolean isReady() {
        // All three sources must have reported through onPrepared, in addition to the base
        // conditions.
        return super.isReady() && this.primaryReady && this.secondaryReady && this.lyricsReady;
    }

    @Override
    protected void onPrepared(@MediaType int type) {
        Logger.i("KtvSongRecordPresenter", "onPrepared:" + type);
        // 1: 主唱文件, 2: 伴奏文件, 4: 歌词
        if (type == 1) {
            this.primaryReady = true;
            // Volume follows the mode set at construction, so only the track for the current mode
            // is audible from the start.
            if (isLeadMode()) {
                primaryVideo.setVolume(1.0f, 1.0f);
            } else {
                primaryVideo.setVolume(0.0f, 0.0f);
            }
        } else if (type == 2) {
            this.secondaryReady = true;
            if (isFollowMode()) {
                secondaryVideo.setVolume(1.0f, 1.0f);
            } else {
                secondaryVideo.setVolume(0.0f, 0.0f);
            }
        } else if (type == 4) {
            this.lyricsReady = true;
        }

        // This is checked after every report. Whichever source reports last triggers
        // onPlaybackReady, provided the base is also ready.
        if (isReady()) {
            onPlaybackReady();
        }
    }

    @Override
    protected void onPlaybackReady() {
        // The hot part is derived from the lead track's duration, with 5000 ms passed as the
        // second value.
        this.ktvInfo.updateHotPart(primaryVideo.getDuration(), 5000L);
        KtvRecordCallback recordCallback = viewRef.get();
        if (recordCallback != null) {
            recordCallback.onSongReady();
        }
    }

    @Override
    protected void onSourceChecked(@MediaType int mediaType, boolean result) {
        Logger.i("KtvSongRecordPresenter", "onFileSourceCheck:MediaType=" + mediaType + " available=" + result);
        // Each check is counted. A failed check clears sourcesAvailable and deletes that media
        // type's file in the background.
        checkedSourceCount++;
        if (!result) {
            sourcesAvailable = false;
            ThreadPools.executeShort(new RecordFileDeleteTask(this, mediaType));
        }

        // When any check has failed, the error event is posted once at least three checks are in,
        // and again on every later check. Example: the results fail, pass, pass post the event on
        // the third check.
        if (checkedSourceCount >= 3 && !sourcesAvailable) {
            EventBusUtils.post(new MediaErrorEvent());
        }
    }

    public void updateSeekbar(long position, long start, long end, boolean primaryMode) {
        // The flag is stored so that later refreshes from reset, setSingingMode and the progress
        // loop reuse it.
        this.progressFlag = primaryMode;
        seekbar.updatePlayback(position, start, end, progressFlag);
    }

    private void updateLyricPosition(long position, boolean isAnimated) {
        // The highlight does not move until the lyrics are loaded, and the position is narrowed to
        // int milliseconds.
        if (lyrics != null) {
            lyricView.updateHighlight((int) position, true, isAnimated);
        }
    }

    public void seekVideos(long progressMs) {
        // Both players seek together so the lead and accompaniment stay aligned.
        primaryVideo.seekTo(progressMs);
        secondaryVideo.seekTo(progressMs);
    }

    @Override
    protected void onProgressUpdate() {
        // Example with startOffset 30000 and sectionLength 20000: at position 50001 the take ends
        // through onPause. At 35000 the seekbar shows 5000 of 20000. At 28000, during a lead-in
        // before the offset, it shows 0.
        if (primaryVideo.getCurrentPosition() > startOffset + sectionLength) {
            onPause();
            return;
        }

        if (primaryVideo.getCurrentPosition() - startOffset >= 0) {
            updateSeekbar(primaryVideo.getCurrentPosition() - startOffset, 0, sectionLength, progressFlag);

            // Lyrics follow playback only while recording and after the countdown has finished.
            if (!countDownView.isRunning() && isStarted()) {
                updateLyricPosition(primaryVideo.getCurrentPosition(), false);
            }
        } else {
            updateSeekbar(0L, 0L, sectionLength, progressFlag);
        }
    }

    @Override
    protected void setPlaying(boolean play) {
        // Only pause requests are handled here. Playback is started by the countdown listener
        // after seekTo.
        if (!play) {
            if (isCountingDown()) {
                if (!isCountDownActive()) {
                    reset();
                } else {
                    pausePlayback();
                }
            } else if (isReady() && primaryVideo.isPlaying()) {
                pausePlayback();
            }
        }
    }

    @Override
    public void onHeadsetStateChanged(KtvHeadSetPresenter.HeadsetState headsetState) {
        super.onHeadsetStateChanged(headsetState);
        // A headset change during a countdown or during playback pauses the take, which can then
        // be resumed from resumeMs.
        if (isReady() && (isCountingDown() || primaryVideo.isPlaying())) {
            pausePlayback();
        }
    }

    public void setControlsVisible(boolean show) {
        if (!show) {
            // Hiding the controls while the resume hint is showing resumes the take by seeking to
            // resumeMs.
            if (resumeHint.getVisibility() == View.VISIBLE) {
                seekTo(resumeMs);
            }
        } else {
            // Showing the controls while the take is not paused pauses it.
            if (resumeHint.getVisibility() != View.VISIBLE) {
                pausePlayback();
            }
        }
    }

    public void setSingingMode(boolean highlight) {
        if (!isReady()) {
            return;
        }

        ktvInfo.setHotEnabled(highlight);
        // The hot part is used only when it is enabled and fits inside the lead track. Otherwise
        // the whole track is the section.
        if (highlight && ktvInfo.isHotPartWithin(primaryVideo.getDuration())) {
            startOffset = ktvInfo.getHotBeginTs();
            sectionLength = ktvInfo.getHotDuration();
        } else {
            startOffset = 0L;
            sectionLength = primaryVideo.getDuration();
        }

        seekVideos(startOffset);
        updateSeekbar(0, 0, sectionLength, progressFlag);
        updateLyricPosition(startOffset, true);
    }

    public long getStartOffset() {
        return startOffset;
    }

    public boolean isCountingDown() {
        return countDownView.isRunning();
    }

    public boolean isCountDownActive() {
        return isCountingDown();
    }

    public void pausePlayback() {
        countDownView.reset();
        // resumeMs is updated when it is unset or while recording. A pause from a non-recording
        // state, such as during a countdown, keeps the earlier resume point.
        if (resumeMs < 0 || isStarted()) {
            resumeMs = primaryVideo.getCurrentPosition();
        }

        // stop pauses both players and the recorder, and the hint then offers resuming.
        stop();
        resumeHint.setVisibility(View.VISIBLE);
        // Lyrics are never placed before the section start.
        updateLyricPosition(Math.max(resumeMs, startOffset), true);
    }

    public long getRecordedDuration() {
        // Returns 0 before readiness or before the take's first start. Otherwise it returns the
        // lead player's progress since recordStartMs.
        if (!isReady() || recordStartMs < 0) {
            return 0;
        }

        return primaryVideo.getCurrentPosition() - recordStartMs;
    }

}
