/*
 * Waits until the newly attached share content view has been laid out. It then fills the view with
 * the QR code and profile, and starts loading the avatar, which QrcodeBitmapConsumer receives on
 * the main thread.
 */
package com.kwai.sogame.combus.relation.capture;

import android.view.ViewTreeObserver;

import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;

class QrcodeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyQrcodeActivity activity;

    QrcodeLayoutListener(MyQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // A layout pass before measuring reports a zero size; the product is zero if either side
        // is.
        if (activity.contentView.getWidth() * activity.contentView.getHeight() != 0) {
            activity.contentView.setQrcode(activity.qrcodeBitmap);
            activity.contentView.setProfile(AccountHelper.getProfileCore());

            FrescoImageWorker.loadBitmapObservable(
                    ImageUrlResolver.getUrlWithSize(
                            AccountHelper.getProfileData().getAvatar(), 5))
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new QrcodeBitmapConsumer(this), throwable -> { });
            // Removed after the first sized pass, so the view is filled and the avatar requested
            // only once.
            activity.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
