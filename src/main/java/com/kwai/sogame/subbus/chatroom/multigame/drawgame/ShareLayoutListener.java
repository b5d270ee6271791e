/*
 * Waits for the share view's first layout pass that gives it a size, then fills it with the
 * background bitmap, the account profile, the activity's shareInfo, the title and the drawing. It
 * then schedules the image save through ShareRunnable 500 ms later and unregisters itself, so this
 * work runs once per registration.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.kwai.chat.components.log.Logger;
import app.core.AccountHelper;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;

class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChatRoomDrawGuessActivity activity;
    final DrawGuessShareView shareView;
    final String shareTitle;
    final Bitmap drawingBitmap;
    final boolean shareFlag;
    final String shareDesc;

    ShareLayoutListener(ChatRoomDrawGuessActivity activity,
            DrawGuessShareView shareView, String shareTitle,Bitmap drawingBitmap, boolean shareFlag,
            String shareDesc) {
        this.activity = activity;
        this.shareView = shareView;
        this.shareTitle = shareTitle;
        this.drawingBitmap = drawingBitmap;
        this.shareFlag = shareFlag;
        this.shareDesc = shareDesc;
    }


    @Override
    public void onGlobalLayout() {
        // The product is zero while either side is zero. Passes before the view has a size are
        // skipped and the listener stays registered for the next pass.
        if (shareView.getHeight() * shareView
                .getWidth() != 0) {
            Logger.v("share -- onGlobalLayout");
            // Without a stored shareBitmap from BitmapBgCallback, the view keeps its own
            // background.
            if (activity.shareBitmap != null) {
                shareView.setBackgroundBitmap(activity.shareBitmap);
            }
            shareView.bindProfile(AccountHelper.getProfile(), activity.shareInfo,
                    shareTitle, drawingBitmap, false);
            activity.postDelayedSafely(new ShareRunnable(this), 500L);
            // Removed only after a sized pass has been handled, so later layout passes cannot bind
            // or save a second time.
            shareView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

}
