/*
 * Floating panel with a game-sound slider and a mic slider that slides in on attach and posts its
 * hide task five seconds after creation, pushed back by volume keys. A VolumeController supplies a
 * game state and a mic state. The game slider writes the system music stream only when the game
 * state is neither 1 nor 3 and SoundVolumeManager reports no music playing. The mic slider writes
 * that stream only in mic states 1 and 3. Both sliders store their percentage in
 * SoundVolumeManager. setController fills both sliders from those states, and onVolumeKey steps
 * the game volume.
 */
package com.kwai.sogame.combus.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.SoundVolumeManager;

public class GameSoundVolumeAdjustView extends LinearLayout  {

    LinearLayout content;
    SeekBar gameSeekBar;
    SeekBar micSeekBar;
    ImageView musicIcon;
    ImageView micIcon;

    Handler handler;
    VolumeController controller;

    /**
     * Fetched through the application context when the view is constructed; used for every
     * music-stream read and write.
     */
    AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(Context
            .AUDIO_SERVICE);

    public interface VolumeController {
        void hideVolumePanel();

        int getGameVolumeState();

        int getMicVolumeState();
    }

    /**
     * A single instance, so removeCallbacks can cancel the pending hide before it is reposted or
     * run.
     */
    private Runnable hideRunnable = new SlideOutRunnable(this);


    public GameSoundVolumeAdjustView(Context context) {
        super(context);
        init(context);
    }

    public GameSoundVolumeAdjustView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameSoundVolumeAdjustView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_game_sound_volume_adjust, this);
        gameSeekBar = (SeekBar) findViewById(R.id.game_seek_bar);
        micSeekBar = (SeekBar) findViewById(R.id.linkmic_seek_bar);
        content = (LinearLayout) findViewById(R.id.content);
        musicIcon = (ImageView) findViewById(R.id.music_iv);
        micIcon = (ImageView) findViewById(R.id.mic_iv);
        // Main-looper handler, so the hide task runs on the UI thread whichever thread built the
        // view.
        handler = new Handler(Looper.getMainLooper());

        gameSeekBar.setOnSeekBarChangeListener(new GameVolumeSeekListener(this));
        micSeekBar.setOnSeekBarChangeListener(new MicVolumeSeekListener(this));

        setBackgroundColor(getResources().getColor(R.color.transparent));
        // The hide countdown starts at construction, before the view is attached or a controller
        // is set.
        handler.postDelayed(hideRunnable, 5000);
        content.setOnClickListener(new VolumeClickListener(this));

        StatisticsReporter.report("GAME_VOICE_SHOW");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On each attach, the content moves from -100 px through -60 px to its rest position over
        // 400 ms.
        ObjectAnimator.ofFloat(content, "translationY", -100
                , -60, 0).setDuration(400).start();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch handled by this layout itself cancels the timer and runs the hide task at once.
        handler.removeCallbacks(hideRunnable);
        hideRunnable.run();
        return super.onTouchEvent(event);
    }

    final void resetHideTimer() {
        // Restarts the five-second countdown; the remove keeps only one hide pending.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    public void setController(VolumeController controller) {
        this.controller = controller;
        // updateGameVolumeUi reads the controller directly, so this expects a non-null controller.
        updateMicVolumeUi();
        updateGameVolumeUi();
    }


    public void onVolumeKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                resetHideTimer();
                adjustVolume(true);
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                resetHideTimer();
                adjustVolume(false);
        }
    }

    private void updateGameVolumeUi() {
        int state = controller.getGameVolumeState();
        Runnable displayRunnable = new VolumeSyncRunnable(this);
        // In game states 1 and 3, or while music plays, VolumeSyncRunnable fills the slider
        // instead of the stream.
        if (state == 1 || state == 3) {
            displayRunnable.run();
        } else {
            if (!SoundVolumeManager.isPlayingMusicState()) {
                int curStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Stream to percent: volume 7 of 15 gives 7*100/15 = 46.
                gameSeekBar.setProgress(curStreamVolume * 100 / maxStreamVolume);
            } else {
                displayRunnable.run();
            }
        }
        // The icon follows the slider, whichever branch filled it.
        if (gameSeekBar.getProgress() == 0) {
            musicIcon.setImageResource(R.drawable.pop_volume_game_off);
        } else {
            musicIcon.setImageResource(R.drawable.pop_volume_game_on);
        }
    }

    private void updateMicVolumeUi() {
        if (controller == null || audioManager == null) {
            return;
        }
        int state = controller.getMicVolumeState();
        if (state == 1 || state == 3) {
            int curStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            micSeekBar.setProgress(curStreamVolume * 100 / maxStreamVolume);
        } else {
            int systemLinkVolume = SoundVolumeManager.getMicVolume();
            // -1 from SoundVolumeManager is shown as full volume.
            if (systemLinkVolume == -1) {
                micSeekBar.setProgress(100);
            } else {
                micSeekBar.setProgress(systemLinkVolume);
            }
        }
        // Mic state -1 shows the off icon even when the slider is above zero.
        if (micSeekBar.getProgress() > 0 && state != -1) {
            micIcon.setImageResource(R.drawable.pop_volume_mic_on);
        } else {
            micIcon.setImageResource(R.drawable.pop_volume_mic_off);
        }
    }

    final void setGameVolume(int progressPercent) {
        if (controller != null && audioManager != null) {
            int gameVolumeState = controller.getGameVolumeState();
            if ((gameVolumeState != 1 && gameVolumeState != 3)
                    && !SoundVolumeManager.isPlayingMusicState()) {
                int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Percent to stream steps rounds down: with 15 steps, 50% gives 7 and 5% gives 0,
                // which the next check lifts to 1, so a non-zero slider never mutes the stream.
                int targetVolume = maxStreamVolume * progressPercent / 100;
                if (progressPercent > 0 && targetVolume == 0) {
                    targetVolume = 1;
                }
                // FLAG_REMOVE_SOUND_AND_VIBRATE suppresses the system's feedback for the change.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }

        // Stored whatever the state, and even with no controller.
        SoundVolumeManager.setGameVolume(progressPercent);

        if (progressPercent == 0) {
            musicIcon.setImageResource(R.drawable.pop_volume_game_off);
        } else {
            musicIcon.setImageResource(R.drawable.pop_volume_game_on);
        }
    }


    final void setMicVolume(int progressPercent) {
        if (controller != null && audioManager != null) {
            int micVolumeState = controller.getMicVolumeState();
            // In mic states 1 and 3 the mic slider drives the music stream.
            if (micVolumeState == 1 || micVolumeState == 3) {
                int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int targetVolume = maxStreamVolume * progressPercent / 100;
                if (progressPercent > 0 && targetVolume == 0) {
                    targetVolume = 1;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }

        SoundVolumeManager.setMicVolume(progressPercent);

        // The mic state is read again here; with no controller, only a zero slider shows the off
        // icon.
        if (progressPercent == 0 || (controller != null && controller.getMicVolumeState() == -1)) {
            micIcon.setImageResource(R.drawable.pop_volume_mic_off);
        } else {
            micIcon.setImageResource(R.drawable.pop_volume_mic_on);
        }
    }

    private void adjustVolume(boolean increase) {
        // VolumeStepRunnable handles the step whenever the system stream is not written directly.
        Runnable updateUiRunnable = new VolumeStepRunnable(this, increase);
        if (controller != null && audioManager != null) {
            int gameVolumeState = controller.getGameVolumeState();
            if (gameVolumeState == 1 || gameVolumeState == 3) {
                updateUiRunnable.run();
            } else {
                if (!SoundVolumeManager.isPlayingMusicState()) {
                    // One system step up or down, then read back, so the stored percent and the
                    // slider match what the system actually set.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, increase ?
                            AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    int curStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int percent = curStreamVolume * 100 / maxStreamVolume;
                    SoundVolumeManager.setGameVolume(percent);
                    gameSeekBar.setProgress(percent);
                } else {
                    updateUiRunnable.run();
                }
            }
            // Skipped entirely when there is no controller or AudioManager.
            if (gameSeekBar.getProgress() == 0) {
                musicIcon.setImageResource(R.drawable.pop_volume_game_off);
            } else {
                musicIcon.setImageResource(R.drawable.pop_volume_game_on);
            }
        }
    }

}
