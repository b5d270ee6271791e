/*
 * Handles a copy click by adding one GIF to favorites through the favorite manager, using the
 * context of the adapter it was built with.
 */
package com.kwai.sogame.combus.ui.gif.adapter;

import com.kwai.sogame.combus.ui.OnCopyClickListener;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.favorite.GifFavoriteManager;

class CollectAction implements OnCopyClickListener{

    /**
     * The adapter is read only when the click fires, so the host context is fetched at that moment
     * rather than at construction.
     */
    final GifPickerAdapter picker;
    final GifEmojiInfo info;

    CollectAction(GifPickerAdapter picker, GifEmojiInfo info) {
        this.picker = picker;
        this.info = info;
    }

    @Override
    public void onCopy() {
        GifFavoriteManager.collectGif(picker.getHostContext(), info, 1);
    }
}
