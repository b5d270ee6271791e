/*
 * Plays an audio file alongside the camera filter chain, deciding on each drawn frame whether to
 * start the shared AudioPlayer. Trigger state comes in through onIndexChanged, while pause,
 * resume, stop and reset set two resume flags that must both be true for onDraw to start audio.
 * All of these run under one lock, so the draw thread and the control callers see the flags and
 * player calls in a consistent order. A player callback builds a list of timed segments, which
 * getAudioInfo returns with the path. onStart and onTiming save the playback position and later
 * seek back to it.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import com.kwai.chat.components.mydao.Index;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.PlaybackControl;
import com.velbeno.gifshow.magicemoji.IntArrayProvider;
import com.velbeno.gifshow.magicemoji.FrameTimingListener;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.Checkable;
import com.velbeno.gifshow.magicemoji.ItemListener;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import com.velbeno.plugin.magicemoji.util.AudioPlayer;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AudioFilter extends GPUImageFilter implements PlaybackControl, IntArrayProvider, FrameTimingListener, Resettable, Checkable, ItemListener, AudioSource, IndexListener {

    private static final String TAG = "AudioFilter";

    /**
     * Returns null when the config has no audio section, so callers must handle a missing filter.
     */
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context,
                                 int width, int height,
                                 String baseUri,
                                 String configUri,
                                 MagicEmojiConfig magicEmojiConfig,
                                 ResourceLoader loader) {
            MagicEmojiConfig.AudioConfig audioConfig = magicEmojiConfig.mAudioConfig;
            if (audioConfig != null)
                return new AudioFilter(context, baseUri + "/" + audioConfig.mAudioFileName,
                        audioConfig.mAudioLoopMode, audioConfig.mRequireFace, audioConfig.mTriggerType);
            return null;
        }
    };

    private AudioPlayer player;
    private boolean playing = false;
    private String path;
    private int loopMode;
    private boolean requireFace;
    private int triggerType;
    private boolean hasTrigger;
    private boolean triggerEnabled;
    private boolean resumed = true;
    private boolean resumedManually = true;
    private boolean started = false;

    /**
     * Written from the player callback, read by getAudioInfo and cleared by reset; a copy-on-write
     * list lets these run on different threads without extra locking.
     */
    private List<AudioSegment> operations = new CopyOnWriteArrayList<>();

    /**
     * Zero-length array used only as a monitor for the flags and player calls shared between the
     * draw thread and the control methods.
     */
    private final byte[] lock = new byte[0];

    public AudioFilter(Context context, String path, int loopMode, boolean requireFace, int triggerType) {
        this.player = new AudioPlayer(context);
        this.path = path;
        this.loopMode = loopMode;
        this.requireFace = requireFace;
        this.triggerType = triggerType;
        player.setCallback(operationListener);
        // Only counts from 1 to 99 make a trigger. For example, triggerType 5 gives hasTrigger and
        // triggerEnabled both true and playing false, while 0 turns the trigger off so audio may
        // start at once.
        hasTrigger = isValidFaceCount(triggerType);
        triggerEnabled = triggerType != 0;
        playing = !triggerEnabled;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        synchronized (lock) {
            // Audio starts only when neither the automatic pause nor the manual pause is in
            // effect.
            if (resumed && resumedManually) {
                // With requireFace set or no valid trigger count, playback waits for the playing
                // flag. Otherwise it starts with no flag check: in loop mode (1) it restarts
                // whenever idle, else only once until reset clears started.
                if (requireFace || !hasTrigger) {
                    if (playing && !player.isPlaying() && !player.isPendingStart()) {
                        player.play(path, loopMode == 1, completionListener);
                    }
                } else {
                    if (!player.isPlaying() && !player.isPendingStart() && (loopMode == 1 || !started)) {
                        started = true;
                        player.play(path, loopMode == 1);
                    }
                }
            }
        }
    }

    /**
     * Only the flag-gated branch of onDraw passes this listener.
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Clearing playing stops onDraw from restarting the sound until updateTrigger sets it
            // again. The player is stopped only if it still reports playing, is not already
            // stopping and is not paused.
            playing = false;
            synchronized (lock) {
                if (!playing && player.isPlaying() && !player.isPendingStop() && resumed && resumedManually) {
                    player.stop();
                }
            }
        }
    };

    /**
     * Once playing is true it stays true until completion or reset. With a trigger enabled and
     * either requireFace set or no valid count, only an index equal to triggerType starts audio;
     * for example, triggerType 3 plays on index 3 and ignores index 2.
     */
    private void updateTrigger(int index) {
        if (playing) return;
        if (!triggerEnabled) {
            playing = true;
        } else if (hasTrigger && !requireFace) {
            playing = true;
        } else {
            playing = triggerType == index;
        }
    }

    @Override
    public void onIndexChanged(int index) {
        updateTrigger(index);
    }

    @Override
    public int[] getArray() {
        return new int[]{triggerType};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
        synchronized (lock) {
            this.player.stop();
        }
    }

    /**
     * Queued to the draw thread so the stop and the path swap happen before the next onDraw, which
     * may then play the new file.
     */
    public void setPath(final String path) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                player.stop();
                AudioFilter.this.path = path;
            }
        });
    }

    @Override
    public void onItemAdded(FilterTarget target) {
        Logger.debug(TAG, "onFilterAppear");
    }

    @Override
    public void onItemRemoved(FilterTarget target) {
        Logger.debug(TAG, "onFilterDisappear");
        reset();
    }

    @Override
    public void pause() {
        Logger.debug(TAG, "pause");
        synchronized (lock) {
            this.resumed = false;
            this.player.pause();
        }
    }

    @Override
    public void resume() {
        Logger.debug(TAG, "resume");
        synchronized (lock) {
            // Playback resumes only if there is no manual pause as well; resumeManually does the
            // same check the other way.
            this.resumed = true;
            if (resumedManually)
                this.player.resume();
        }
    }

    @Override
    public void pauseManually() {
        Logger.debug(TAG, "pauseManually");
        synchronized (lock) {
            resumedManually = false;
            this.player.pause();
        }
    }

    @Override
    public void resumeManually() {
        Logger.debug(TAG, "resumeManually");
        synchronized (lock) {
            resumedManually = true;
            if (resumed)
                this.player.resume();
        }
    }

    @Override
    public void stop() {
        Logger.debug(TAG, "stop");
        synchronized (lock) {
            // Leaves the filter paused but clears any manual pause, so playback returns after
            // resume, reset or onTiming.
            resumed = false;
            resumedManually = true;
            this.player.stop();
        }
    }

    public void stopAudio() {
        Logger.debug(TAG, "stopAudio");
        synchronized (lock) {
            this.player.stop();
        }
    }

    @Override
    public int getChannelCount() {
        return player.getCurrentPosition();
    }

    @Override
    public AudioInfo getAudioInfo() {
        return new AudioInfo(this.path, this.operations.toArray(new AudioSegment[this.operations.size()]));
    }

    // Records the start offset and the played length of each audio run
    private AudioPlayer.PlaybackCallback operationListener = new AudioPlayer.PlaybackCallback() {
        long offset;
        long length;
        long lastStart = 0;
        long lastComplete = 0;
        boolean pending = false;

        @Override
        public void onStateChanged(int operation) {
            Logger.debug(TAG, "onOperationStart: " + operation);
            switch (operation) {
                case 0:
                    offset = length = lastStart = 0;
                    break;
                case 1:
                    length += System.currentTimeMillis() - lastStart;
                    break;
                case 2:
                    lastStart = System.currentTimeMillis();
                    break;
                case 3:
                    if (pending) {
                        pending = false;
                        lastComplete = System.currentTimeMillis();
                        length += System.currentTimeMillis() - lastStart;
                        operations.add(new AudioSegment(offset, 0, length));
                    }
                    break;
            }
        }

        @Override
        public void onStateChangedAt(int operation, long totalTime) {
            Logger.debug(TAG, "onOperationComplete: " + operation + ", cost = " + totalTime);
            switch (operation) {
                case 0:
                    lastStart = System.currentTimeMillis();
                    // The offset is the gap since the last closed segment; with none yet it is the
                    // totalTime the player reports. For example, a segment closed at 10000 ms and
                    // a new start at 10400 ms give offset 400.
                    if (lastComplete != 0 && !operations.isEmpty()) {
                        offset = lastStart - lastComplete;
                    } else {
                        offset = totalTime;
                    }
                    pending = true;
                    break;
            }
        }
    };

    @Override
    public void reset() {
        Logger.debug(TAG, "reset");
        synchronized (lock) {
            // Returns the trigger state to what the constructor set and drops every recorded
            // segment.
            playing = !triggerEnabled;
            resumed = true;
            resumedManually = true;
            started = false;
            this.player.stop();
            this.operations.clear();
        }
    }


    @Override
    public void onStart(TrackNode trackNode) {
        trackNode.putValue("audio_filter_current_position", this.player.getCurrentPosition());
    }

    @Override
    public void onTiming(TrackNode trackNode, long startDelay, long wholeDuration, long playingDuration) {
        // The saved start position plus the time played, wrapped by the audio length: 2000 + 5000
        // in a 4000 ms file seeks to 3000. A zero audio duration throws ArithmeticException here.
        int current = (int) ((Integer) trackNode.getValue("audio_filter_current_position") + playingDuration) % player.getAudioDuration();
        this.player.seek(current);
        // Sets both resume flags, so the next onDraw may start playback again.
        this.resumed = true;
        this.resumedManually = true;
    }

    @Override
    public boolean isChecked() {
        return new File(this.path).exists();
    }

    private boolean isValidFaceCount(int faceCount) {
        // Both bounds are exclusive, so only 1 to 99 pass.
        return faceCount > 0 && faceCount < 100;
    }
}
