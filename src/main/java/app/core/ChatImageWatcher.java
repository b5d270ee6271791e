/*
 * Keeps image attachments per chat message for the preview helper it extends, and finds the
 * on-screen image bubble for a list position so a preview can start from the bubble's centre.
 * putAttachments fills a map keyed by message id, and getAttachmentsByMessage hands that map out
 * directly. getImageHeight asks findImageBubbleView for the bubble and uses a fixed 150 dp height
 * when none can be resolved.
 */
package app.core;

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

/**
 * 聊天消息中的图片预览。
 */
public class ChatImageWatcher extends WatcherHelper {

    /**
     * Keyed by message id; putAttachments stores the caller's list object itself, so later changes
     * to that list show up here.
     */
    protected HashMap<Long, List<Attachment>> attachmentsByMessage = new HashMap<Long, List<Attachment>>();

    /**
     * 保存聊天消息中图片数据，便于进行预览操作。
     */
    public void putAttachments(long msgId, ArrayList<Attachment> attachments) {
        // Ids of zero or below and null or empty lists are ignored, so an entry is never replaced
        // by an empty one; a repeated id overwrites the earlier list.
        if (msgId > 0 && attachments != null && !attachments.isEmpty()) {
            attachmentsByMessage.put(msgId, attachments);
        }
    }

    /**
     * 返回每一条消息中包含的图片文件。
     */
    public HashMap<Long, List<Attachment>> getAttachmentsByMessage() {
        // Returns the live map rather than a copy, so callers that modify it change this watcher's
        // state.
        return attachmentsByMessage;
    }

    /**
     * 获得预览图片时，消息图片部分的高度
     */
    public static int getImageHeight(RecyclerView recyclerView, int position) {
        ImageBubbleChildView view = findImageBubbleView(recyclerView, position);
        // A missing list, an off-screen item and a non-image message all get the same 150 dp
        // fallback, so callers cannot tell these cases apart.
        return (view != null) ? view.getContentCenterY() : DisplayUtils.dpToPx(recyclerView.getContext(), 150.0F);
    }

    /**
     * 查找图片消息的内容
     */
    public static ImageBubbleChildView findImageBubbleView(RecyclerView recyclerView, int position) {
        if (position >= 0 && recyclerView != null) {
            // The cast assumes a LinearLayoutManager; any other layout manager makes this throw
            // ClassCastException.
            LinearLayoutManager lManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View v = lManager.findViewByPosition(position);
            // A position scrolled off screen has no attached view, so it yields null before any
            // holder lookup.
            if (v == null) {
                return null;
            }

            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            if (holder != null && holder instanceof BaseRecyclerViewHolder) {
                // Every BaseRecyclerViewHolder in this list is taken to wrap a MessageListItem;
                // any other item view would make this cast throw.
                MessageListItem view = (MessageListItem) ((BaseRecyclerViewHolder) holder).itemView;
                if (view.bubbleChild != null && view.bubbleChild instanceof ImageBubbleChildView) {
                    return (ImageBubbleChildView) view.bubbleChild;
                }
            }
        }
        return null;
    }

}
