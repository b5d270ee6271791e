/*
 * Fetches hot GIFs off the main thread and stores each animated URL's static URL in KeyValueStore.
 * Back on the main thread, it fills the picker's adapter and reports whether loading succeeded.
 */
package com.kwai.sogame.combus.ui.gif.view;

import com.kwai.chat.components.base.async.RefAsyncTask;
import com.kwai.sogame.combus.ui.gif.favorite.GifFavoriteManager;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.subbus.chat.send.KeyValueStore;

import java.util.List;

final class LoadGifsTask extends RefAsyncTask<Void, Void, List<GifEmojiInfo>, GifPickerView> {

    LoadGifsTask(GifPickerView gifPickerView) {
        super(gifPickerView);
    }

    @Override
    protected List<GifEmojiInfo> doInBackground(GifPickerView view, Void... voids) {
        List<GifEmojiInfo> hotGifEmojiInfoList = GifFavoriteManager.getHotGifs();
        // A null or empty list skips the store loop, and null is still returned, which
        // onPostExecute treats as failure.
        if (hotGifEmojiInfoList != null && hotGifEmojiInfoList.size() > 0) {
            for (GifEmojiInfo info : hotGifEmojiInfoList) {
                KeyValueStore.put(info.getWebpUrl(), info.getStaticUrl());
            }
        }
        return hotGifEmojiInfoList;
    }

    @Override
    protected void onPostExecute(GifPickerView view, List<GifEmojiInfo> gifEmojiInfoList) {
        // The view reaches this method through the task's reference wrapper and can be null here,
        // in which case nothing is updated.
        if (view == null) {
            return;
        }
        // An empty but non-null list still counts as success: the adapter is set to no items, the
        // footer is added and the shine is shown.
        if (null != gifEmojiInfoList && null != view.adapter) {

            view.adapter.setItems(gifEmojiInfoList);
            view.addFooter();
            view.showShine();
            view.showLoadResult(true);
        } else {
            view.showLoadResult(false);
        }

    }
}
