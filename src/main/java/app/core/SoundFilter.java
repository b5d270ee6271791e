package app.core;

import com.velbeno.plugin.magicemoji.util.SoundPlayer;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.ItemListener;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Plays a configured audio file in response to numbered triggers. onInit sends 1, a first-pointer
 * touch down sends 2, release or cancel sends 3, and item added and removed send 4 and 5. A
 * trigger can stop the player, start delayed looped playback, or both. When repeat is 0, each
 * completion starts the sound again.
 */
public class SoundFilter extends GPUImageFilter implements View.OnTouchListener, ItemListener {
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int gpuimageVersion, int rowStride, String buildinBase, String filterId, MagicEmojiConfig config, ResourceLoader resourceLoader) {
            // Builds the filter from the sound config stored under this filter id in the emoji
            // config.
            MagicEmojiConfig.SoundConfig soundConfig = config.getConfig(filterId, MagicEmojiConfig.SoundConfig.class);
            return SoundFilter.create(buildinBase, filterId, soundConfig);
        }
    };
    private SoundPlayer player;
    private MagicEmojiConfig.SoundConfig soundConfig;

    public SoundFilter(String dataDir, MagicEmojiConfig.SoundConfig config) {
        this.soundConfig = config;
        // With dataDir "base/id" and audioFileName "x.mp3" the player opens "base/id/x.mp3".
        this.player = new SoundPlayer(dataDir + "/" + config.audioFileName);
        this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (SoundFilter.this.soundConfig.repeat == 0) {
                    SoundFilter.this.player.play();
                }

            }
        });
    }

    @Override
    public void onInit() {
        super.onInit();
        this.triggerAction(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.player.release();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int pointerId = event.getPointerId(event.getActionIndex());
        // Only pointer id 0 triggers sounds. Returning false in every branch leaves the event
        // unconsumed for other listeners.
        if (pointerId != 0) {
            return false;
        } else {
            // These are raw getAction() values: down fires trigger 2, while up, cancel and pointer up
            // fire trigger 3.
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.triggerAction(2);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    this.triggerAction(3);
            }

            return false;
        }
    }

    @Override
    public void onItemAdded(FilterTarget filterGroup) {
        Logger.debug("SoundFilter", "onFilterAppear");
        this.triggerAction(4);
    }

    @Override
    public void onItemRemoved(FilterTarget filterGroup) {
        Logger.debug("SoundFilter", "onFilterDisappear");
        this.triggerAction(5);
    }

    private void triggerAction(int action) {
        // Stop is checked before start, so when both triggers share a number the sound stops and
        // is then restarted.
        if (this.soundConfig.stopTrigger != null && action == this.soundConfig.stopTrigger.trigger) {
            this.player.stop(this.soundConfig.stopTrigger.immediately);
        }

        if (this.soundConfig.startTrigger != null && action == this.soundConfig.startTrigger.trigger) {
            // The delay is in seconds and is converted to milliseconds: 0.5 gives 500.
            this.player.playLoopedDelayed(this.soundConfig.repeat, (long)(this.soundConfig.startTrigger.delay * 1000.0F));
        }

    }

    public static SoundFilter create(String buildinBase, String filterId, MagicEmojiConfig.SoundConfig soundConfig) {
        return new SoundFilter(buildinBase + "/" + filterId, soundConfig);
    }
}
