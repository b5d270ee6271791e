/*
 * Turns the popup menu's copy action into a collect action: choosing it adds the long-pressed
 * emoji to favorites through GifFavoriteManager, with the picker adapter's context and the fixed
 * argument 1.
 */
package com.kwai.sogame.combus.ui.gif.adapter;

import com.kwai.sogame.combus.ui.CopyPopupMenu;
import com.kwai.sogame.combus.ui.gif.favorite.GifFavoriteManager;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

class GifFavoriteMenuListener implements CopyPopupMenu.CopyListener {

    final GifEmojiInfo emojiInfo;
    final GifPickerAdapter adapter;

    GifFavoriteMenuListener(GifPickerAdapter adapter, GifEmojiInfo info) {
        this.adapter = adapter;
        this.emojiInfo = info;
    }

    @Override
    public void onCopy() {
        GifFavoriteManager.addFavorite(adapter.getPickerContext(), emojiInfo, 1);
    }
}
