/*
 * Listener for the one-entry menu that TravelInviteBubbleChildView shows on a long press. A click
 * on any entry hands the stored message and chat target to MessageListItem.sendOrCancelMessage,
 * then dismisses the menu it was built with.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild.travel;

import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.view.ChatBubbleMenu;

class DeleteMenuListener implements ChatBubbleMenu.ChatBubbleMenuListener {
    final TravelInviteBubbleChildView view;
    final MessageListItem item;
    final ChatMessage chatMessage;
    final ChatTargetInfo info;
    final ChatBubbleMenu menu;

    DeleteMenuListener(TravelInviteBubbleChildView view, MessageListItem item, ChatMessage chatMessage, ChatTargetInfo info, ChatBubbleMenu menu) {
        this.view = view;
        this.item = item;
        this.chatMessage = chatMessage;
        this.info = info;
        this.menu = menu;
    }

    @Override
    public void onMenuItemClicked(int index) {
        // The index is not checked, because the menu this listener serves holds a single entry.
        MessageListItem.sendOrCancelMessage(this.chatMessage, this.info);
        this.menu.dismiss();
    }
}
