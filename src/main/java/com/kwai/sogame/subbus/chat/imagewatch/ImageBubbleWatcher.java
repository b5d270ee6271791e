/*
 * Keeps image attachments keyed by message id for the image watcher. It also locates image bubbles
 * in a chat RecyclerView so their on-screen height can be measured, falling back to a fixed height
 * when the bubble is not laid out.
 */
package com.kwai.sogame.subbus.chat.imagewatch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.image.watcher.WatcherHelper;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.ImageBubbleChildView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageBubbleWatcher extends WatcherHelper {

    protected HashMap<Long, List<Attachment>> attachmentMap = new HashMap<>();

    public void putAttachments(long msgId, ArrayList<Attachment> aList) {
        // Ids of zero or less, and null or empty lists, are ignored. A second put for the same id
        // replaces the earlier list.
        if (msgId > 0 && aList != null && !aList.isEmpty()) {
            attachmentMap.put(msgId, aList);
        }
    }

    /**
     * Returns the live map itself, so callers' changes affect this watcher.
     */
    public HashMap<Long, List<Attachment>> getAttachmentMap() {
        return attachmentMap;
    }

    /**
     * When the row is off screen or is not an image bubble, this returns 150dp converted to
     * pixels, for example 450 px at density 3.
     */
    public static int getBubbleHeight(RecyclerView rv, int position) {
        ImageBubbleChildView bubble = findBubbleChild(rv, position);
        if (bubble != null) {
            return bubble.getHeight();
        }

        return DisplayUtils.dip2px(rv.getContext(), 150f);
    }

    public static ImageBubbleChildView findBubbleChild(RecyclerView rv, int position) {
        if (position < 0 || rv == null) {
            return null;
        }
        // Assumes the list uses a LinearLayoutManager. findViewByPosition returns null for rows
        // that are not currently laid out.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(view);
            if (holder != null && holder instanceof BaseRecyclerViewHolder) {
                // Treats every BaseRecyclerViewHolder's itemView as a MessageListItem, then
                // accepts only an ImageBubbleChildView as the bubble child.
                MessageListItem messageListItem = (MessageListItem) ((BaseRecyclerViewHolder) holder).itemView;
                if (messageListItem.bubbleChild != null && messageListItem.bubbleChild instanceof ImageBubbleChildView) {
                    return (ImageBubbleChildView) messageListItem.bubbleChild;
                }
            }
        }

        return null;
    }
}
