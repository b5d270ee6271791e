/*
 * Async loader for PhotoPickerActivity. In the background it fetches recent media and wraps it in
 * an all-images bucket stored on the activity. On the main thread it then refreshes the album
 * title and fills the picker adapter.
 */
package com.kwai.sogame.combus.ui;

import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;
import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.appbiz.media.LocalMediaManager;
import com.kwai.chat.components.clogic.async.WeakAsyncTask;

import java.util.ArrayList;
import java.util.List;

class LoadMediaTask extends WeakAsyncTask<Void, Void, ArrayList<LocalMediaItem>,
        PhotoPickerActivity> {

    final PhotoPickerActivity owner;

    LoadMediaTask(PhotoPickerActivity ownerr, PhotoPickerActivity target) {
        super(target);
        this.owner = ownerr;
    }

    @Override
    protected ArrayList<LocalMediaItem> runInBackground(PhotoPickerActivity target, Void... 				params) {

        ArrayList<LocalMediaItem> list = LocalMediaManager.getInstance().getRecentMedia();
        // currentBucket is assigned here in the background step, so it is already set when
        // updateAlbumTitle runs after the task.
        target.currentBucket = new LocalMediaBucketItem();
        target.currentBucket.setAllImages(true);
        target.currentBucket.setItems(list);

        return list;
    }

    @Override
    protected void onPostExecuteTarget(final PhotoPickerActivity target, ArrayList<LocalMediaItem> result) {
        target.updateAlbumTitle();
        if (target.adapter != null) {
            target.adapter.setItems((List) result);
        }
    }
}
