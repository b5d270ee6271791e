/*
 * Loads recent local media in the background and shows it on the gallery wall. runInBackground
 * queries LocalMediaManager, including video or not according to includeVideo. It wraps the list
 * in a fresh bucket marked as all images and stores that bucket as the activity's
 * currentBucketItem. onPostExecuteTarget then updates the album title and gives the adapter the
 * items converted to SequenceLocalMediaItem.
 */
package com.kwai.sogame.subbus.feed.publish;

import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;
import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.appbiz.media.LocalMediaManager;
import com.kwai.chat.components.clogic.async.WeakAsyncTask;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

import java.util.ArrayList;

class GalleryLoadTask extends WeakAsyncTask<Void, Void, ArrayList<LocalMediaItem>, GalleryWallActivity> {
    final GalleryWallActivity wallActivity;

    GalleryLoadTask(GalleryWallActivity wallActivity, GalleryWallActivity target) {
        super(target);
        this.wallActivity = wallActivity;
    }

    @Override
    protected ArrayList<LocalMediaItem> runInBackground(GalleryWallActivity target, Void... unused) {
        ArrayList<LocalMediaItem> dataList = LocalMediaManager.getInstance().queryRecentMedia(wallActivity.includeVideo);
        // Set here, before the result is delivered, so the new bucket is already in place when
        // onPostExecuteTarget runs.
        target.currentBucketItem = new LocalMediaBucketItem();
        target.currentBucketItem.setAllImages(true);
        target.currentBucketItem.setItems(dataList);
        return dataList;
    }

    @Override
    protected void onPostExecuteTarget(GalleryWallActivity target, ArrayList<LocalMediaItem> dataList) {
        target.updateAlbumTitle();
        // When the adapter is null the items are not shown, although the bucket and the title are
        // still updated.
        if(target.adapter != null){
            target.adapter.setItems(SequenceLocalMediaItem.fromMediaList(dataList));
        }
    }
}
