/*
 * Finishes a prepared share started by FriendAddHeaderView.shareWithCallback. Both outcomes first
 * dismiss the activity's progress indicator. On success, the produced file path is wrapped as an
 * image and sent to the channel named by shareType.
 */
package com.kwai.sogame.subbus.relation.friendrquest;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.qq.QQProxy;
import com.kwai.chat.components.myshare.wechat.ShareManager;
import com.kwai.sogame.combus.media.MediaConstants;
import com.kwai.sogame.combus.share.ShareCallback;
import com.kwai.sogame.combus.ui.base.BaseActivity;

class ThirdPartyShareCallback implements ShareCallback {
    final FriendAddHeaderView view;

    final BaseActivity baseActivity;
    final String shareType;

    ThirdPartyShareCallback(FriendAddHeaderView fv, BaseActivity activity, String type) {
        this.view = fv;
        this.baseActivity = activity;
        this.shareType = type;
    }

    @Override
    public void onShareSucceeded(String filePath) {
        baseActivity.dismissProgress();
        PicInfo picInfo = new PicInfo();
        picInfo.setImageUrl(filePath);
        // The keys match those built in setupShareList, and an unknown key shares nothing. The
        // "qq" and "qzone" branches go through QQProxy with an app id string and the app name from
        // MediaConstants; the other two use the ShareManager singleton.
        if ("wechat".equals(shareType)) {
            ShareManager.getInstance().shareToWechat(picInfo);
        } else if ("moments".equals(shareType)) {
            ShareManager.getInstance().shareToMoments(picInfo);
        } else if ("qq".equals(shareType)) {
            QQProxy.start(picInfo, baseActivity, "YOUR_QQ_APP_ID", MediaConstants.appName);
        } else if ("qzone".equals(shareType)) {
            QQProxy.startQzone(picInfo, baseActivity, "YOUR_QQ_APP_ID", MediaConstants.appName);
        }
    }

    @Override
    public void onShareFailed() {
        baseActivity.dismissProgress();
    }
}
