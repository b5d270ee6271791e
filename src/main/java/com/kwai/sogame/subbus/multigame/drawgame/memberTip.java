/*
 * A one-shot layout listener that waits until the share view has a non-zero size. It then binds
 * the profile, the activity's share content, the description and the bitmap, and schedules a
 * ShareImageTask 500 ms later. After that first sized layout, it unregisters itself.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;

class memberTip implements ViewTreeObserver.OnGlobalLayoutListener {

    final DrawGuessActivity activity;
    final Bitmap bitmap;
    final String shareDesc;
    final DrawGuessShareView shareView;
    final boolean withCover;

    memberTip(DrawGuessActivity drawguessactivity, DrawGuessShareView drawGuessShareView,
              String s, Bitmap bitmap, boolean flag, String title) {
        activity = drawguessactivity;
        this.shareView = drawGuessShareView;
        this.shareDesc = s;
        this.bitmap = bitmap;
        this.withCover = flag;
        this.shareTitle = title;
    }

    @Override
    public void onGlobalLayout() {
        // wait until the share view has been laid out with a non-empty size
        if (shareView.getHeight() * shareView.getWidth() == 0) {
            // Returning early leaves the listener registered, so it runs again on the next layout
            // pass.
            return;
        }
        Logger.log("share -- onGlobalLayout");
        // shareExtra is optional and is applied only when the activity holds one.
        if (activity.shareExtra != null) {
            shareView.setShareExtra(activity.shareExtra);
        }
        shareView.bindShareData(AccountHelper.getProfileData(),
                activity.shareContent, shareDesc, bitmap, false);
        // The task receives this listener, which gives it the stored fields.
        activity.postDelayed(new ShareImageTask(this), 500L);
        // Removing the listener here means the binding and scheduling happen once, even though
        // layout passes keep firing.
        shareView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    final String shareTitle;
}
