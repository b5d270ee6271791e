/*
 * Finishes a share once a url is produced, and both callbacks first dismiss the host activity's
 * progress. On success the url becomes the image of a PicInfo, sent to the target named by
 * channel: wechat and moments go through ShareManager, and qq and qzone go through QQProxy with
 * the activity and app name. An unknown channel shares nothing, and a failure only dismisses the
 * progress.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.qq.QQProxy;
import com.kwai.chat.components.myshare.wechat.ShareManager;
import com.kwai.sogame.combus.media.MediaConstants;
import com.kwai.sogame.combus.share.ShareCallback;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

class ChatRoomShareResultListener implements ShareCallback {
    final ChatRoomInviteFragment fragment;
    final BaseFragmentActivity activity;
    final String channel;

    ChatRoomShareResultListener(ChatRoomInviteFragment inviteFragment, BaseFragmentActivity hostActivity, String shareChannel) {
        fragment = inviteFragment;
        activity = hostActivity;
        channel = shareChannel;
    }

    @Override
    public void onShareSucceeded(String url) {
        activity.dismissProgress();
        PicInfo picInfo = new PicInfo();
        picInfo.setImageUrl(url);
        // Each comparison calls equals on the constant string, so a null channel falls through
        // every branch without throwing.
        if ("wechat".equals(channel)) {
            ShareManager.getInstance().shareToWechat(picInfo);
        } else if ("moments".equals(channel)) {
            ShareManager.getInstance().shareToMoments(picInfo);
        } else if ("qq".equals(channel)) {
            QQProxy.start(picInfo, activity, "YOUR_QQ_APP_ID", MediaConstants.appName);
        } else if ("qzone".equals(channel)) {
            QQProxy.startQzone(picInfo, activity, "YOUR_QQ_APP_ID", MediaConstants.appName);
        }
    }

    @Override
    public void onShareFailed() {
        activity.dismissProgress();
    }
}
