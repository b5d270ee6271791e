/*
 * Dialog button listener that sends the given message together with its attachment to the item's
 * target when clicked, but only if the network is available; with no network the click does
 * nothing.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.content.DialogInterface;

import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final MessageListItem item;
    final ChatMessage message;
    ConfirmDeleteListener(MessageListItem item, ChatMessage message) {
        this.item = item;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (SoGameUtils.isNetworkAvailable()) {
            MessageListItem.sendMessageWithAttachment(message, item.targetInfo);
        }
    }
}
