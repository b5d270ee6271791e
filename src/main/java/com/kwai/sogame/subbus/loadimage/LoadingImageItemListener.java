package com.kwai.sogame.subbus.loadimage;

import com.kwai.sogame.subbus.loadimage.model.LoadingImageItem;

class LoadingImageItemListener implements LoadingImageAdapter.ItemSelectListener {

    final MyLoadingImageFragment fragment;

    LoadingImageItemListener(MyLoadingImageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Null items are ignored. Otherwise the item's dialog is shown and the click is reported with
     * its id.
     */
    @Override
    public void onItemSelected(LoadingImageItem item) {
        if (item != null) {
            fragment.showItemDialog(item);
            fragment.reportItemClick(item.getId());
        }
    }

}
