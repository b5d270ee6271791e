/*
 * Waits for the share view's first layout with a nonzero size, then fills it with the background,
 * profile and share data, and schedules the image share 500 ms later. After that one pass the
 * listener removes itself, so binding and sharing happen once per registration.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;

/**
 * 初始化视图，要分享的屏幕截图
 * <p/>
 */
class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DrawGuessActivity activity;
    final DrawGuessShareView shareView;
    final String text;
    final Bitmap bitmap;
    final boolean shareToChannel;
    final String channel;

    ShareLayoutListener(DrawGuessActivity activity, DrawGuessShareView shareView, String text, Bitmap bitmap, boolean shareToChannel, String channel) {
        this.activity = activity;
        this.shareView = shareView;
        this.text = text;
        this.bitmap = bitmap;
        this.shareToChannel = shareToChannel;
        this.channel = channel;
    }

    @Override
    public void onGlobalLayout() {
        // The product is zero while either side is unmeasured; such passes are skipped and the
        // listener stays registered.
        if (shareView.getHeight() * shareView.getWidth() != 0) {
            Logger.info("share -- onGlobalLayout");
            // Without a downloaded background the view keeps its current one.
            if (activity.shareBgBitmap != null) {
                shareView.setPicBackground(activity.shareBgBitmap);
            }

            shareView.bindShareData(AccountManager.getInstance().getProfile(), activity.shareData, text, bitmap, false);
            // ShareRunnable reads this listener's fields, so they must stay set until it runs.
            activity.postDelayedSafely(new ShareRunnable(this), 500L);
            shareView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
