/*
 * Waits for the share view's first layout with a nonzero size. It then fills the view with the
 * user's profile, the share info, the text and the bitmap, and schedules ShareDelayTask 500 ms
 * later to capture it. The fields carry the share request through to the delay task and the image
 * callback.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.kwai.chat.components.log.Logger;
import app.core.AccountHelper;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;

class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CommonGameProxy.DrawGuessHelper holder;
    final DrawGuessShareView view;
    final String shareText;
    final Bitmap bitmap;
    final boolean shareMode;
    final int shareType;

    ShareLayoutListener(
            CommonGameProxy.DrawGuessHelper holder, DrawGuessShareView view, String shareText, Bitmap bitmap,
            boolean shareMode, int shareType) {
        this.holder = holder;
        this.view = view;
        this.shareText = shareText;
        this.bitmap = bitmap;
        this.shareMode = shareMode;
        this.shareType = shareType;
    }

    @Override
    public void onGlobalLayout() {
        // A zero width or height gives a product of 0; for example, 0 x 720 before measurement
        // gives 0. The listener then stays registered and waits for the next layout pass.
        if (view.getHeight() * view.getWidth() == 0) {
            return;
        }
        Logger.log("share -- onGlobalLayout");
        if (holder.shareBitmap != null) {
            view.setBackgroundBitmap(holder.shareBitmap);
        }
        view.bindProfile(AccountHelper.getProfile(), holder.shareInfo, shareText, bitmap, false);
        holder.proxy.activity.postDelayedSafely(new ShareDelayTask(this), 500L);
        // The listener removes itself after the first nonzero layout, so binding and capture are
        // scheduled only once even if layout happens again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
