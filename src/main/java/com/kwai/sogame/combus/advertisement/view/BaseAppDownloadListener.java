/*
 * Maps the download states of an ad's app to the label on the base view's action text, and moves
 * the base view's progress bar while downloading. When idle the label is the ad's own action
 * description or a download-now string; it then goes through downloading, install and open.
 */
package com.kwai.sogame.combus.advertisement.view;

import android.text.TextUtils;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwai.sogame.R;

class BaseAppDownloadListener implements KsAppDownloadListener {

    final KSAdBaseView adView;
    final KsNativeAd adData;
    final KSAdBaseView baseView;

    BaseAppDownloadListener(KSAdBaseView adView, KsNativeAd adData, KSAdBaseView baseView) {
        this.adView = adView;
        this.adData = adData;
        this.baseView = baseView;
    }

    @Override
    public void onIdle() {
        // TextUtils.isEmpty treats null and "" alike, so a missing description also falls back to
        // the resource string.
        if (!TextUtils.isEmpty(adData.getActionDescription())) {
            baseView.actionText.setText(adData.getActionDescription());
        } else {
            baseView.actionText.setText(R.string.download_now);
        }
    }

    @Override
    public void onProgressUpdate(int progress) {
        baseView.actionText.setText(R.string.downloading);
        baseView.progressBar.setProgress(progress);
    }

    @Override
    public void onDownloadFinished() {
        baseView.actionText.setText(R.string.install_now);
    }

    @Override
    public void onInstalled() {
        baseView.actionText.setText(R.string.open_now);
    }
}
