/*
 * Waits for the share view attached in ChatDrawGameProxy.shareDrawGame to be laid out. It then
 * fills the view with the proxy's background, the user's profile, the share info, the text and the
 * bitmap, and schedules ShareRunnable2 to save it 500 ms later. After the first layout with a
 * non-zero size it removes itself, so the save is scheduled only once.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;

class ShareViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatDrawGameProxy proxy;
    final DrawGuessShareView fragmentView;
    final String shareText;
    final Bitmap shareBitmap;
    final boolean shareFlag;
    final int shareRequestCode;

    ShareViewLayoutListener(
            ChatDrawGameProxy proxy,
            DrawGuessShareView fragmentView,
            String shareText,
            Bitmap shareBitmap,
            boolean shareFlag,
            int shareRequestCode) {
        this.proxy = proxy;
        this.fragmentView = fragmentView;
        this.shareText = shareText;
        this.shareBitmap = shareBitmap;
        this.shareFlag = shareFlag;
        this.shareRequestCode = shareRequestCode;
    }

    @Override
    public void onGlobalLayout() {
        // A layout pass with zero width or height returns early and leaves the listener
        // registered. For example, a width of 0 and a height of 1080 give a product of 0.
        if (fragmentView.getHeight() * fragmentView.getWidth() == 0) {
            return;
        }

        Logger.verbose("share -- onGlobalLayout");

        if (proxy.bgBitmap != null) {
            fragmentView.setBgBitmap(proxy.bgBitmap);
        }

        fragmentView.bindData(AccountHelper.getProfileData(),
                proxy.shareInfo, shareText, shareBitmap, false);

        proxy.activity.postDelayedSafely(new ShareRunnable2(this), 500L);

        fragmentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
