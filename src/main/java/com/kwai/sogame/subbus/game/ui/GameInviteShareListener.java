/*
 * Finishes an invite share once the share callback reports back. On success it hides the progress
 * indicator and builds picture share params from the returned url. It then routes them to WeChat,
 * Moments, QQ or Qzone by platform type and clears the fragment's invite order. On failure it
 * hides progress and shows a share-failure toast.
 */
package com.kwai.sogame.subbus.game.ui;

import com.kwai.chat.components.myshare.manager.ShareManager;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.qq.QQProxy;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.media.MediaConstants;
import com.kwai.sogame.combus.share.ShareCallback;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.chat.components.clogic.base.AppContext;

class GameInviteShareListener implements ShareCallback {

    final GameInviteFriendFragment fragment;
    final BaseFragmentActivity activity;
    final int platformType;

    GameInviteShareListener(GameInviteFriendFragment fragment, BaseFragmentActivity activity,
            int platformType) {
        this.fragment = fragment;
        this.activity = activity;
        this.platformType = platformType;
    }

    @Override
    public void onShareSucceeded(String url) {
        // Progress is dismissed on both the success and failure paths, so the indicator does not
        // outlive the callback.
        activity.dismissProgress();
        PicInfo shareParams = new PicInfo();
        shareParams.setImageUrl(url);
        // The platform checks run in order and the first match wins; a type matching none of the
        // four shares nothing.
        if (ThirdPlatformTypeEnum.isWechat(platformType)) {
            ShareManager.getInstance().shareToWechat(shareParams);
        } else if (ThirdPlatformTypeEnum.isMoments(platformType)) {
            ShareManager.getInstance().shareToMoments(shareParams);
        } else if (ThirdPlatformTypeEnum.isQq(platformType)) {
            QQProxy.start(shareParams, activity, "YOUR_QQ_APP_ID", MediaConstants.appName);
        } else if (ThirdPlatformTypeEnum.isQzone(platformType)) {
            QQProxy.startQzone(shareParams, activity, "YOUR_QQ_APP_ID", MediaConstants.appName);
        }
        // This runs after every branch, including when no platform matched.
        fragment.clearInviteOrder(true);
    }

    @Override
    public void onShareFailed() {
        activity.dismissProgress();
        SoGameUtils.showToast(AppContext.getContext().getString(R.string.live_share_fail));
    }
}
