package com.kwai.sogame.subbus.feed.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedPublishActivityTest {

    /** publish: an empty post is refused; a text post is kept as the user's pending text feed and sent */
    @Test
    public void anEmptyPostIsRefusedAndATextPostIsKeptForSending() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        FeedPublishActivity activity = Robolectric.buildActivity(FeedPublishActivity.class).setup().get();
        activity.findViewById(R.id.txt_publish_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertTrue(FeedApi.queryMyFeeds(10).isEmpty());

        ((EditText) activity.findViewById(R.id.edit_publish_content)).setText("  Hello world  ");
        activity.findViewById(R.id.txt_publish_publish).performClick();
        List<FeedItemRecord> mine = FeedApi.queryMyFeeds(10);
        for (int i = 0; i < 50 && mine.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            mine = FeedApi.queryMyFeeds(10);
        }
        assertEquals(1, mine.size());
        assertEquals("Hello world", mine.get(0).getText());
        assertEquals(1, mine.get(0).getFeedType());
        assertEquals(1, mine.get(0).getStatus());
    }
}
