/*
 * Handles a tap on the pop-up menu of a travel text bubble. Index 0 copies the message text to the
 * clipboard. Index 1 depends on who sent the message: for the user's own message it calls the list
 * item's recall guide check, and otherwise it passes the message and the item's target info to
 * MessageListItem.sendOrCancelMessage. Any other index does nothing.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild.travel;

import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.view.ChatBubbleMenu;

 class TravelBubbleMenuListener implements ChatBubbleMenu.ChatBubbleMenuListener {
     final TravelTextBubbleChildView view;
     final ChatMessage message;
     final boolean isSelf;
     final MessageListItem listItem;
     final ChatBubbleMenu callback;


     TravelBubbleMenuListener(TravelTextBubbleChildView view, ChatMessage message, boolean isSelf, MessageListItem listItem, ChatBubbleMenu callback) {
         this.view = view;
         this.message = message;
         this.isSelf = isSelf;
         this.listItem = listItem;
         this.callback = callback;
     }

     @Override
     public void onMenuItemClicked(int index) {
         switch (index) {
             case 0:// 复制
                 AppUtils.copyToClipboard(message.getText());
                 break;
             case 1:
                 if (isSelf) {
                     // 撤回
                     listItem.checkRecallGuide();
                 } else {
                     MessageListItem.sendOrCancelMessage(message, listItem.getTargetInfo());
                 }
                 break;
             default:
                 break;
         }
         // This runs after the switch for every index, so the menu closes even when no case
         // matched.
         callback.dismiss();

     }
 }
