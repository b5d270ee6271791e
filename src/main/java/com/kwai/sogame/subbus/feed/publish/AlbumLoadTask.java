/*
 * Loads the list of local media buckets off the main thread and shows a spinning footer in the
 * album list while it runs. onPreExecuteTarget builds a loading view with 15 dp of padding above
 * and below and sets it as the adapter's footer. runInBackground asks LocalMediaManager for the
 * buckets, with or without video according to the activity's includeVideo flag.
 * onPostExecuteTarget then removes the footer, hands the items to the adapter and stops the
 * spinner.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;
import com.kwai.chat.components.appbiz.media.LocalMediaManager;
import com.kwai.chat.components.clogic.async.WeakAsyncTask;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.ui.MDGlobalLoadingView;

import java.util.List;

class AlbumLoadTask extends WeakAsyncTask<Void, Void, List<LocalMediaBucketItem>, AlbumSelectActivity> {
    final AlbumSelectActivity albumActivity;
    /**
     * Carries the spinner from the first callback to the last. It stays null when the adapter was
     * null before the load, and in that case the stop call at the end is skipped.
     */
    MDGlobalLoadingView loadingView;

    AlbumLoadTask(AlbumSelectActivity albumActivity, AlbumSelectActivity originalTarget) {
        super(originalTarget);
        this.albumActivity = albumActivity;
    }

    @Override
    protected void onPreExecuteTarget(AlbumSelectActivity target) {
        super.onPreExecuteTarget(target);
        if (target.adapter != null) {
            loadingView = new MDGlobalLoadingView(target);
            loadingView.setPadding(0, DisplayUtils.dpToPx(target, 15.0F), 0, DisplayUtils.dpToPx(target, 15.0F));
            loadingView.startRefresh(0.0F, 0.0F);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingView.setLayoutParams(layoutParams);
            target.adapter.setFooterView(loadingView);
        }
    }

    @Override
    protected List<LocalMediaBucketItem> runInBackground(AlbumSelectActivity target, Void... unused) {
        return LocalMediaManager.getInstance().fetchBucketItems(albumActivity.includeVideo);
    }

    @Override
    protected void onPostExecuteTarget(AlbumSelectActivity target, List<LocalMediaBucketItem> itemList) {
        if (target.adapter != null) {
            albumActivity.adapter.removeFooterView();
            target.adapter.setItems(itemList);
        }
        if (loadingView != null) {
            loadingView.stopRefresh();
        }
    }
}
