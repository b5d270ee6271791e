/*
 * Continues an image share after the image step reports back. On success it forwards the platform
 * type and saved file name to the adapter; on failure it hides loading and shows a save-failed
 * tip.
 */
package com.kwai.sogame.combus.share;

import com.kwai.sogame.R;

class ShareImageCallback implements ShareCallback {
    final ShareAdapter adapter;
    final String fileName;

    ShareImageCallback(ShareAdapter shareAdapter, String fileName) {
        this.adapter = shareAdapter;
        this.fileName = fileName;
    }

    @Override
    public void onShareSucceeded(String type) {
        adapter.sharePicToPlatform(type, fileName);
    }

    @Override
    public void onShareFailed() {
        adapter.dismissLoading();
        adapter.activity.showTipResource(R.string.image_save_fail);
    }
}
