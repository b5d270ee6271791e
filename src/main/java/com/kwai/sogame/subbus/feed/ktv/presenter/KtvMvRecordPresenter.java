/*
 * Runs the MV karaoke recording screen, where three players for the MV video, the origin audio and
 * the accompaniment play in step while the seekbar, cursor, hint and mode switch drive them. In
 * the original stage the user drags the cursor to pick a start point, and playback loops from it.
 * start() enters the recording stage, where the seekbar counts from that point. Player callbacks
 * report prepare, error and seek events back here, and isReady also needs three onPrepared calls.
 * Ending a take runs FilePathSource and then FilePathConsumer, which write the result into ktvInfo
 * and notify the listener.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.event.MediaErrorEvent;
import com.kwai.sogame.subbus.feed.ktv.contract.KtvRecordListener;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.sogame.subbus.feed.ktv.frag.KtvMvRecordFragment;
import com.kwai.sogame.subbus.feed.ktv.player.VideoPlayerTextureView;
import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvMvSeekbar;

import java.lang.ref.WeakReference;

public class KtvMvRecordPresenter extends KtvBaseRecordPresenter {

    KtvMvSeekbar seekbar;
    private View cursorView;
    TextView hintView;
    View switchView;
    VideoPlayerTextureView mainPlayer;
    VideoPlayerTextureView originPlayer;
    VideoPlayerTextureView accompanyPlayer;
    /**
     * Incremented once per onPrepared call from the player callbacks and cleared by destroy.
     * isReady requires at least 3.
     */
    private int preparedCount = 0;
    /**
     * Holds the last dragging flag passed through seekSegment or onSeekDrag, and is forwarded to
     * the seekbar with its updates.
     */
    private boolean isDragging = false;
    /**
     * Holds the settled main-player position from the last completed seek. The recording stage
     * measures its progress from here.
     */
    long lastSeekPosition = 0;
    /**
     * -1 means no recorded span yet. getPlayedDuration treats any negative value as not started.
     */
    long recordStartTs = -1L;
    /**
     * Holds the main-player position at the moment stop() ends a take.
     */
    long recordEndTs = -1L;
    /**
     * True while the start point is being picked, with the cursor shown, dragging allowed and mode
     * forced to 1. start() clears it and reset() sets it again.
     */
    boolean isOriginalStage = true;
    private boolean endReached = false;

    protected WeakReference<KtvRecordListener> listenerRef;
    KtvInfo ktvInfo;

    public KtvMvRecordPresenter(
            @NonNull VideoPlayerTextureView mainPlayer,
            @NonNull VideoPlayerTextureView originPlayer,
            @NonNull VideoPlayerTextureView accompanyPlayer,
            @NonNull KtvMvSeekbar seekbar,
            @NonNull View cursorView,
            @NonNull View playerView,
            @NonNull TextView hintView,
            @NonNull View switchView,
            @NonNull KtvInfo ktvInfo,
            @NonNull KtvRecordListener listener) {
        super();
        // The listener is held weakly, so the presenter does not keep it alive.
        listenerRef = new WeakReference(listener);
        this.ktvInfo = ktvInfo;
        this.seekbar = seekbar;
        this.cursorView = cursorView;
        this.hintView = hintView;
        this.hintView.getPaint().setFakeBoldText(true);
        playerView.setOnClickListener(new PlayerClickListener(this));
        this.hintView = hintView;
        this.hintView.setOnClickListener(new HintClickListener(this));
        this.switchView = switchView;
        ((TextView) this.switchView.findViewById(R.id.origin)).getPaint().setFakeBoldText(true);
        ((TextView) this.switchView.findViewById(R.id.accompany)).getPaint().setFakeBoldText(true);
        this.switchView.setOnClickListener(new StageSwitchClickListener(this));
        this.mainPlayer = mainPlayer;
        this.originPlayer = originPlayer;
        this.accompanyPlayer = accompanyPlayer;
        this.mainPlayer.setScaleMode(1);
        // Each player gets its callback before its URL is loaded.
        this.mainPlayer.getPresenter().setPlayerListener(new MainPlayerCallback(this));
        this.originPlayer.getPresenter().setPlayerListener(new OriginPlayerCallback(this));
        this.accompanyPlayer.getPresenter().setPlayerListener(new AccompanyPlayerCallback(this));

        setMode(ktvInfo.getType());
        this.mainPlayer.getPresenter().playUrl(ktvInfo.getMvVideoPath());
        this.originPlayer.getPresenter().playUrl(ktvInfo.getOriginAudioPath());
        this.accompanyPlayer.getPresenter().playUrl(ktvInfo.getAccompanyAudioPath());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the count makes isReady false until the players prepare again.
        preparedCount = 0;
        mainPlayer.getPresenter().release();
        originPlayer.getPresenter().release();
        accompanyPlayer.getPresenter().release();
    }

    @Override
    public void start() {
        hintView.setVisibility(View.GONE);
        // Entering the recording stage sends the main player back to the chosen start point and
        // makes the seekbar count from it. For example, duration 60000 and start 10000 give a
        // range of 0 to 49100.
        if (isOriginalStage) {
            isOriginalStage = false;
            setCursorVisible(false);
            seekTo(lastSeekPosition);
            seekSegment(0L, 0L, mainPlayer.getPresenter().getDuration() - lastSeekPosition - 900L, isDragging);
            // MainPlayerCallback.onSeekComplete overwrites this with the settled seek position once
            // the seek completes.
            recordStartTs = mainPlayer.getPresenter().getCurrentPosition();
            refreshOriginToggle();
        }
        startProgressUpdates();
        super.start();
        if (!mainPlayer.getPresenter().isPlaying()) {
            mainPlayer.getPresenter().pause();
            originPlayer.getPresenter().pause();
            accompanyPlayer.getPresenter().pause();
        }
    }

    @Override
    public void stop() {
        stopProgressUpdates();
        super.stop();
        mainPlayer.getPresenter().resume();
        originPlayer.getPresenter().resume();
        accompanyPlayer.getPresenter().resume();
        // This is read after the players are resumed, and it closes the span that FilePathConsumer
        // turns into a duration.
        recordEndTs = mainPlayer.getPresenter().getCurrentPosition();
    }

    public void pausePlayback() {
        // Does nothing until all three players have prepared.
        if (!isReady()) {
            return;
        }
        hintView.setVisibility(View.GONE);
        mainPlayer.getPresenter().pause();
        originPlayer.getPresenter().pause();
        accompanyPlayer.getPresenter().pause();
        startProgressUpdates();
    }

    public void resumePlayback() {
        if (!isReady()) {
            return;
        }
        mainPlayer.getPresenter().resume();
        originPlayer.getPresenter().resume();
        accompanyPlayer.getPresenter().resume();
        stopProgressUpdates();
    }

    @Override
    public void reset() {
        super.reset();
        isOriginalStage = true;
        setCursorVisible(isOriginalStage);
        seekTo(lastSeekPosition);
        // Back in the original stage, the seekbar range runs from the last start point to the
        // duration minus 900.
        seekSegment(0L, lastSeekPosition, mainPlayer.getPresenter().getDuration() - 900L, isDragging);
        pausePlayback();
        // Clears the previous take, so getPlayedDuration returns 0 and the end check can fire
        // again.
        recordStartTs = -1L;
        recordEndTs = -1L;
        endReached = false;
        hintView.setVisibility(View.GONE);
        refreshOriginToggle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only one record pipeline runs at a time. FilePathSource runs on the io scheduler and
        // FilePathConsumer on the main thread, and both are bound to the listener's lifecycle.
        if (subscription != null && !subscription.isDisposed()) {
            return;
        }
        subscription = io.reactivex.Observable.create(new FilePathSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(listenerRef.get().<String>bindToLifecycle())
                .subscribe(new FilePathConsumer(this));
    }

    @Override
    public boolean trySetMode(int mode) {
        if (!super.trySetMode(mode)) {
            return false;
        }
        // Mode 1 plays the origin audio and mode 2 the accompaniment, with the other one muted.
        // Any other mode leaves the volumes as they are.
        if (mode == 1) {
            originPlayer.getPresenter().setVolume(1.0F);
            accompanyPlayer.getPresenter().setVolume(0.0F);
        } else if (mode == 2) {
            accompanyPlayer.getPresenter().setVolume(1.0F);
            originPlayer.getPresenter().setVolume(0.0F);
        }
        // ktvInfo keeps only the recording-stage choice. The mode 1 forced during the original
        // stage is not stored.
        if (!isOriginalStage) {
            ktvInfo.setType(mode);
        }
        return true;
    }

    private void refreshOriginToggle() {
        if (isOriginalStage) {
            trySetMode(1);
        } else {
            trySetMode(ktvInfo.getType());
        }
        switchView.setSelected(getMode() == 2);
    }

    @Override
    public boolean isReady() {
        return super.isReady() && preparedCount >= 3;
    }

    @Override
    protected void onPrepared(int mediaType) {
        Logger.d("KtvMvRecordPresenter", "onPrepared:" + mediaType);
        preparedCount++;

        // Types are 1 for origin audio, 2 for accompaniment and 3 for MV video. Each audio player
        // starts at full or zero volume depending on lead or follow mode. The video is always
        // muted, and the seekbar is set up for the original stage.
        if (mediaType == 1) {
            if (isLeadMode()) {
                originPlayer.getPresenter().setVolume(1.0F);
            } else {
                originPlayer.getPresenter().setVolume(0.0F);
            }
        } else if (mediaType == 2) {
            if (isFollowMode()) {
                accompanyPlayer.getPresenter().setVolume(1.0F);
            } else {
                accompanyPlayer.getPresenter().setVolume(0.0F);
            }
        } else if (mediaType == 3) {
            mainPlayer.getPresenter().setVolume(0.0F);
            seekSegment(mainPlayer.getPresenter().getCurrentPosition(), seekbar.getMinPosition(), mainPlayer.getPresenter().getDuration() - 900L, isDragging);
        }

        // onPlaybackReady runs on the call that brings the count to three, and again on any call
        // after that.
        if (isReady()) {
            onPlaybackReady();
        }
    }

    @Override
    protected void onPlaybackReady() {
        refreshOriginToggle();
        KtvRecordListener listener = listenerRef.get();
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    protected void onSourceChecked(int mediaType, boolean playable) {
        Logger.d("KtvMvRecordPresenter", "onFileSourceCheck:MediaType=" + mediaType + " available="
                + playable);
        // Every check is counted, whether it passed or failed. Once at least three have arrived
        // and any of them failed, a MediaErrorEvent is posted.
        checkedSourceCount++;
        if (!playable) {
            sourcesAvailable = false;
            // The failed source's file is deleted on a short-task thread.
            ThreadPools.executeShort(new MediaFileDeleter(this, mediaType));
        }
        if (checkedSourceCount >= 3 && !sourcesAvailable) {
            EventBusUtils.post(new MediaErrorEvent());
        }
    }

    private void resumeAfterEnd() {
        // In the recording stage, reaching the end finishes the take through onPause. In the
        // original stage, playback jumps back to the start point and the end latch is cleared, so
        // playback can loop.
        if (!isOriginalStage) {
            onPause();
        } else {
            seekTo(lastSeekPosition);
            endReached = false;
        }
    }

    @Override
    protected void onProgressUpdate() {
        if (isOriginalStage) {
            // The original stage shows absolute positions starting from the seekbar minimum. The
            // recording stage shows positions relative to lastSeekPosition, so position 25000 with
            // start 10000 shows as 15000.
            seekSegment(mainPlayer.getPresenter().getCurrentPosition(), seekbar.getMinPosition(), mainPlayer.getPresenter().getDuration() - 900L, isDragging);
        } else {
            seekSegment(mainPlayer.getPresenter().getCurrentPosition() - lastSeekPosition, 0L, mainPlayer.getPresenter().getDuration() - lastSeekPosition - 900L, isDragging);
        }
        // endReached latches so the end action fires once per pass. resumeAfterEnd clears it in
        // the original stage, and reset clears it for the next take.
        if (!endReached && mainPlayer.getPresenter().getCurrentPosition() + 900L > mainPlayer.getPresenter().getDuration()) {
            // The end fires once playback is within 900 of the duration, for example 59200 + 900 >
            // 60000.
            endReached = true;
            resumeAfterEnd();
        }
    }

    @Override
    public void setPlaying(boolean playing) {
        // When playing is false, the original stage calls resumePlayback unless the hint is
        // showing, and the recording stage stops an active take and shows the hint. When playing
        // is true, only the original stage reacts, by calling pausePlayback.
        if (!playing) {
            if (isOriginalStage) {
                if (hintView.getVisibility() != View.VISIBLE) {
                    resumePlayback();
                }
            } else {
                if (isStarted()) {
                    stop();
                    hintView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (isOriginalStage) {
                pausePlayback();
            }
        }
    }

    @Override
    public void onHeadsetStateChanged(KtvHeadSetPresenter.HeadsetState state) {
        super.onHeadsetStateChanged(state);
        // In the recording stage, a headset change stops an active take and shows the hint.
        if (!isOriginalStage) {
            if (isStarted()) {
                stop();
                hintView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateHintVisibility(boolean visible) {
        // Hiding a visible hint continues the take, or calls pausePlayback in the original stage.
        // Showing a hidden hint calls resumePlayback in the original stage, or stops an active
        // take. A request that matches the hint's current state does nothing.
        if (!visible) {
            if (hintView.getVisibility() == View.VISIBLE) {
                if (!isOriginalStage) {
                    start();
                } else {
                    pausePlayback();
                }
            }
        } else {
            if (hintView.getVisibility() != View.VISIBLE) {
                hintView.setVisibility(View.VISIBLE);
                if (isOriginalStage) {
                    resumePlayback();
                } else {
                    if (isStarted()) {
                        stop();
                    }
                }
            }
        }
    }

    private void seekSegment(long position, long start, long end, boolean dragging) {
        this.isDragging = dragging;
        seekbar.updatePlayback(position, start, end, this.isDragging);
    }

    public void seekTo(long pos) {
        Logger.d("KtvMvRecordPresenter", "seekTo:" + pos);
        mainPlayer.getPresenter().seekTo(pos);
    }

    void updateCursor(float cursorX) {
        seekbar.setCursorX(cursorX);
        // Centres the cursor view on x by shifting it left by half the thumb size.
        cursorView.setTranslationX(cursorX - KtvMvRecordFragment.THUMB_SIZE / 2);
    }

    private void setCursorVisible(boolean visible) {
        seekbar.setShowCursor(visible);
        cursorView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void onSeekDrag(float cursorX, boolean dragging) {
        // Start-point dragging works only in the original stage. While dragging, only the seekbar
        // moves. On release, the range restarts at the new position and the main player seeks
        // there, and the completed seek then syncs the audio players.
        if (!isOriginalStage) {
            return;
        }
        this.isDragging = dragging;
        long position = seekbar.timeForX(cursorX);
        updateCursor(cursorX);
        ktvInfo.setStartTime(position);
        if (this.isDragging) {
            seekSegment(seekbar.getPosition(), seekbar.getMinPosition(), seekbar.getMaxPosition(), this.isDragging);
        } else {
            seekSegment(position, position, mainPlayer.getPresenter().getDuration() - 900L, this.isDragging);
            seekTo(position);
        }
    }

    public long getPlayedDuration() {
        // Returns 0 until the players are ready and recordStartTs is set. A start of exactly 0
        // counts as set.
        if (isReady() && recordStartTs >= 0) {
            return mainPlayer.getPresenter().getCurrentPosition() - recordStartTs;
        } else {
            return 0L;
        }
    }

    public boolean checkNearEnd() {
        // A start point that leaves less than 5000 of playable length is pulled back. For example,
        // duration 60000 and start 56000 leave 60000 - 56000 - 900 = 3100. The start then moves to
        // 60000 - 900 - 5000 = 54100, a toast is shown and false is returned.
        long seekPosition = seekbar.getMinPosition();
        if (mainPlayer.getPresenter().getDuration() - seekPosition - 900L
                < 5000L) {
            seekPosition = mainPlayer.getPresenter().getDuration() - 900L - 5000L;
            seekSegment(seekPosition, seekPosition, mainPlayer.getPresenter().getDuration(), isDragging);
            onSeekDrag(seekbar.xForTime(seekPosition), isDragging);
            seekTo(seekPosition);
            AppUtils.showToast(R.string.ktv_mv_end_hint);
            return false;
        }
        return true;
    }
}
