package com.kwai.sogame.subbus.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.ui.CommonFeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedDetailActivityTest {

    /** read: the post that the server gave shows with its likes, and a like that came back redraws them */
    @Test
    public void showsThePostAndRedrawsItsLikesWhenALikeComesBack() {
        com.facebook.soloader.SoLoader.setInTestMode();
        Intent intent = new Intent().putExtra("feedId", "f1");
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        FeedItem item = new FeedItem();
        item.feedId = "f1";
        item.publishUser = 7;
        item.clientSeqId = "100";
        item.feedType = 1;
        item.text = "Hello world";
        item.createTime = System.currentTimeMillis();
        activity.showItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("Hello world", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        TextView likes = activity.findViewById(R.id.tv_time_like);
        assertTrue(likes.getText().toString().endsWith(" 0 likes"));

        item.liked = true;
        item.likeCount = 1;
        View view = likes;
        while (!(view instanceof CommonFeedView)) {
            view = (View) view.getParent();
        }
        ((CommonFeedView) view).showShare(item, true, true);
        assertTrue(likes.getText().toString().endsWith(" 1 likes"));
    }
}
