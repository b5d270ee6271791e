/*
 * Dialog button handler. When the network is available, it passes the stored message and the row's
 * target info to MessageListItem.handleOutgoingMessage; otherwise the click does nothing.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.content.DialogInterface;

import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

class DeleteMessageDialogListener implements DialogInterface.OnClickListener {
    final MessageListItem item;
    final ChatMessage message;

    DeleteMessageDialogListener(MessageListItem item, ChatMessage message) {
        this.item = item;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SoGameUtils.isNetworkAvailable()) {
            MessageListItem.handleOutgoingMessage(message, item.targetInfo);
        }
    }
}
