package com.kwai.sogame.subbus.feed.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.image.watcher.AttachmentWatcher;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.ui.CommonFeedView;
import com.kwai.sogame.subbus.feed.ui.FeedsAttWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Collects feed attachments for the image watcher and maps each attachment id to its data
 * position (the index in the adapter's feed list, without header rows).
 */
public class FeedImageWatcher {

    private boolean enabled;

    /**
     * Every attachment the watcher can page through, in list order.
     */
    private final List<Attachment> attachments = new ArrayList<>();

    /**
     * Attachment uniqueId to data position.
     */
    private final Map<Integer, Integer> indexes = new HashMap<>();

    /**
     * Data position of the feed whose attachment is open in the watcher; -1 when none.
     */
    private int currentIndex = -1;

    /**
     * List anchor: the y offset, from the list top, that the open feed row is kept at while the
     * watcher pages. 0 or less means not recorded yet.
     */
    private int position = 0;

    public void clearAttachments() {
        attachments.clear();
    }

    /**
     * Appends; a null or empty list adds nothing.
     */
    public void setAttachments(@Nullable List<Attachment> list) {
        if (list != null && !list.isEmpty()) {
            attachments.addAll(list);
        }
    }

    @NonNull
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void putIndex(int uniqueId, int dataPosition) {
        indexes.put(uniqueId, dataPosition);
    }

    /**
     * @return the data position recorded for the attachment id, or -1 when there is none
     */
    public int getIndex(int uniqueId) {
        Integer index = indexes.get(uniqueId);
        return index != null ? index : -1;
    }

    public int indexOfUniqueId(int uniqueId) {
        return getIndex(uniqueId);
    }

    public int indexOf(int uniqueId) {
        return getIndex(uniqueId);
    }

    public void clearIndexes() {
        indexes.clear();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setWatchingIndex(int index) {
        setCurrentIndex(index);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Offset from the list's on-screen top to the screen middle; 0 for a null list.
     */
    public static int getListTop(@Nullable RecyclerView recyclerView) {
        if (recyclerView == null) {
            return 0;
        }
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        return recyclerView.getResources().getDisplayMetrics().heightPixels / 2 - location[1];
    }

    /**
     * Half the height of the row at adapter position index, so that the row's middle lands on the
     * anchor. A row that is not laid out counts as 150dp high.
     */
    public static int getItemOffset(@Nullable RecyclerView recyclerView, int index) {
        if (recyclerView == null) {
            return 0;
        }
        View itemView = recyclerView.getLayoutManager() != null
                ? recyclerView.getLayoutManager().findViewByPosition(index) : null;
        if (itemView != null && itemView.getHeight() > 0) {
            return itemView.getHeight() / 2;
        }
        return DisplayUtils.dip2px(recyclerView.getContext(), 150.0f) / 2;
    }

    /**
     * Runs the task on the activity's main thread; a null activity or task does nothing.
     */
    public static void runOnUiThread(@Nullable Activity activity, @Nullable Runnable task) {
        if (activity == null || task == null) {
            return;
        }
        activity.runOnUiThread(task);
    }

    /**
     * Index of the attachment in list, matched by uniqueId; -1 when absent or either is null.
     */
    public static int indexOf(@Nullable List<Attachment> list, @Nullable Attachment attachment) {
        if (list == null || attachment == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            Attachment item = list.get(i);
            if (item != null && item.uniqueId == attachment.uniqueId) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfAttachment(@Nullable List<Attachment> list, @Nullable Attachment attachment) {
        return indexOf(list, attachment);
    }

    /**
     * Long-press menu of the watcher: one item that saves the attachment. Dismissing the menu does
     * nothing. A null watcher or attachment shows nothing.
     */
    public static void showSaveDialog(@Nullable final AttachmentWatcher watcher, @Nullable final Attachment attachment) {
        if (watcher == null || attachment == null) {
            return;
        }
        CharSequence[] items = new CharSequence[]{
                watcher.getContext().getString(R.string.att_save_dialog_item)};
        new MyAlertDialog.Builder(watcher.getContext())
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        watcher.saveAttachment(attachment);
                    }
                })
                .show();
    }

    /**
     * Tells an open watcher that the paged-to attachment changed, so it restarts its view timing
     * and reports the view. A null watcher does nothing.
     */
    public static void recordViewStart(@Nullable FeedsAttWatcher watcher, @Nullable Attachment attachment) {
        if (watcher != null && attachment != null) {
            watcher.onAttachmentChanged(attachment);
        }
    }

    public static void syncSelection(@Nullable FeedsAttWatcher watcher, @Nullable Attachment attachment) {
        recordViewStart(watcher, attachment);
    }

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
     * For a visible CommonFeedView this returns its height in pixels. Otherwise it returns 150dp in
     * pixels. The layout manager must be a LinearLayoutManager or the cast throws.
     */
    public static int getFeedItemHeight(RecyclerView recyclerView, int index) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (index >= layoutManager.findFirstVisibleItemPosition()
                && index <= layoutManager.findLastVisibleItemPosition()) {
            View itemView = layoutManager.findViewByPosition(index);
            if (itemView != null && itemView instanceof CommonFeedView) {
                return itemView.getHeight();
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
