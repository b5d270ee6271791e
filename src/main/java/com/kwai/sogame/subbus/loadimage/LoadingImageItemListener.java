package com.kwai.sogame.subbus.loadimage;

import com.kwai.sogame.subbus.loadimage.model.LoadingImageItem;

class LoadingImageItemListener implements LoadingImageAdapter.OnItemUpdateListener {

    final MyLoadingImageFragment fragment;

    LoadingImageItemListener(MyLoadingImageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Null items are ignored. Otherwise both the item object and the entry with its id are
     * refreshed.
     */
    @Override
    public void onItemUpdated(LoadingImageItem item) {
        if (item != null) {
            fragment.refreshItem(item);
            fragment.refreshItemById(item.getId());
        }
    }

}
