/*
 * Plays an effect's sound alongside the render loop and records which stretches of it were heard.
 * On each onDraw call, under mPlayerLock, it decides whether to start the AudioPlayer. That choice
 * depends on the trigger state fed by onTriggerDetected, on the two pause flags set by
 * pause/resume and pauseManually/resumeManually, and on the loop mode. The player's state
 * callbacks turn playback events into AudioSegment entries, which getAudioInfo snapshots together
 * with the file path. reset, which also runs when the filter group disappears, restores every flag
 * and drops the segments.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.InterruptableFilter;
import com.velbeno.gifshow.magicemoji.NeedTriggerFilter;
import com.velbeno.gifshow.magicemoji.RecoveryFilter;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.ResourceCheckable;
import com.velbeno.gifshow.magicemoji.ToggleableFilter;
import com.velbeno.gifshow.magicemoji.filter.FaceFilterGroup;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.data.audio.IAudioProvider;
import com.velbeno.plugin.magicemoji.data.trigger.ITriggerObserver;
import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;
import com.velbeno.plugin.magicemoji.util.AudioPlayer;
import com.velbeno.plugin.magicemoji.util.FELogger;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AudioFilter extends GPUImageFilter implements
        InterruptableFilter,
        NeedTriggerFilter,
        RecoveryFilter,
        ResetableFilter,
        ResourceCheckable,
        ToggleableFilter,
        IAudioProvider,
        ITriggerObserver,
        IjkMediaPlayer.OnAudioProcessPCMListener {

    /**
     * Joins the effect folder and the configured audio file name into the path. With no audio
     * block in the config it returns null, so no audio filter is built.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String folder, String name, MagicEmojiConfig config, SourceLoader sourceLoader) {
            MagicEmojiConfig.AudioConfig audioConfig = config.mAudioConfig;
            if (audioConfig != null) {
                String musicPath = folder + "/" + audioConfig.mAudioFileName;
                return new AudioFilter(context, musicPath, audioConfig.mAudioLoopMode, audioConfig.mRequireFace, audioConfig.mTriggerType, audioConfig.needSampleBuffer);
            }
            return null;
        }
    };

    private static final String LOG_TAG = "AudioFilter";

    /**
     * Latched true by checkTriggered and cleared by reset or, for triggered playback, by the
     * completion listener.
     */
    boolean mTriggered = false;
    /**
     * mResumed and mResumeManually are independent pause flags, and playback starts or resumes
     * only when both are true. For example, pause() then pauseManually() then resume() still
     * leaves audio paused until resumeManually().
     */
    boolean mResumed = true;
    /**
     * Limits a non-looping express sound to one play per reset.
     */
    private boolean mPlayed = false;
    String mMusicPath;
    AudioPlayer mAudioPlayer;
    private int mAudioLoopMode;
    private boolean mRequireFace;
    private int mTriggerType;
    boolean mNeedTriggerDetect;
    boolean mResumeManually = true;
    /**
     * Copy-on-write, so getAudioInfo can snapshot the list while the playback callback appends to
     * it.
     */
    List<AudioSegment> mSegments = new CopyOnWriteArrayList<>();
    /**
     * Guards player calls and the flag checks around them, so a draw-thread start and a pause or
     * stop from another thread do not interleave.
     */
    final byte[] mPlayerLock = new byte[0];
    private boolean mIsExpressDetectType;

    /**
     * Attached only to triggered playback. When detection is needed it clears the trigger, then
     * stops a player that is still playing, such as a looping one. It skips the stop if a new
     * trigger arrived, a stop is already pending, or either pause flag is off. The next onDraw
     * replays only after another trigger.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (mNeedTriggerDetect) mTriggered = false;
            synchronized (mPlayerLock) {
                boolean segnentFilterNeedPause = !mTriggered && mAudioPlayer.isPlaying() && !mAudioPlayer.isPendingStop() && mResumed && mResumeManually;
                if (segnentFilterNeedPause) {
                    mAudioPlayer.stop();
                }
            }
        }
    };

    /**
     * length adds up the wall-clock time from each resume point to the following pause or stop.
     * startOffset holds the delay before the segment began.
     */
    private AudioPlayer.PlaybackCallback mOperateListener = new AudioPlayer.PlaybackCallback() {

        long startOffset = 0;
        long resumeTimestamp = 0;
        long lastTimestamp = 0;
        long length = 0;
        boolean started;

        @Override
        public void onStateChanged(int operate) {
            FELogger.d(LOG_TAG, "onOperationStart: " + operate);
            switch (operate) {
                case 0:
                    startOffset = 0;
                    resumeTimestamp = 0;
                    length = 0;
                    break;
                case 1:
                    // Adds the time since the last resume point. For example, a resume at 2000 ms
                    // and this event at 3500 ms adds 1500 ms.
                    length += System.currentTimeMillis() - resumeTimestamp;
                    break;
                case 2:
                    // Marks a new resume point so time spent paused is not counted.
                    resumeTimestamp = System.currentTimeMillis();
                    break;
                case 3:
                    // started keeps a segment from being closed twice or closed without having
                    // begun. The end time is kept so the next start can measure the gap.
                    if (started) {
                        started = false;
                        lastTimestamp = System.currentTimeMillis();
                        length += System.currentTimeMillis() - resumeTimestamp;
                        mSegments.add(new AudioSegment(startOffset, 0, length));
                    }
                    break;
            }
        }

        @Override
        public void onStateChangedAt(int operate, long cost) {
            FELogger.d(LOG_TAG, "onOperationComplete: " + operate + ", cost = " + cost);
            switch (operate) {
                // The offset is the gap since the previous segment closed, if one exists. For
                // example, a segment that ended at 10000 ms and a start completing at 10600 ms
                // give 600. For the first segment the reported cost is used instead.
                case 0:
                    resumeTimestamp = System.currentTimeMillis();
                    if (lastTimestamp != 0 && !mSegments.isEmpty()) {
                        startOffset = resumeTimestamp - lastTimestamp;
                    } else {
                        startOffset = cost;
                    }
                    started = true;
                    break;
            }
        }
    };

    public AudioFilter(Context context, String musicPath, int audioLoopMode, boolean requireFace, int triggerType, boolean needSampleBuffer) {
        mMusicPath = musicPath;
        mAudioLoopMode = audioLoopMode;
        mRequireFace = requireFace;
        mTriggerType = triggerType;
        mAudioPlayer = new AudioPlayer(context);
        mAudioPlayer.setCallback(mOperateListener);
        if (needSampleBuffer) {
            mAudioPlayer.setOnAudioProcessPCMAvailableListener(this);
        }

        // Trigger types 1 to 99 count as express-detect types.
        mIsExpressDetectType = checkTypeIsExpressDetectType(mTriggerType);

        // Trigger type 0 turns detection off, so such filters start already triggered.
        mNeedTriggerDetect = mTriggerType != 0;
        mTriggered = !mNeedTriggerDetect;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);

        // Express types that need no face play without a trigger. Loop mode 1 restarts whenever
        // the player is idle, and any other mode plays once until reset. All other filters play
        // only when triggered, with the completion listener attached. isPendingStart blocks a
        // second play call while a start is in flight.
        synchronized (mPlayerLock) {
            if (mResumed && mResumeManually) {
                if (!mRequireFace && mIsExpressDetectType) {
                    if (!mAudioPlayer.isPlaying() && !mAudioPlayer.isPendingStart() && (mAudioLoopMode == 1 || !mPlayed)) {
                        mPlayed = true;
                        mAudioPlayer.play(mMusicPath, mAudioLoopMode == 1);
                    }
                } else if (mTriggered && !mAudioPlayer.isPlaying() && !mAudioPlayer.isPendingStart()) {
                    mAudioPlayer.play(mMusicPath, mAudioLoopMode == 1, mOnCompletionListener);
                }
            }
        }
    }

    /**
     * Once set, the trigger stays set until reset or completion clears it. Without detection, or
     * for an express type that needs no face, any reported type triggers; otherwise only an exact
     * match with mTriggerType does.
     */
    private void checkTriggered(int type) {
        if (mTriggered) {
            return;
        } else if (!mNeedTriggerDetect) {
            mTriggered = true;
        } else if (mIsExpressDetectType && !mRequireFace) {
            mTriggered = true;
        } else {
            mTriggered = mTriggerType == type;
        }
    }

    @Override
    public void onTriggerDetected(int type) {
        checkTriggered(type);
    }

    @Override
    public int[] getTriggerTypes() {
        return new int[]{mTriggerType};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FELogger.d(LOG_TAG, "onDestroy");
        synchronized (mPlayerLock) {
            mAudioPlayer.stop();
        }
    }

    public void stopAudio() {
        FELogger.d(LOG_TAG, "stopAudio");
        synchronized (mPlayerLock) {
            mAudioPlayer.stop();
        }
    }

    @Override
    public void pause() {
        FELogger.d(LOG_TAG, "pause");
        synchronized (mPlayerLock) {
            mResumed = false;
            mAudioPlayer.pause();
        }
    }

    @Override
    public void resume() {
        FELogger.d(LOG_TAG, "resume");
        synchronized (mPlayerLock) {
            mResumed = true;
            if (mResumeManually) {
                mAudioPlayer.resume();
            }
        }
    }

    @Override
    public void pauseManually() {
        FELogger.d(LOG_TAG, "pauseManually");
        synchronized (mPlayerLock) {
            mResumeManually = false;
            mAudioPlayer.pause();
        }
    }

    @Override
    public void resumeManually() {
        FELogger.d(LOG_TAG, "resumeManually");
        synchronized (mPlayerLock) {
            mResumeManually = true;
            if (mResumed) {
                mAudioPlayer.resume();
            }
        }
    }

    @Override
    public void stop() {
        FELogger.d(LOG_TAG, "stop");
        synchronized (mPlayerLock) {
            // Re-arms the manual flag but leaves mResumed false, so onDraw will not restart
            // playback until resume or reset.
            mResumed = false;
            mResumeManually = true;
            mAudioPlayer.stop();
        }
    }

    @Override
    public int getCurrentPosition() {
        return mAudioPlayer.getCurrentPosition();
    }

    @Override
    public AudioInfo getAudioInfo() {
        // Copies the segments into an array, so later callbacks do not change the returned info.
        return new AudioInfo(mMusicPath, mSegments.toArray(new AudioSegment[mSegments.size()]));
    }

    @Override
    public void reset() {
        FELogger.d(LOG_TAG, "reset");
        synchronized (mPlayerLock) {
            mTriggered = !mNeedTriggerDetect;
            mResumed = true;
            mResumeManually = true;
            mPlayed = false;
            mAudioPlayer.stop();
            mSegments.clear();
        }
    }

    public void updateAudioPath(final String audioPath) {
        // Queued with runOnDraw, so the stop and the path swap happen on the render thread before
        // the next draw, which then starts the new file.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mAudioPlayer.stop();
                mMusicPath = audioPath;
            }
        });
    }

    @Override
    public void onFilterAppear(FaceFilterGroup filterGroup) {
        FELogger.d(LOG_TAG, "onFilterAppear");
    }

    @Override
    public void onFilterDisappear(FaceFilterGroup filterGroup) {
        FELogger.d(LOG_TAG, "onFilterDisappear");
        reset();
    }

    @Override
    public void saveState(GroupState groupState) {
        groupState.saveInfo("audio_filter_current_position", mAudioPlayer.getCurrentPosition());
    }

    @Override
    public void restoreState(GroupState groupState, long mTimeScaleDivisor, long mRecoveredVideoTimeStamp, long mRecoveryStartTimeStamp) {
        // Advances the saved position by the recovery start time and wraps it by the duration,
        // which must be non-zero. For example, saved 4000 ms, recovery start 7000 ms and duration
        // 10000 ms seek to 1000 ms.
        int offset = (int) (((Integer) groupState.getInfo("audio_filter_current_position")) + mRecoveryStartTimeStamp) % mAudioPlayer.getAudioDuration();
        mAudioPlayer.seek(offset);
        mResumed = true;
        mResumeManually = true;
    }

    @Override
    public boolean checkResource() {
        return new File(mMusicPath).exists();
    }

    private boolean checkTypeIsExpressDetectType(int type) {
        return type > 0 && type < 100;
    }

    @Override
    public void onAudioProcessPCMAvailable(IMediaPlayer mp, ByteBuffer buffer, long pts, int channelCount, int sample, int bytePerSample) {
    }
}
