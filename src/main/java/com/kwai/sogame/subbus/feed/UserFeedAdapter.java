/*
 * Adapts FeedAdapter to one user's posts. It enables the attachment helper, supplies year titles
 * for the sticky header, and keeps the list aligned with the attachment viewer. When the viewer
 * changes page, the matching feed row is scrolled to the offset the helper remembered. Opening an
 * item builds the viewer once over the helper's full attachment list.
 */
package com.kwai.sogame.subbus.feed;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.ui.FeedsAttWatcher;
import com.kwai.sogame.subbus.feed.utils.FeedImageWatcher;

import java.util.Calendar;

public class UserFeedAdapter extends FeedAdapter {

    public UserFeedAdapter(Activity activity, RecyclerView recyclerView, FeedDataListener listener, int feedType) {
        super(activity, recyclerView, listener, feedType);
        attachmentHelper.setEnabled(true);
    }

    /**
     * Returns "" when there are no items or the item is null. Otherwise it reads createTime as
     * milliseconds and formats only its year, so every post from the same year gets the same
     * title.
     */
    public String getDateTitle(int position) {
        if (feedItems != null && feedItems.size() > 0) {
            FeedItem feedItem = feedItems.get(toDataPosition(position));
            if (feedItem != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(feedItem.createTime);
                return context.getResources().getString(R.string.year, calendar.get(Calendar.YEAR));
            }
        }
        return "";
    }

    @Override
    public void onPageChanged(Attachment attachment, int index, int pageCount, int slideDirection) {
        // The reference offset is captured from the list top only while the stored position is 0
        // or less, so it stays fixed across later page changes.
        if (attachmentHelper.getPosition() <= 0) {
            int position = FeedImageWatcher.getListTop(recyclerView);
            attachmentHelper.setPosition(position);
        }
        int attItemIndex = attachmentHelper.getIndex(attachment.uniqueId);
        // Scrolls only when the attachment belongs to a different row. headerCount turns the data
        // index into an adapter position, so index 2 with one header is row 3, offset by the
        // stored position minus that row's current offset.
        if (attItemIndex >= 0 && attItemIndex != attachmentHelper.getCurrentIndex()) {
            attachmentHelper.setCurrentIndex(attItemIndex);
            FeedImageWatcher.runOnUiThread(activity, () -> ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(headerCount + attItemIndex,
                    attachmentHelper.getPosition() - FeedImageWatcher.getItemOffset(recyclerView, attItemIndex + headerCount))
            );
        }
        super.onPageChanged(attachment, index, pageCount, slideDirection);
    }

    @Override
    public void onItemAction(FeedItem feedItem, int attachmentIndex) {
        // A viewer opens only when none exists. For feed type 4, the controller's audio is stopped
        // once the viewer is shown.
        if (attachmentWatcher == null && feedItem != null) {
            Attachment attachment = feedItem.attachments.get(attachmentIndex);
            attachmentHelper.setCurrentIndex(attachmentHelper.getIndex(attachment.uniqueId));
            attachmentWatcher = FeedsAttWatcher.Builder.create()
                    .setActivity(activity)
                    .setCompactMode(autoPlayEnabled)
                    .setCallback(this)
                    .setItemProvider(this)
                    .setInitiallyShowing(true)
                    .build().show(attachmentHelper.getAttachments(), FeedImageWatcher.indexOf(attachmentHelper.getAttachments(), attachment), feedItem, feedType);
            if (feedItem.feedType == 4) {
                FeedController.getInstance().stopAudio();
            }
        }
    }
}
