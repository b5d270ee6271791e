/*
 * Defines what every chat bubble child view must do: bind a message, react to clicks and long
 * clicks, and report selectability, which follows canLongClick.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

public interface BubbleChild extends BubbleChildView {

    void bind(ChatMessage message, MessageListItem listItem);

    void onBubbleClick(ChatMessage message, MessageListItem listItem);

    boolean onBubbleLongClick(ChatMessage message, MessageListItem listItem);

    boolean canLongClick();

    @Override
    default boolean isSelectable() {
        return canLongClick();
    }

}
