/*
 * Connects the image save result to ShareAdapter for one platform: a saved image path goes on to
 * saveAndShareImage, and a failure closes the loading dialog and shows a save-failure tip.
 */
package com.kwai.sogame.combus.share;

import com.kwai.sogame.R;

class PlatformShareCallback implements ShareImageUtils.ShareCallback {
    final ShareAdapter adapter;
    final String platform;

    PlatformShareCallback(ShareAdapter adapter, String platform) {
        this.adapter = adapter;
        this.platform = platform;
    }

    @Override
    public void onSuccess(String result) {
        adapter.saveAndShareImage(result, this.platform);
    }

    @Override
    public void onFailed() {
        adapter.hideLoading();
        adapter.activity.showTip(R.string.image_save_fail);
    }
}
