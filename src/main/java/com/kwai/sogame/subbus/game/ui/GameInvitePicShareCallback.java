/*
 * Share listener used by showPicShareDialog: each tapped target wraps the stored picture path in a
 * PicInfo, shares it through ShareManager to the tapped platform id and closes the dialog.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.share.action.ShareActionAdapter;

final class GameInvitePicShareCallback extends ShareActionAdapter {

    /**
     * Holds the picPath argument, which is set unchanged as the PicInfo's image url.
     */
    final String imageUrl;
    final Activity activity;
    final GameInviteDialog dialog;

    GameInvitePicShareCallback(String picPath, Activity activity, GameInviteDialog dialog) {
        this.imageUrl = picPath;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void dispatch(int shareType) {
        PicInfo picInfo = new PicInfo();
        picInfo.setImageUrl(imageUrl);
        ShareManager.getInstance().shareToPlatformId(shareType, activity, picInfo);
        dialog.closeInvite(true);
    }
}
