/*
 * Handles the result of saving a share image from the game over screen, reading its settings
 * through the ShareRunnable's layoutListener. On success it either hands the saved file to the
 * platform named by shareDesc or shows a toast saying the image was saved. On failure it shows a
 * failure toast. In both cases the share view is hidden afterwards through the activity's
 * postSafely.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;

class GameOverShareListener implements ShareImageUtils.ShareCallback {
    final ShareRunnable runnable;

    GameOverShareListener(ShareRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(String imgPath) {
        // When shareFlag is true, the saved file goes to the platform named by shareDesc.
        // When false, the image was only saved, so the user just gets a toast.
        if (runnable.layoutListener.shareFlag) {
            Logger.verbose("share -- img generate succ, imgPath = " + imgPath);

            PicInfo picInfo = new PicInfo();
            picInfo.setImageUrl(imgPath);
            ShareManager.getInstance().shareToPlatformName(
                    runnable.layoutListener.shareDesc, runnable.layoutListener.activity, picInfo);
        } else {
            ToastUtils.showToast(R.string.image_save_success);
        }
        // Runs for both the share and save-only paths, so the share view is hidden whichever way
        // the save succeeded.
        runnable.layoutListener.activity.postSafely(() -> DrawGuessShareView.hide(runnable.layoutListener.activity));
    }

    @Override
    public void onFailed() {
        Logger.error("share -- img generate fail");
        ToastUtils.showToast(R.string.image_save_fail);
        runnable.layoutListener.activity.postSafely(() -> DrawGuessShareView.hide(runnable.layoutListener.activity));
    }
}
