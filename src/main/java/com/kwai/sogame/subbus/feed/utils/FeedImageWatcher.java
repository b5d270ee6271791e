package com.kwai.sogame.subbus.feed.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.image.watcher.AttachmentWatcherHelper;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.ui.CommonFeedView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects feed attachments for the image watcher and maps each attachment id to its adapter
 * position.
 */
public class FeedImageWatcher extends AttachmentWatcherHelper {

    private boolean enabled;

    @NonNull
    public List<Attachment> collectAttachments (int startPosition, List<FeedItem> data) {
        List<Attachment> result = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return result;
        }
        FeedItem item;
        Attachment attachment;
        for (int i = 0; i < data.size(); i++) {
            item = data.get(i);
            if (item == null || item.attachments == null) {
                continue;
            }
            // only feed types 2 and 4 are collected
            if (item.feedType != 2
                    && item.feedType != 4) {
                continue;
            }
            // The update clause runs after each body, so putIndex records an attachment only after
            // it has been added to the result.
            for (Iterator<Attachment> iterator = item.attachments.iterator(); iterator.hasNext(); this
                    .putIndex(attachment.uniqueId, startPosition + i)) {
                attachment = iterator.next();
                result.add(attachment);
            }
        }
        return result;
    }

    /**
     * For a visible CommonFeedView this returns its getViewType(). Otherwise it returns 150dp in
     * pixels. The layout manager must be a LinearLayoutManager or the cast throws.
     */
    public static int getFeedItemHeight(RecyclerView recyclerView, int index) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (index >= layoutManager.findFirstVisibleItemPosition()
                && index <= layoutManager.findLastVisibleItemPosition()) {
            View itemView = layoutManager.findViewByPosition(index);
            if (itemView != null && itemView instanceof CommonFeedView) {
                return ((CommonFeedView) itemView).getViewType();
            }
        }
        return DisplayUtils.dip2px(recyclerView.getContext(), 150.0f);
    }

    public CommonFeedView findFeedView(RecyclerView recyclerView, int index) {
        // A negative index or null RecyclerView gives null, as does a position with no laid-out
        // CommonFeedView.
        if (index >= 0 && recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View view = layoutManager.findViewByPosition(index);
            if (view != null && view instanceof CommonFeedView) {
                return (CommonFeedView) view;
            }
        }
        return null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
