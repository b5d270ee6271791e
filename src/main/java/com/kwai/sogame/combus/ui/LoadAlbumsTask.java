/*
 * Async loader for PhotoAlbumActivity's album list. Before it runs, it shows a loading header in
 * the album adapter. In the background it fetches bucket items from LocalMediaManager. Afterwards
 * it removes the header, puts the buckets in the adapter and stops the loading animation. Each
 * step works on the target that WeakAsyncTask passes in.
 */
package com.kwai.sogame.combus.ui;

import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;
import com.kwai.chat.components.appbiz.media.LocalMediaManager;
import com.kwai.chat.components.clogic.async.WeakAsyncTask;
import com.kwai.chat.components.utils.DisplayUtils;

import java.util.List;

class LoadAlbumsTask extends WeakAsyncTask<Void, Void, List<LocalMediaBucketItem>,
        PhotoAlbumActivity> {

    final PhotoAlbumActivity owner;

    /**
     * Created in onPreExecuteTarget only when the adapter exists; otherwise it stays null and the
     * final stopRefresh is skipped.
     */
    MDGlobalLoadingView loadingView;

    LoadAlbumsTask(PhotoAlbumActivity activity,PhotoAlbumActivity target) {
        super(target);
        this.owner = activity;
    }

    @Override
    protected void onPreExecuteTarget(PhotoAlbumActivity target) {
        super.onPreExecuteTarget(target);

        if (target.albumAdapter != null) {
            loadingView = new MDGlobalLoadingView(target);
            // Adds 15 dp of padding above and below the loading indicator.
            loadingView.setPadding(0, DisplayUtils.dpToPx(target, 15.0F), 0, DisplayUtils.dpToPx(target, 15.0F));
            loadingView.startRefresh(0.0F, 0.0F);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingView.setLayoutParams(layoutParams);
            target.albumAdapter.setHeaderView(loadingView);
        }
    }

    @Override
    protected List<LocalMediaBucketItem> runInBackground(PhotoAlbumActivity target, Void... params) {
        return LocalMediaManager.getInstance().getBucketItems();
    }

    @Override
    protected void onPostExecuteTarget(PhotoAlbumActivity target, List<LocalMediaBucketItem> result) {
        if (target.albumAdapter != null) {
            // The loading header goes away and the adapter's contents are replaced with the
            // result, not appended to.
            target.albumAdapter.removeHeaderView();
            target.albumAdapter.setItems(result);
        }

        if (loadingView != null) {
            loadingView.stopRefresh();
        }
    }
}
