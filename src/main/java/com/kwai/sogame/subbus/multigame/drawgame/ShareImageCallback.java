/*
 * Receives the result of rendering the share view to an image for ShareImageTask. With withCover
 * set, the saved file path is handed to the share manager along with the page's title. Without it
 * the image was only being saved, so a success toast is shown instead.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;

class ShareImageCallback implements ShareImageUtils.ShareCallback {

    final ShareImageTask task;

    ShareImageCallback(ShareImageTask shareImageTask) {
        this.task = shareImageTask;
    }

    @Override
    public void onSuccess(final String imgPath) {

        // withCover is the same flag ShareImageTask passed to saveShareImage, so it tells this
        // callback whether the image was made for sharing or for saving.
        if (task.drawPage.withCover) {
            Logger.i("share -- img generate succ, imgPath = " + imgPath);
            PicInfo picInfo = new PicInfo();
            picInfo.setImageUrl(imgPath);
            // The share manager receives the image only as a PicInfo whose URL is the local file
            // path.
            ShareManager.getInstance().shareToPlatformName(task.drawPage.shareTitle, task.drawPage.activity, picInfo);
        } else { //保存图片
            ToastUtils.show(R.string.image_save_success);
        }
        // The share view is removed after either successful path. On failure it is removed as well.
        task.drawPage.activity.postSafely(() -> DrawGuessShareView.remove(task.drawPage.activity));
    }
    @Override
    public void onFailed() {
        Logger.e("share -- img generate fail");
        ToastUtils.show(R.string.image_save_fail);
        // postSafely defers the removal to the activity instead of running it directly inside the
        // callback.
        task.drawPage.activity.postSafely(() -> DrawGuessShareView.remove(task.drawPage.activity));
    }
}
