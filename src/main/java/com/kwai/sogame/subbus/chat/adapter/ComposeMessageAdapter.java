/*
 * RecyclerView adapter for a chat conversation that shows the messages list in reverse: adapter
 * position 0 is the last element of messages. setMessages replaces that list and rebuilds the
 * lookups from message id, seq and attachment uniqueId to adapter position, and registers image
 * attachments with an ImageBubbleWatcher. bindContext has to run before any view holder is
 * created, because createBubbleHolder inflates through the stored context. As
 * ComposeAttWatcher.Callback2, the adapter follows the image viewer: each page change moves the
 * watcher's current index and scrolls the list to that picture's bubble, and dismissal resets the
 * index.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.player.PlayObserver;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.audio.AudioRequest;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.image.watcher.AttachmentWatcher;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.ImageBubbleChildView;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.cache.model.ChatMessage.AttachmentContent;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.imagewatch.ImageBubbleWatcher;
import com.kwai.sogame.subbus.chat.view.ComposeAttWatcher;
import com.kwai.sogame.subbus.chat.view.GameSelectListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 对话列表界面相关的数据提供者
 */
public class ComposeMessageAdapter extends RecyclerView.Adapter
        implements
        ComposeAttWatcher.Callback2 {

    /**
     * Weak so the adapter does not keep the screen's context alive; getContext3 returns null once
     * it is gone.
     */
    protected WeakReference<Context> contextRef;

    /**
     * Emptied by clearBubbles together with bubbleChildViews.
     */
    protected final MessageListItemBubbleCache bubbleCache;

    /**
     * Values are adapter positions (reversed order), not indexes into messages; both maps are
     * rebuilt by setMessages.
     */
    protected final LongSparseArray<Integer> messageIdToPosition = new LongSparseArray<>();
    protected final LongSparseArray<Integer> seqToPosition = new LongSparseArray<>();

    /**
     * Kept in the order given to setMessages; getMessageAt reads it from the end.
     */
    protected List<ChatMessage> messages = new ArrayList<>();

    protected Map<String, GameSelectListener> bubbleChildViews = new HashMap<>(1);

    protected ChatTargetInfo targetInfo;

    private ProfileCore profile;


    protected LayoutInflater inflater;

    protected boolean loading = false;
    protected PlayObserver imageLoader;

    /**
     * Set by setMessages when at least one message passes ChatMessageTypeEnum.isType6.
     */
    protected boolean hasSpecialMessage = false;

    /**
     * Holds the attachments of image messages, a map from each attachment uniqueId to its adapter
     * position, and the index of the picture being viewed (-1 after onDismissed).
     */
    protected ImageBubbleWatcher attachmentPositions;

    /**
     * Supplied by the caller through setAttachmentWatcher and dropped in onDismissed.
     */
    private AttachmentWatcher attachmentWatcher;

    protected RecyclerView recyclerView;

    protected AudioRequest.AudioRequestCallback mediaWatcher;


    public ComposeMessageAdapter(RecyclerView recyclerView) {
        this.bubbleCache = new MessageListItemBubbleCache();
        this.attachmentPositions = new ImageBubbleWatcher();
        this.recyclerView = recyclerView;
    }

    /**
     * 绑定好数据之后，Adapter这边的回调的就可以工作了
     */
    public void bindContext(Context context, ChatTargetInfo info) {
        // Must run before onCreateViewHolder, since createBubbleHolder dereferences contextRef.
        contextRef = new WeakReference<>(context);
        targetInfo = info;
        // The inflater is made once from the first context; later calls with another context keep
        // it.
        if (inflater == null) {
            inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public void setProfile(ProfileCore profile) {
        this.profile = profile;
        // Every row is rebound because bindItemView passes profile to each bubble.
        this.notifyDataSetChanged();
    }

    public void showMessage(String toast) {
        // Only writes a verbose log line; nothing is shown on screen.
        Logger.verbose(toast);
    }

    /**
     * 给每一条消息都用这个＂inflater＂来创建bubble，直接返回就行
     */
    public LayoutInflater getInflater() {
        return inflater;
    }

    public MessageListItemBubbleCache getBubbleCache() {
        return bubbleCache;
    }

    public AudioRequest.AudioRequestCallback getMediaWatcher() {
        // Created on first use and then reused.
        if (mediaWatcher == null) {
            mediaWatcher = new ComposeMessageListener(this);
        }
        return mediaWatcher;
    }

    public final PlayObserver getImageLoader() {
        if (imageLoader == null) {
            // Created once, bound to the main-thread handler.
            imageLoader = new AudioPlayCallback(this, AppContext.getMainHandler());
        }
        return imageLoader;
    }

    /**
     * 从存储中取出的真实消息，会设置到适配器中
     */
    public void setMessages(List<ChatMessage> messages) {
        // A null list is ignored and the current list stays; an empty list clears every lookup.
        if (messages == null) {
            return;
        }
        // Reset first because the loop only ever sets it to true.
        hasSpecialMessage = false;
        this.messages.clear();
        this.messages.addAll(messages);
        messageIdToPosition.clear();
        seqToPosition.clear();
        // All lookups are cleared before the rebuild so no entry from the previous list survives.
        attachmentPositions.clearIndexMapping();
        attachmentPositions.clearAttachments();
        if (this.messages != null) {
            // Index i maps to position size-1-i, matching getMessageAt; with 3 messages, index 2
            // becomes position 0 and index 0 becomes position 2. For a repeated id or seq the
            // lower index is written last and wins.
            for (int i = this.messages.size() - 1; i >= 0; i--) {
                ChatMessage message = this.messages.get(i);
                if (message != null) {
                    long id = message.getId();
                    long seq = message.getSeq();
                    messageIdToPosition.put(id, this.messages.size() - 1 - i);
                    seqToPosition.put(seq, this.messages.size() - 1 - i);
                    // Each attachment of an image message gets a thumbnail URL and a link to its
                    // message's position, which onPageChanged uses to scroll the list.
                    if (ChatMessageTypeEnum.isType3(message.getMsgType())) {
                        AttachmentContent imageMessage = message.getAttachmentContent();
                        if (imageMessage != null && !imageMessage.getAttachments().isEmpty()) {
                            for (Attachment att : imageMessage.getAttachments()) {
                                // Writes thumbnailUrl onto the attachment object that the message
                                // itself holds.
                                att.thumbnailUrl = ImageUrlResolver.getUrlWithSize(att.url, 3);
                                attachmentPositions.putIndexMapping(att.uniqueId, this.messages.size() - 1 - i);
                            }
                            attachmentPositions.addAttachments(imageMessage.getAttachments());
                            // Stored under the message id as a new list, separate from the
                            // message's own list.
                            attachmentPositions.putAttachments(message.getId(), new ArrayList<>(imageMessage.getAttachments()));
                        }
                    } else if (ChatMessageTypeEnum.isType6(message.getMsgType())) {
                        hasSpecialMessage = true;
                    }
                }
            }
        }
    }

    /**
     * 根据messageId返回其在列表中的位置
     */
    public int getPositionById(long id) {
        // -1 when the id was not in the last list given to setMessages.
        Integer position = messageIdToPosition.get(id);
        return position != null ? position : -1;
    }

    /**
     * 底层使用的都是位置，业务层使用的都是id，这样写，很方便
     */
    public long getItemIdAt(int position) {
        // -1 when the position is out of range.
        ChatMessage message = getMessageAt(position);
        if (message != null) {
            return message.getId();
        }
        return -1;
    }

    public void bindItemView(BaseRecyclerViewHolder holder, int position) {
        ChatMessage message = getMessageAt(position);
        // The tags are set even when the message is null.
        holder.itemView.setTag(R.id.tag_item_data, message);
        holder.itemView.setTag(R.id.tag_item_position, position);
        holder.itemView.setTag(R.id.tag_view_holder, holder);
        if (message != null) {
            MessageListItem bubble = (MessageListItem) holder.itemView;

            // The previous row in adapter order is the next element of messages; it is null at
            // position 0.
            ChatMessage previousMessage = getMessageAt(position - 1);

            // ViewHolder 会被复用，下面这几个状态与每个消息实例绑定，每次绑定时重新赋值
            message.setShowDateText(false);
            // These flags live on the message, not the holder, so each bind sets them again.
            message.setFirstItem(position == 0);
            message.setAudioStatus(3);
            if (previousMessage == null) {
                message.setShowDateText(true);
            } else {
                // The date shows when two neighbouring rows are more than 300000 ms apart; sent
                // 10:00:00 after 10:06:00 gives 360000, so the date is shown.
                if(Math.abs(message.getSentTime() - previousMessage.getSentTime()) > 300000){
                    message.setShowDateText(true);
                }
            }

            // 再次绑定
            bubble.bind(this, message, targetInfo, profile);
        }
    }

    protected ChatMessage getMessageAt(int position) {
        // Reverses the index: with 5 messages, position 0 reads index 4 and position 4 reads index
        // 0, while position -1 becomes 5 and fails the bound check, giving null.
        position = getItemCount() - 1 - position;
        if (messages != null && position < getItemCount() && position >= 0) {
            return messages.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }


    public void clearBubbles() {
        bubbleCache.clear();
        bubbleChildViews.clear();
    }

    public Map<String, GameSelectListener> getBubbleChildViews() {
        return bubbleChildViews;
    }

    public Context getContext3() {
        return contextRef == null ? null : contextRef.get();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean hasSpecialMessageFlag() {
        return hasSpecialMessage;
    }

    public void setAttachmentWatcher(AttachmentWatcher attachmentWatcher) {
        this.attachmentWatcher = attachmentWatcher;
    }

    public AttachmentWatcher getAttachmentWatcher() {
        return attachmentWatcher;
    }

    public ImageBubbleWatcher getAttachmentPositions() {
        return attachmentPositions;
    }

    public boolean isWatcherActive() {
        return attachmentWatcher != null && attachmentWatcher.isShown();
    }

    public void startWatcher() {
        if (null != attachmentWatcher) {
            attachmentWatcher.onResume();
        }
    }

    public void stopWatcher() {
        if (null != attachmentWatcher) {
            attachmentWatcher.onPause();
        }
    }

    @Override
    public Tuples.Quad<Integer, Integer, Integer, Integer> onPreviewRect(Attachment attachment, boolean rev) {
        // Uses the watcher's current index rather than the attachment argument; null when that
        // bubble is not on screen.
        ImageBubbleChildView view = ImageBubbleWatcher.findBubbleChild(recyclerView, attachmentPositions.getCurrentIndex());
        if (view != null) {
            return view.getLocationBounds();
        }
        return null;
    }

    @Override
    public void onPageChanged(final Attachment attachment, int count, int s, int position) {
        // The offset of the list's middle from its top, where the picture's bubble is scrolled to.
        final int listOffset = ImageBubbleWatcher.getCenterOffset(recyclerView);
        // Stops when the attachment has no mapped position or its bubble is already the current
        // one.
        int newPosition = attachmentPositions.getMappedIndex(attachment.uniqueId);
        if (newPosition < 0 || newPosition == attachmentPositions.getCurrentIndex()) {
            return;
        }
        // The index is updated before the scroll so that a repeat callback for the same picture
        // returns early.
        attachmentPositions.setCurrentIndex(newPosition);
        // Casts the bound context to Activity. Items are placed by their top, so subtracting the
        // bubble height puts the bubble's bottom at the middle; a centre of 800 and a height of
        // 300 put its top 500 from the list top.
        ImageBubbleWatcher.postToActivity((Activity) getContext3(),
                () -> ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(newPosition, listOffset - ImageBubbleWatcher.getBubbleHeight(recyclerView, newPosition)));
    }

    @Override
    public void onAttachmentLongPressed(Attachment attachment) {
    }

    @Override
    public void onDismissed() {
        // Resetting the index to -1 means the next onPageChanged scrolls even to the last position
        // viewed.
        attachmentWatcher = null;
        attachmentPositions.setCurrentIndex(-1);
    }

    public ChatMessage getCurrentAttachmentView() {
        // Returns the message of the on-screen bubble at the current index, or null.
        int itemPosition = attachmentPositions.getCurrentIndex();
        ImageBubbleChildView view = ImageBubbleWatcher.findBubbleChild(recyclerView, itemPosition);
        if (view != null) {
            return view.getBubbleData();
        }
        return null;
    }

    public static void postMessageUpdate(long msgId, int chatTargetType, boolean isHeard) {
        // Runs MarkHeardTask on the short-task pool instead of the caller's thread.
        ThreadPools.executeShort(new MarkHeardTask(msgId, chatTargetType, isHeard));
    }

    @Override
    public void onEdgeDragLeft() {
    }

    @Override
    public void onEdgeDragRight() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBubbleHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type; createBubbleHolder handles only 0 and returns null for anything
        // else.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for holders made by createBubbleHolder.
        bindItemView((BaseRecyclerViewHolder) holder, position);
    }

    public BaseRecyclerViewHolder createBubbleHolder(ViewGroup parent, int viewType) {
        View itemView;
        BaseRecyclerViewHolder baseRecyclerViewHolder = null;
        switch (viewType) {
            case 0:
                // itemType 0是普通的
                itemView = LayoutInflater.from(contextRef.get())
                        .inflate(R.layout.list_item_message, parent, false);
                baseRecyclerViewHolder = new BaseRecyclerViewHolder(itemView);
                baseRecyclerViewHolder.setIndex(0);
                break;
        }
        return baseRecyclerViewHolder;
    }


}
