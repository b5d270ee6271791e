package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

/**
 * A view that shows one message inside a list item's bubble area. MessageListItem binds it and
 * hands it the bubble's clicks when {@link #isSelectable()} holds.
 */
public interface BubbleChildView {

    void bind(ChatMessage message, MessageListItem listItem);

    void onBubbleClick(ChatMessage message, MessageListItem listItem);

    /**
     * @return true when the long click is handled here (no recall/delete menu then)
     */
    boolean onBubbleLongClick(ChatMessage message, MessageListItem listItem);

    boolean isSelectable();
}
