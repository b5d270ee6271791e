/*
 * Copy listener for a text bubble that puts the bound message's text on the system clipboard; the
 * text comes from the ChatMessage, not from the view.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import com.kwai.sogame.combus.ui.OnCopyClickListener;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

class CopyTextCallback implements OnCopyClickListener {

    final TextBubbleChildView view;
    final ChatMessage data;

    CopyTextCallback(TextBubbleChildView view, ChatMessage data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onCopy() {
        SoGameUtils.copyToClipboard((CharSequence) data.getText());
    }
}
