/*
 * Completes the third-party branch of GameInviteDialog.onShareResult, where ShareImageUtils
 * reports whether it produced an image for the share info. On success, the image path is shared as
 * a picture to the platform id chosen in the dialog, and the dialog is closed. On failure, a
 * share-failed toast is shown and the dialog stays open.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.util.AppUtils;

class GameInviteShareCallback implements ShareImageUtils.ShareCallback {

    final GameInviteDialog dialog;
    /**
     * Holds the shareTo value from onShareResult, which is used as the ShareManager platform id.
     */
    final int shareChannel;
    final Activity activity;

    GameInviteShareCallback(GameInviteDialog dialog, int shareChannel, Activity activity) {
        this.dialog = dialog;
        this.shareChannel = shareChannel;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String imagePath) {
        PicInfo picInfo = new PicInfo();
        picInfo.setImageUrl(imagePath);

        ShareManager.getInstance().shareToPlatformId(shareChannel, activity, picInfo);

        dialog.closeInvite(true);
    }

    @Override
    public void onFailed() {
        // The message is read through the application context, not the held activity.
        String msg = AppContext.getContext().getString(R.string.live_share_fail);
        AppUtils.showToast((CharSequence) msg);
    }
}
