package com.kwai.sogame.subbus.loadimage;

import android.view.View;

import com.kwai.sogame.subbus.loadimage.model.LoadingImageItem;

/**
 * Shared by every item view of the adapter. The item is read from the view's tag at click time,
 * so recycled views report the item they show now; a view without an item tag is ignored.
 */
class LoadingImageClickListener implements View.OnClickListener {
    final LoadingImageAdapter adapter;

    LoadingImageClickListener(LoadingImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof LoadingImageItem && adapter.selectListener != null) {
            adapter.selectListener.onItemSelected((LoadingImageItem) tag);
        }
    }
}
