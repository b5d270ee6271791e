/*
 * View contract for the chat message list: a loading indicator, scrolling to the bottom,
 * refreshing or clearing, a status code, GIF emoji results and a gift message.
 */
package com.kwai.sogame.subbus.chat.contract;

import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import java.util.List;

public interface ChatListView {
    void showLoading();

    void hideLoading();

    void scrollToBottom();

    void refreshList();

    void clearList();

    void showStatus(int status);

    void showGifEmojis(List<GifEmojiInfo> gifEmojiInfoList);

    void showGiftMessage(String giftPageId, String giftId, int giftNumber, int giftContType);
}
