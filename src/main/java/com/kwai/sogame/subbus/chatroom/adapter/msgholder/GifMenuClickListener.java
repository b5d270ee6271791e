/*
 * Handles the long-press menu on a GIF bubble, adding the attachment to favorites when the first
 * item is chosen.
 */
package com.kwai.sogame.subbus.chatroom.adapter.msgholder;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chat.view.ChatBubbleMenu;

class GifMenuClickListener implements ChatBubbleMenu.ChatBubbleMenuListener {

    final ChatRoomGifMsgHolder holder;
    final Attachment attachment;
    final ChatBubbleMenu menu;

    GifMenuClickListener(ChatRoomGifMsgHolder holder, Attachment attachment, ChatBubbleMenu menu) {
        this.holder = holder;
        this.attachment = attachment;
        this.menu = menu;
    }

    /**
     * Any click dismisses the menu; only index 0, the collect item, calls collectGif.
     */
    @Override
    public void onMenuItemClicked(int index) {
        if (index == 0) {
            ChatRoomGifMsgHolder.collectGif(holder.context, attachment);
        }
        menu.dismiss();
    }
}
