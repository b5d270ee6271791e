package com.kwai.sogame.subbus.feed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.kwai.sogame.subbus.feed.data.FeedItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import static org.junit.Assert.assertTrue;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedAdapterTest {

    private static FeedItem item(long user, String seq) {
        FeedItem item = new FeedItem();
        item.publishUser = user;
        item.clientSeqId = seq;
        return item;
    }

    /** the feed list's paging: a next page drops what the list already shows, a refresh replaces it */
    @Test
    public void nextPageSkipsShownFeedsAndRefreshReplaces() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> sizes = new ArrayList<>();
        FeedAdapter adapter = new FeedAdapter(activity, new RecyclerView(activity), new FeedAdapter.FeedDataListener() {
            @Override
            public void onDataChanged(List<FeedItem> feedItems) {
                sizes.add(feedItems.size());
            }

            @Override
            public void dismissLoadingDialog() {
            }
        }, 1);

        adapter.setFeedItems(new ArrayList<>(Arrays.asList(item(1, "a"), item(2, "b"))), false);
        adapter.setFeedItems(new ArrayList<>(Arrays.asList(item(2, "b"), item(3, "c"))), true);
        assertEquals(3, adapter.getDataCount());
        assertEquals(3, adapter.getFeedId(2));

        adapter.setFeedItems(new ArrayList<>(Arrays.asList(item(4, "d"))), false);
        assertEquals(1, adapter.getDataCount());
        assertEquals(4, adapter.getFeedId(0));
        assertEquals(Arrays.asList(2, 3, 1), sizes);
    }

    /** the followed users' list, scrolled while it shows no post: the row under its header (the empty view) keeps no post's key */
    @Test
    public void theRowPastThePostsHasNoFeedKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedAdapter adapter = new FeedAdapter(activity, new RecyclerView(activity), null, 3);
        adapter.setHeaderView(new android.view.View(activity));
        adapter.setFeedItems(new ArrayList<>(), false);
        assertEquals(null, adapter.getFeedKeyAt(1));

        FeedItem post = item(1, "a");
        post.feedId = "f1";
        adapter.setFeedItems(new ArrayList<>(Arrays.asList(post)), false);
        assertEquals("f1", adapter.getFeedKeyAt(1));
        assertEquals(null, adapter.getFeedKeyAt(2));
    }
    /** delete own post: the Square's list drops the post that the feed API deletes from the feed table */
    @Test
    public void theSquareDropsAPostDeletedFromTheFeedTable() {
        UserIdAsDBNamePrefixDatabaseHelper.setUserIdPrefix(7);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedAdapter adapter = new FeedAdapter(activity, new RecyclerView(activity), null, 1);
        EventBusUtils.register(adapter);
        try {
            FeedItem post = item(7, "300");
            post.feedId = "f3";
            post.text = "Delete me";
            adapter.setFeedItems(new ArrayList<>(Arrays.asList(post)), false);
            FeedApi.insertFeed(new FeedItemRecord(post, 1));
            assertEquals(1, adapter.getDataCount());

            assertTrue(FeedApi.deleteFeed("f3"));
            assertEquals(0, adapter.getDataCount());
        } finally {
            EventBusUtils.unregister(adapter);
            UserIdAsDBNamePrefixDatabaseHelper.setUserIdPrefix(-1);
        }
    }

    /** a post with one image: its row in the square shows the image, 180dp on its longer side */
    @Test
    public void aPostWithOneImageShowsTheImage() {
        com.facebook.soloader.SoLoader.setInTestMode();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        FeedAdapter adapter = new FeedAdapter(activity, list, null, 1);
        FeedItem post = item(7, "400");
        post.feedId = "f4";
        post.feedType = 2;
        com.kwai.sogame.combus.attachment.Attachment image = new com.kwai.sogame.combus.attachment.Attachment();
        image.url = "http://images.example/a.jpg";
        image.thumbnailUrl = "http://images.example/a_small.jpg";
        image.width = 400;
        image.height = 800;
        post.attachments = new ArrayList<>(Arrays.asList(image));
        adapter.setFeedItems(new ArrayList<>(Arrays.asList(post)), false);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        com.kwai.sogame.subbus.feed.ui.CommonFeedView row = (com.kwai.sogame.subbus.feed.ui.CommonFeedView) holder.itemView;
        row.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 720, row.getMeasuredHeight());
        int side = com.kwai.chat.components.utils.DisplayUtils.dpToPx(activity, 180.0f);
        assertEquals(Integer.valueOf(side / 2), row.getAttachmentBinding(image).third);
        assertEquals(Integer.valueOf(side), row.getAttachmentBinding(image).fourth);
    }
}
