/*
 * Handles the outcome of rendering the share view to an image. On success it either shares the
 * file to a platform or only reports that it was saved, depending on shareMode. Either way the
 * share view is then hidden and loading dismissed in a step posted to the activity. All state is
 * reached through the delay task, its layout listener and the helper.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;

class ShareImageCallback implements ShareImageUtils.ShareCallback {

    final ShareDelayTask delayTask;

    ShareImageCallback(ShareDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void onSuccess(String imgPath) {
        // When shareMode is true, the saved file path is shared to the platform given by
        // shareType. When it is false, the image was only saved, so a success toast is enough.
        if (delayTask.layoutListener.shareMode) {
            Logger.log("share -- img generate succ, imgPath = " + imgPath);
            PicInfo picInfo = new PicInfo();
            picInfo.setImageUrl(imgPath);
            ShareManager.getInstance().shareToPlatformId(delayTask.layoutListener.shareType,
                    delayTask.layoutListener.holder.proxy.activity, picInfo);
        } else {
            ToastUtils.showToast(R.string.image_save_success);
        }
        // Cleanup is posted to the activity and checks the activity again when it runs, because
        // the activity may have been cleared by then.
        delayTask.layoutListener.holder.proxy.activity.postSafely(() -> {
            if (delayTask.layoutListener.holder.proxy.activity != null) {
                DrawGuessShareView.hide(delayTask.layoutListener.holder.proxy.activity);
                delayTask.layoutListener.holder.proxy.activity.dismissLoading();
            }
        });
    }

    @Override
    public void onFailed() {
        Logger.d("share -- img generate fail");
        // On failure the share view is reset too, loading is dismissed and a failure toast is
        // shown.
        delayTask.layoutListener.holder.proxy.activity.postSafely(() -> {
            if (delayTask.layoutListener.holder.proxy.activity != null) {
                DrawGuessShareView.hide(delayTask.layoutListener.holder.proxy.activity);
                delayTask.layoutListener.holder.proxy.activity.dismissLoading();
                delayTask.layoutListener.holder.proxy.activity.showToast(R.string.image_save_fail);
            }
        });
    }
}
