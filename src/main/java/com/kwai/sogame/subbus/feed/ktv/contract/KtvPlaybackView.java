package com.kwai.sogame.subbus.feed.ktv.contract;

import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Preview screen that KtvPreviewPresenter drives: it is told when the preview is ready or failed,
 * shows and hides the export progress, and publishes the exported work.
 */
public interface KtvPlaybackView {

    <T> LifecycleTransformer<T> bindToLifecycle();

    void onPreviewReady();

    void onPreviewFailed();

    void publish(KtvInfo finalInfo, String desc);

    void setRefreshing(boolean isRefresh);

    void hideLoading();
}
