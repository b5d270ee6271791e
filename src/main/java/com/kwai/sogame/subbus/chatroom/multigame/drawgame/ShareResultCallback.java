/*
 * Handles the outcome of building the share image that ShareDelayTask started, reading channel,
 * saveOnly and activity from the task's layout listener. On success it routes the generated file
 * to a channel chosen by name or shows a saved toast. On failure it logs and shows a save-failed
 * toast.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.manager.ShareManager;
import com.kwai.chat.components.myshare.qq.QQProxy;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.media.MediaConstants;
import com.kwai.sogame.combus.share.ShareCallback;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;

class ShareResultCallback implements ShareCallback {

    final ShareDelayTask delayTask;

    ShareResultCallback(ShareDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    /**
     * imgPath为生成图片的路径
     */
    @Override
    public void onShareSucceeded(String imgPath) {
        // When saveOnly is false, the file goes to the chosen channel, and an unknown channel does
        // nothing more. When it is true, only the saved toast is shown.
        if (!delayTask.layoutListener.saveOnly) {
            Logger.log("share -- img generate succ, imgPath = " + imgPath);
            // The generated file path becomes the image URL of the PicInfo that every channel
            // receives.
            PicInfo info = new PicInfo();
            info.setImageUrl(imgPath);
            // Channels match exactly and case-sensitively; the literal comes first in equals, so a
            // null channel falls through to no action without throwing.
            if ("wechat".equals(delayTask.layoutListener.channel)) {
                ShareManager.getInstance().shareToWechat(info);
            } else if ("moments".equals(delayTask.layoutListener.channel)) {
                ShareManager.getInstance().shareToMoments(info);
            } else if ("qq".equals(delayTask.layoutListener.channel)) {
                // QQ and Qzone go through QQProxy with the activity and app name, while WeChat and
                // Moments use the shared ShareManager instance.
                QQProxy.start(info, delayTask.layoutListener.activity, "YOUR_QQ_APP_ID",
                        MediaConstants.appName);
            } else if ("qzone".equals(delayTask.layoutListener.channel)) {
                QQProxy.startQzone(info, delayTask.layoutListener.activity, "YOUR_QQ_APP_ID",
                        MediaConstants.appName);
            }
        } else {
            SoGameUtils.showToast(R.string.image_save_success);
        }

        // The share view is removed after either outcome and is posted to the activity.
        delayTask.layoutListener.activity.postSafely(() -> {
            DrawGuessShareView.removeFromActivity(delayTask.layoutListener.activity);
        });
    }

    @Override
    public void onShareFailed() {
        Logger.e("share -- img generate fail");
        SoGameUtils.showToast(R.string.image_save_fail);
        // Same cleanup as on success, so a failed share does not leave the share view attached.
        delayTask.layoutListener.activity.postSafely(() -> {
            DrawGuessShareView.removeFromActivity(delayTask.layoutListener.activity);
        });
    }
}
