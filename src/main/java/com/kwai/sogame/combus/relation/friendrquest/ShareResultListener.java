/*
 * Finishes an image share started by FriendAddHeaderView.shareWith. On success it dismisses the
 * loading dialog, wraps the uploaded image URL in a PicInfo, shares it to the platform parsed from
 * the stored name and reports the invite. On failure it only dismisses loading.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.ui.base.BaseActivity;

class ShareResultListener implements ShareImageUtils.ShareCallback {
        final FriendAddHeaderView headerView;
        final BaseActivity activity;
        /**
         * Holds the platform name passed from shareWith, such as wechat or qq, not text to share.
         */
        final String shareText;

        ShareResultListener(FriendAddHeaderView headerView, BaseActivity activity, String shareText) {
            this.headerView = headerView;
            this.activity = activity;
            this.shareText = shareText;
        }

        @Override
        public void onSuccess(String imgUrl) {
            activity.postDismissLoading();

            PicInfo picInfo = new PicInfo();
            picInfo.setImageUrl(imgUrl);
            int platformType = ThirdPlatformTypeEnum.parsePlatformType(shareText);
            ShareManager.getInstance().shareToPlatformId(platformType, activity, picInfo);
            headerView.reportInvite(platformType);
        }

        @Override
        public void onFailed() {
            // On failure no invite is reported and no other share is attempted.
            activity.postDismissLoading();
        }
    }
