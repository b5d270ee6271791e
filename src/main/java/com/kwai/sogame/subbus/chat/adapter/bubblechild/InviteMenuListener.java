/*
 * Callback for the long-press menu on a game invite bubble. Any menu item click sends or cancels
 * the message through MessageListItem.sendOrCancelMessage with the stored target, then closes the
 * menu.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.view.ChatBubbleMenu;

class InviteMenuListener implements ChatBubbleMenu.ChatBubbleMenuListener {

    final GameInviteBubbleChildView bubbleView;
    final MessageListItem item;
    final ChatMessage message;
    final ChatTargetInfo targetInfo;
    final ChatBubbleMenu menu;

    /**
     * The menu is held so the callback can close it after acting.
     */
    InviteMenuListener(GameInviteBubbleChildView bubbleView, MessageListItem item, ChatMessage message,
            ChatTargetInfo targetInfo, ChatBubbleMenu menu) {
        this.bubbleView = bubbleView;
        this.item = item;
        this.message = message;
        this.targetInfo = targetInfo;
        this.menu = menu;
    }

    @Override
    public void onMenuItemClicked(int itemId) {
        // The itemId is ignored, so every entry in the menu runs this same action before the menu
        // closes.
        MessageListItem.sendOrCancelMessage(message, targetInfo);
        menu.dismiss();
    }
}
