/*
 * A GPU image filter that runs a pose-dance game through a native CGEImageGamePoseDanceWrapper.
 * The wrapper is created in onInit, receives the elapsed time and renders on each onDraw, and
 * takes pose buffers and scores from outside. Its sound and score callbacks, along with the
 * background music and sound pool paths, are forwarded to an optional SoGameListener. The timer
 * advances only after start's queued task has run. Pause, resume, stop and reset act on the timer
 * and the audio player together.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import android.content.Context;
import android.text.TextUtils;

import com.velbeno.gifshow.magicemoji.FaceFilterListener;
import com.velbeno.gifshow.magicemoji.MagicEmojiEffect;
import com.velbeno.plugin.magicemoji.util.AudioPlayer;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.timer.ElapsedTimer;
import com.velbeno.plugin.magicemoji.component.buffer.BufferProvider;
import com.velbeno.plugin.magicemoji.component.buffer.GameController;

import java.io.Serializable;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import org.wysaid.nativePort.CGEImageGamePoseDanceWrapper;

public class GamePoseDance extends GPUImageFilter implements MagicEmojiEffect,
        FaceFilterListener,
        GameController,
        Serializable,
        CGEImageGamePoseDanceWrapper.PlaySoundListener,
        CGEImageGamePoseDanceWrapper.UpdateScoreListener {

    /**
     * The public way to build instances, since the constructor is private. It delegates to
     * create(Context, String, String).
     */
    public static final FilterCreator CREATOR = new GamePoseDanceCreator();

    /**
     * Package-private so the start and play-time tasks can reach it. It is null before onInit and
     * again after onDestroy.
     */
    CGEImageGamePoseDanceWrapper mCGEImageGamePoseDanceWrapper;
    private ElapsedTimer mTimeManager;
    private AudioPlayer mAudioPlayer;

    private String mFilterName;
    /**
     * Set only by GamePoseDanceStartTask; reset() leaves it unchanged.
     */
    boolean mStart;
    /**
     * A latch that starts the background track at most once per run. reset() clears it.
     */
    private boolean mNeedPlayBackgroundMusic;
    private String mConfigPath;

    private GamePoseDance(Context context, String configPath, String filterName) {
        mConfigPath = configPath;
        mTimeManager = new ElapsedTimer();
        mAudioPlayer = new AudioPlayer(context);
        mFilterName = filterName;
        // The wrapper is not created here; onInit builds it after super.onInit.
        mStart = false;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Because of the null guard, a second onInit keeps the existing wrapper instead of
        // creating another.
        if (mCGEImageGamePoseDanceWrapper == null) {
            mCGEImageGamePoseDanceWrapper = new CGEImageGamePoseDanceWrapper(mFilterName, mConfigPath);
            mCGEImageGamePoseDanceWrapper.init();
            mCGEImageGamePoseDanceWrapper.setPlayAudioListener(this);
            mCGEImageGamePoseDanceWrapper.setUpdateScoreListener(this);
            String[] soundPoolPathArray = mCGEImageGamePoseDanceWrapper.getSoundPoolPath();
            // Sound pool paths are reported only when the wrapper is created, and only if a
            // listener is already set.
            if (soundPoolPathArray != null && mSoGameListener != null) {
                mSoGameListener.onSoundPoolLoaded(soundPoolPathArray);
            }
        }
    }


    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Runs queued start and play-time tasks first, so they take effect before this frame's
        // time update and render.
        runPendingOnDrawTasks();

        if (mCGEImageGamePoseDanceWrapper != null) {
            // The elapsed value is divided by 1000, so 2500 reaches the wrapper as 2.5.
            mCGEImageGamePoseDanceWrapper.updateTime(mTimeManager.getElapsed() / 1000.0F);
            mCGEImageGamePoseDanceWrapper.render(textureId);
            // Music starts only when the wrapper asks for it and the latch is still clear.
            if (mCGEImageGamePoseDanceWrapper.checkNeedPlayBackgroundMusic() && !mNeedPlayBackgroundMusic) {
                String backgroundMusicPath = mCGEImageGamePoseDanceWrapper.getBackgroundMusicPath();
                // A null or empty path leaves the latch clear, so the check runs again on the next
                // frame.
                if (!TextUtils.isEmpty(backgroundMusicPath)) {
                    mNeedPlayBackgroundMusic = true;
                    mAudioPlayer.play(backgroundMusicPath, false);
                    if (mSoGameListener != null) {
                        mSoGameListener.onBackgroundMusic(backgroundMusicPath);
                    }
                }
            }
        } else {
            // Without a wrapper, the frame is drawn by the base filter.
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
        // Until start has run, tick is never called here.
        if (mStart) {
            mTimeManager.tick();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Size changes that arrive before onInit reach only the base filter.
        if (mCGEImageGamePoseDanceWrapper != null) {
            mCGEImageGamePoseDanceWrapper.sizeChanged(width, height);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the listener cleared, later playSound or updateScore calls forward nothing.
        mSoGameListener = null;
        if (mCGEImageGamePoseDanceWrapper != null) {
            mCGEImageGamePoseDanceWrapper.release();
            // With the field set to null, later draws fall back to super.onDraw, and a later
            // onInit can build a new wrapper.
            mCGEImageGamePoseDanceWrapper = null;
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
    }

    public void setPose(BufferProvider.BufferData bufferData) {
        // Ignored when there is no wrapper or no buffer data.
        if (mCGEImageGamePoseDanceWrapper != null && bufferData != null) {
            mCGEImageGamePoseDanceWrapper.setPose(bufferData.buffer, bufferData.ready);
        }
    }

    public void setScore(int score) {
        if (mCGEImageGamePoseDanceWrapper != null) {
            mCGEImageGamePoseDanceWrapper.setScore(score);
        }
    }



    /**
     * pause and pauseManually do the same thing: pause the timer and the audio. The two resume
     * methods mirror this.
     */
    @Override
    public void pause() {
        mTimeManager.pause();
        mAudioPlayer.pause();
    }

    @Override
    public void resume() {
        mTimeManager.resume();
        mAudioPlayer.resume();
    }

    @Override
    public void pauseManually() {
        mTimeManager.pause();
        mAudioPlayer.pause();
    }

    @Override
    public void resumeManually() {
        mTimeManager.resume();
        mAudioPlayer.resume();
    }

    /**
     * Unlike pause, this suspends the audio player instead of pausing it.
     */
    public void stop() {
        mTimeManager.pause();
        mAudioPlayer.suspend();
    }

    @Override
    public void reset() {
        // Clears the wrapper's game state, resets the timer and stops audio. Clearing the latch
        // lets the next run start its background music again.
        if (mCGEImageGamePoseDanceWrapper != null) {
            mCGEImageGamePoseDanceWrapper.clear();
        }
        mNeedPlayBackgroundMusic = false;
        mTimeManager.reset();
        mAudioPlayer.stop();
    }

    /**
     * A wrapper callback that passes the sound type unchanged to the listener, if one is set.
     */
    public void playSound(int soundType) {
        if (mSoGameListener != null) {
            mSoGameListener.onPlaySound(soundType);
        }
    }

    /**
     * The config path is the folder joined with the tag, so folder "/a" and tag "dance" give
     * "/a/dance". The tag is also the filter name.
     */
    public static GamePoseDance create(Context context, String absSourcePathDirectory, String tag) {
        return new GamePoseDance(context, absSourcePathDirectory + "/" + tag, tag);
    }

    /**
     * A wrapper callback that forwards the score to the listener without storing it. setScore
     * sends a score the other way, into the wrapper.
     */
    public void updateScore(int score) {
        if (mSoGameListener != null) {
            mSoGameListener.onScoreUpdated(score);
        }
    }

    /**
     * Queued with runOnDraw, so it takes effect at the start of the next onDraw. If the wrapper is
     * null then, nothing starts and mStart stays false.
     */
    public void start() {
        runOnDraw(new GamePoseDanceStartTask(this));
    }

    /**
     * The value reaches the wrapper at the next onDraw and is dropped if no wrapper exists then.
     */
    public void setPlayTime(float count) {
        runOnDraw(new GamePoseDanceTimeTask(this, count));
    }

    public void setSoGameListener(SoGameListener soGameListener) {
        mSoGameListener = soGameListener;
    }

    /**
     * Public and may be null; each method that forwards to it checks for null first.
     */
    public SoGameListener mSoGameListener;

    /**
     * Receives the score updates, background music path, sound pool paths and sound requests that
     * this filter forwards.
     */
    public interface SoGameListener {
        void onScoreUpdated(int score);

        void onBackgroundMusic(String audioPath);

        void onSoundPoolLoaded(String[] soundPoolPath);

        void onPlaySound(int type);
    }

}
