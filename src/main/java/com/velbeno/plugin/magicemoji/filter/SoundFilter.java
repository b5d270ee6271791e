/*
 * Plays a sound file in response to numbered events: init is 1, touch down is 2, touch up or
 * cancel is 3, filter appear is 4 and filter disappear is 5. Each event goes through
 * ensureTrigger, which stops or starts the player when the event matches the configured stop or
 * start trigger. create resolves the audio file as baseFolder/signature/audioFileName, and with
 * repeat set to 0 the completion listener restarts playback each time it ends.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.ToggleableFilter;
import com.velbeno.gifshow.magicemoji.filter.FaceFilterGroup;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.util.FELogger;
import com.velbeno.plugin.magicemoji.util.SoundPlayer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class SoundFilter extends GPUImageFilter implements View.OnTouchListener, ToggleableFilter {
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int frameWidth, int frameHeight, String baseFolder, String signature, MagicEmojiConfig config, SourceLoader sourceLoader) {
            // Looks up the SoundConfig stored under this filter's signature.
            return SoundFilter.create(baseFolder, signature, config.getConfig(signature, MagicEmojiConfig.SoundConfig.class));
        }
    };
    MagicEmojiConfig.SoundConfig mConfig;
    SoundPlayer mSoundPlayer;

    public SoundFilter(String baseFolder, MagicEmojiConfig.SoundConfig config) {
        this.mConfig = config;
        this.mSoundPlayer = new SoundPlayer(baseFolder + "/" + config.audioFileName);
        this.mSoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With repeat 0, each completion restarts playback.
                if (SoundFilter.this.mConfig.repeat == 0) {
                    SoundFilter.this.mSoundPlayer.play();
                }
            }
        });
    }

    @Override
    public void onInit() {
        super.onInit();
        // Event 1 fires on init, so a start trigger of 1 begins playback as soon as the filter is
        // initialised.
        ensureTrigger(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mSoundPlayer.release();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the pointer with id 0 drives the triggers. Every path returns false, so the touch
        // is never consumed.
        if (event.getPointerId(event.getActionIndex()) != 0) {
            return false;
        }
        int action = event.getAction();
        // cancel (3) and pointer up (6) end the touch like a normal up
        if (action != 3 && action != 6) {
            switch (action) {
                // Down fires event 2.
                case 0:
                    ensureTrigger(2);
                    return false;
                // Up falls through to event 3, like cancel and pointer up.
                case 1:
                    break;
                // Move and any other action is ignored.
                default:
                    return false;
            }
        }
        ensureTrigger(3);
        return false;
    }

    @Override
    public void onFilterAppear(FaceFilterGroup filterGroup) {
        FELogger.d("SoundFilter", "onFilterAppear");
        ensureTrigger(4);
    }

    @Override
    public void onFilterDisappear(FaceFilterGroup filterGroup) {
        FELogger.d("SoundFilter", "onFilterDisappear");
        ensureTrigger(5);
    }

    private void ensureTrigger(int event) {
        // Stop is checked before start, so when one event matches both triggers the sound is
        // stopped and then started again.
        if (this.mConfig.stopTrigger != null && event == this.mConfig.stopTrigger.trigger) {
            this.mSoundPlayer.stop(this.mConfig.stopTrigger.immediately);
        }
        if (this.mConfig.startTrigger != null && event == this.mConfig.startTrigger.trigger) {
            // The delay is converted from seconds to milliseconds: 0.5 becomes 500.
            this.mSoundPlayer.playLoopedDelayed(this.mConfig.repeat, (long) (this.mConfig.startTrigger.delay * 1000.0f));
        }
    }

    public static SoundFilter create(String baseFolder, String signature, MagicEmojiConfig.SoundConfig soundConfig) {
        // The signature becomes a subfolder of baseFolder, and the constructor appends the audio
        // file name to it.
        return new SoundFilter(baseFolder + "/" + signature, soundConfig);
    }
}
