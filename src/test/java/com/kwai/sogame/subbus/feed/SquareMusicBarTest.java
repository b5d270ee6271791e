package com.kwai.sogame.subbus.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SquareMusicBarTest {

    /** a voice post that starts playing shows the square's music bar, whose close button opens the audio preview */
    @Test
    public void aPlayingVoicePostShowsTheBarThatOpensItsPreview() {
        com.facebook.soloader.SoLoader.setInTestMode();
        com.kwai.sogame.combus.fresco.FrescoImageWorker.init(org.robolectric.RuntimeEnvironment.getApplication());
        SquareActivity activity = Robolectric.buildActivity(SquareActivity.class).setup().get();
        FeedItem item = new FeedItem();
        item.feedId = "f1";
        item.feedType = 3;
        item.publishUser = 7;
        EventBusUtils.post(new FeedAudioEvent.AudioPlayerStateEvent(item, FeedAudioEvent.AudioPlayerStateEvent.STATE_PLAYING));
        shadowOf(Looper.getMainLooper()).idle();

        View close = activity.findViewById(R.id.img_musicbar_close);
        assertNotNull(close);
        // a user's tap comes after the screen has been up a moment (the app drops taps within 500 ms of the last)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        close.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !AudioPreviewActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AudioPreviewActivity.class.getName(), next.getComponent().getClassName());
    }

    /** a tap on the middle of the music bar opens the audio preview too, instead of skipping the track */
    @Test
    public void aTapOnTheBarsContentOpensItsPreview() {
        com.facebook.soloader.SoLoader.setInTestMode();
        com.kwai.sogame.combus.fresco.FrescoImageWorker.init(org.robolectric.RuntimeEnvironment.getApplication());
        SquareActivity activity = Robolectric.buildActivity(SquareActivity.class).setup().get();
        FeedItem item = new FeedItem();
        item.feedId = "f1";
        item.feedType = 3;
        item.publishUser = 7;
        EventBusUtils.post(new FeedAudioEvent.AudioPlayerStateEvent(item, FeedAudioEvent.AudioPlayerStateEvent.STATE_PLAYING));
        shadowOf(Looper.getMainLooper()).idle();

        View content = activity.findViewById(R.id.ll_musicbar_content);
        assertNotNull(content);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // the app's tap throttle is static, and each test's clock starts anew: as in a new process
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.kwai.chat.components.appbiz.click.ClickThrottle.class, "lastClickTime", 0L);
        content.performClick();
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.kwai.chat.components.appbiz.click.ClickThrottle.class, "lastClickTime", 0L);
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !AudioPreviewActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AudioPreviewActivity.class.getName(), next.getComponent().getClassName());
    }
}
