/*
 * Loads all local media for GalleryWallActivity and hands it to the gallery grid. doInBackground
 * fetches every item through LocalMediaManager and wraps the items in a new all-media
 * LocalMediaBucketItem, stored as the activity's currentBucketItem. onPostExecute then refreshes
 * the album label and passes the adapter the items converted to SequenceLocalMediaItem.
 */
package com.kwai.sogame.subbus.feed.publish;

import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;
import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.appbiz.media.LocalMediaManager;
import com.kwai.chat.components.base.async.HostAsyncTask;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

import java.util.ArrayList;
import java.util.List;

class GalleryWallLoadTask extends HostAsyncTask<Void, Void, ArrayList<LocalMediaItem>, GalleryWallActivity> {

    final GalleryWallActivity activity;

    GalleryWallLoadTask(GalleryWallActivity host, GalleryWallActivity activity) {
        super(activity);
        this.activity = host;
    }

    @Override
    protected ArrayList<LocalMediaItem> doInBackground(GalleryWallActivity activity, Void... params) {
        ArrayList<LocalMediaItem> items = LocalMediaManager.getInstance().loadAllMedia(true);
        // currentBucketItem is written here and read by updateChooseAlbumText in onPostExecute, so
        // the label describes this new bucket.
        activity.currentBucketItem = new LocalMediaBucketItem();
        activity.currentBucketItem.setAllMedia(true);
        activity.currentBucketItem.setMediaItems(items);
        return items;
    }

    @Override
    protected void onPostExecute(GalleryWallActivity activity, ArrayList<LocalMediaItem> ca) {
        activity.updateChooseAlbumText();
        // With no adapter yet, the loaded items are not shown, although currentBucketItem has
        // already been set.
        if (activity.adapter != null) {
            activity.adapter.setData((List) SequenceLocalMediaItem.fromLocalMediaList(ca));
        }
    }
}
