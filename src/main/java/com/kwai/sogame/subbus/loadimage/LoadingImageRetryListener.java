/*
 * On retry, shows the loading state and reloads the list. The refresh is forced exactly when the
 * manager's ready flag, set from the last badge event, is true.
 */
package com.kwai.sogame.subbus.loadimage;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class LoadingImageRetryListener extends SafeClickListener{

    final MyLoadingImageFragment fragment;

    LoadingImageRetryListener(MyLoadingImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.showLoadingOrEmpty(true);
        fragment.presenter.loadImageList(LoadingImageManager.getInstance().isReady());
    }
}
