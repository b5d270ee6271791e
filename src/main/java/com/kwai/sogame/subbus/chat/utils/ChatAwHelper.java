/*
 * Supplies an attachment watcher with chat-specific data: a map from message sequence number to
 * that message's attachments, filled through addAttachmentsBySeq, and static lookups into the chat
 * RecyclerView. getThumbnailAreaOffsetY relies on findPosImageBubbleChildView to reach the image
 * bubble shown at an adapter position, and falls back to a fixed 150dp offset when no such bubble
 * is on screen.
 */
package com.kwai.sogame.subbus.chat.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.image.watcher.AttWatcherBaseHelper;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.ImageBubbleChildView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatAwHelper extends AttWatcherBaseHelper {

    /**
     * Keyed by message seq; a later add with the same seq replaces the earlier list.
     * getAttachmentsBySeq hands out this same map instance.
     */
    protected HashMap<Long, List<Attachment>> mAttachmentsBySeq = new HashMap<Long, List<Attachment>>();

    public void addAttachmentsBySeq(long seq, ArrayList<Attachment> attachments) {
        // A non-positive seq, a null list or an empty list is dropped silently, so every stored
        // list has at least one entry.
        if (seq > 0 && attachments != null && !attachments.isEmpty()) {
            mAttachmentsBySeq.put(seq, attachments);
        }
    }

    public HashMap<Long, List<Attachment>> getAttachmentsBySeq() {
        return mAttachmentsBySeq;
    }

    public static int getThumbnailAreaOffsetY(RecyclerView recyclerView, int position) {
        ImageBubbleChildView imageBubbleChildView = ChatAwHelper.findPosImageBubbleChildView(recyclerView, position);
        if (imageBubbleChildView != null) {
            return imageBubbleChildView.getThumbnailAreaOffsetY();
        }
        // The 150dp fallback is converted to pixels for the current display density.
        return DisplayUtils.dip2px(recyclerView.getContext(), 150);
    }

    /**
     * 获取指定位置的ImageBubbleChildView，这个接口可能返回空
     */
    public static ImageBubbleChildView findPosImageBubbleChildView(RecyclerView recyclerView, int position) {
        if (position >= 0 && recyclerView != null) {
            RecyclerView.ViewHolder viewHolder = null;
            // The layout manager must be a LinearLayoutManager, or the cast throws
            // ClassCastException. findViewByPosition yields null for positions that are not
            // currently laid out, which leads to the null result.
            View item = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(position);
            if (item != null) {
                viewHolder = recyclerView.getChildViewHolder(item);
                if (viewHolder != null && viewHolder instanceof BaseRecyclerViewHolder) {
                    // The itemView of any BaseRecyclerViewHolder in this list is taken to be a
                    // MessageListItem; a different view type would throw ClassCastException here.
                    MessageListItem messageListItem = (MessageListItem) ((BaseRecyclerViewHolder) viewHolder).itemView;
                    if (messageListItem.mBubbleChildView != null
                            && messageListItem.mBubbleChildView instanceof ImageBubbleChildView) {
                        return (ImageBubbleChildView) messageListItem.mBubbleChildView;
                    }
                }
            }
        }

        return null;
    }

}
