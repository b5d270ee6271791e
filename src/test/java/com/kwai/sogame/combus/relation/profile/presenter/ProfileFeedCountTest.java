package com.kwai.sogame.combus.relation.profile.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.subbus.feed.data.FeedList;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileFeedCountTest {

    /** own profile: the total of the user's posts that the feed's first page gives shows on the header, on the first screen */
    @Test
    public void theFirstPagesTotalShowsAsThePostCount() throws Exception {
        SoLoader.setInTestMode();
        FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        FeedList page = new FeedList();
        page.totalCount = 2;
        page.feedItems = new ArrayList<>();
        PbResult<FeedList> result = new PbResult<>();
        result.setData(page);

        new FeedPageHandler(new ProfilePresenter2(activity, 7)).handleFeedResult(result);
        TextView count = activity.findViewById(R.id.tv_feed_count);
        assertEquals("2 posts", count.getText().toString());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] at = new int[2];
        count.getLocationInWindow(at);
        assertTrue(count.getHeight() > 0 && at[1] + count.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }
}
