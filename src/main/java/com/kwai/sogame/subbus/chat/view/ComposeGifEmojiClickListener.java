/*
 * On a safe click, packs the stored emoji values into a new GifEmojiInfo and posts a
 * GifChooseOkEvent on the event bus. The event carries the hash code of composeGifView's context
 * and the string "GEN_GIF".
 */
package com.kwai.sogame.subbus.chat.view;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.event.GifChooseOkEvent;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

class ComposeGifEmojiClickListener extends SafeClickListener {
    final ComposeGifView composeGifView;
    final int emojiType;
    final int emojiWidth;
    final String emojiUrl;
    final String emojiName;

    /**
     * All five values are fixed when the listener is built, so each emoji button needs its own
     * instance.
     */
    ComposeGifEmojiClickListener(ComposeGifView composeGifView, int emojiType, int emojiWidth, String emojiUrl, String emojiName) {
        this.composeGifView = composeGifView;
        this.emojiType = emojiType;
        this.emojiWidth = emojiWidth;
        this.emojiUrl = emojiUrl;
        this.emojiName = emojiName;
    }

    @Override
    public void onSafeClick(View v) {
        GifEmojiInfo localGifEmojiInfo = new GifEmojiInfo();
        // Values go to the setters as stored: emojiType to setGifHeight, emojiWidth to setGifWidth,
        // emojiName to setThumbUrl.
        localGifEmojiInfo.setGifHeight(this.emojiType);
        localGifEmojiInfo.setGifWidth(this.emojiWidth);
        localGifEmojiInfo.setWebpUrl(this.emojiUrl);
        localGifEmojiInfo.setThumbUrl(this.emojiName);
        // A new GifEmojiInfo is built on every click, so no two posted events share one object.
        EventBusUtils.post(new GifChooseOkEvent(this.composeGifView.getContext().hashCode(), localGifEmojiInfo, "GEN_GIF"));
    }
}
