/*
 * Background load for GifPickerView: fetches the hot GIF list from GifFavoriteManager and records
 * each entry's webp URL against its secondary webp URL in KeyValueCache. On completion it fills
 * the picker's adapter, adds the footer and shine, and sets the load state.
 */
package com.kwai.sogame.combus.ui.gif.view;

import com.kwai.chat.components.clogic.async.WeakAsyncTask;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.favorite.GifFavoriteManager;
import com.kwai.sogame.subbus.chat.cloud.KeyValueCache;

import java.util.List;

final class GifLoadTask extends WeakAsyncTask<Void, Void, List<GifEmojiInfo>, GifPickerView> {

    GifLoadTask(GifPickerView gifPickerView) {
        super(gifPickerView);
    }

    @Override
    protected List<GifEmojiInfo> runInBackground(GifPickerView gifPickerView, Void... params) {
        List<GifEmojiInfo> gifs = GifFavoriteManager.getHotGifs();
        if (gifs != null && gifs.size() > 0) {
            for (GifEmojiInfo gif : gifs) {
                KeyValueCache.put(gif.getWebpUrl(), gif.getSecondaryWebpUrl());
            }
        }
        return gifs;
    }

    @Override
    protected void onPostExecuteTarget(GifPickerView gifPickerView, List<GifEmojiInfo> result) {
        if (gifPickerView == null) {
            return;
        }
        // A non-null list counts as success even when empty, while a null result or a missing
        // adapter shows the failure layout instead.
        if (result != null && gifPickerView.adapter != null) {
            gifPickerView.adapter.setEmojiList(result);
            gifPickerView.addFooter();
            gifPickerView.showShine();
            gifPickerView.updateLoadState(true);
        } else {
            gifPickerView.updateLoadState(false);
        }
    }

}
