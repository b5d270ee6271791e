/*
 * Handles the result of saving the proxy's share image, reading its settings through
 * ShareRunnable2's listener. On success with shareFlag set, it shares the saved file to the
 * platform identified by shareRequestCode; without the flag it only toasts that the image was
 * saved. Either way the cleanup is posted to the activity, and it also hides the proxy's loading
 * indicator.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;

class ShareImageListener implements ShareImageUtils.ShareCallback {
    final ShareRunnable2 runnable;

    ShareImageListener(ShareRunnable2 runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(String imgPath) {
        if (runnable.listener.shareFlag) {
            Logger.verbose("share -- img generate succ, imgPath = " + imgPath);

            PicInfo picInfo = new PicInfo();
            picInfo.setImageUrl(imgPath);
            ShareManager.getInstance().shareToPlatformId(
                    runnable.listener.shareRequestCode,
                    runnable.listener.proxy.activity,
                    picInfo);
        } else {
            ToastUtils.showToast(R.string.image_save_success);
        }

        // The posted task checks the activity again because it runs after this callback, when the
        // proxy may no longer have one. On success it detaches the share view as well.
        runnable.listener.proxy.activity.postSafely(() -> {
            if (runnable.listener.proxy.activity != null) {
                DrawGuessShareView.detach(runnable.listener.proxy.activity);
                runnable.listener.proxy.activity.dismissLoading3();
            }
        });
    }

    @Override
    public void onFailed() {
        Logger.warn("share -- img generate fail");
        // On failure the loading indicator is hidden and the failure tip is shown inside the same
        // guarded posted task.
        runnable.listener.proxy.activity.postSafely(() -> {
            if (runnable.listener.proxy.activity != null) {
                runnable.listener.proxy.activity.dismissLoading3();
                runnable.listener.proxy.activity.showTip(R.string.image_save_fail);
            }
        });
    }
}
