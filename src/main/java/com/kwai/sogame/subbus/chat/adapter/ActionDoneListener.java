/*
 * Handles a click on a chat bubble menu item, whatever index was clicked: with localOnly set it
 * re-checks the item's recall guide, otherwise it sends or cancels the item's message; the menu is
 * then dismissed.
 */
package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.sogame.subbus.chat.view.ChatBubbleMenu;

class ActionDoneListener implements ChatBubbleMenu.ChatBubbleMenuListener {
    final MessageListItem item;
    final boolean localOnly;
    final ChatBubbleMenu dialog;
    ActionDoneListener(MessageListItem item, boolean localOnly, ChatBubbleMenu dialog) {
        this.item = item;
        this.localOnly = localOnly;
        this.dialog = dialog;
    }

    @Override
    public void onMenuItemClicked(int index) {
        if (localOnly) {
            item.checkRecallGuide();
        } else {
            MessageListItem.sendOrCancelMessage(item.message, item.targetInfo);
        }

        dialog.dismiss();
    }
}
