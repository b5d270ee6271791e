/*
 * Builds a web share payload for a chat room invite and passes it to MyShareManager on a
 * long-running background task. share drops the request unless the context is an Activity, then
 * getShareInfoWithDialog opens a progress dialog, fills the share fields with fallbacks, closes
 * the dialog and returns the result. Dialog handling covers BaseActivity and BaseFragmentActivity;
 * other Activity types share with no dialog.
 */
package com.kwai.sogame.subbus.chatroom.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.share.MyShareManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.utils.BizUtils;

public class ChatRoomShareUtils {

    /**
     * Returns null only for a null context; shareInfo is read without a check, so it must be
     * non-null. An empty title or content falls back to string resources, and an empty shareUrl
     * falls back to the global invite-install URL.
     */
    private static WebInfo getShareWebInfo(Context context, ThirdPartyShareInfo shareInfo) {
        if (context == null) {
            return null;
        }
        String title = !TextUtils.isEmpty(shareInfo.title) ? shareInfo.title : context.getString(R.string.share_friend_invite_title, context.getString(R.string.app_name));
        String desc = !TextUtils.isEmpty(shareInfo.content) ? shareInfo.content : context.getString(R.string.share_friend_invite_desc);
        String imgUrl = shareInfo.image;
        // When the profile detail is present, the user's own icon replaces shareInfo.image even if
        // an image was supplied.
        if (MyAccountFacade.meProfileDetailNotNull()) {
            imgUrl = MyAccountFacade.getMeIcon();
        }
        String url = shareInfo.shareUrl;
        if (TextUtils.isEmpty(url)) {
            url = GlobalConfig.getInviteFriendInstallAppUrl();
        }

        return BizUtils.getWebShareInfo(title, desc, imgUrl, url);
    }

    /**
     * 关闭分享进度窗口
     */
    private static void dismissDialog(Context context) {
        if (context != null) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).dismissProgressDialog();
            } else if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).dismissProgress();
            }
        }
    }

    /**
     * 显示分享进度窗口
     */
    private static void checkShowDialog(Context context) {
        if (context != null) {
            boolean canShowDialog = (context instanceof BaseActivity) || (context instanceof BaseFragmentActivity);
            if (canShowDialog) {
                String signToken = MyAccountManager.getInstance().getSignToken();
                // The progress dialog is shown only when the sign token is empty; with a token, no
                // dialog opens here.
                if (TextUtils.isEmpty(signToken)) {
                    BaseActivity baseActivity = null;
                    BaseFragmentActivity baseFragmentActivity = null;

                    if (context instanceof BaseActivity) {
                        baseActivity = (BaseActivity) context;
                    } else if (context instanceof BaseFragmentActivity) {
                        baseFragmentActivity = (BaseFragmentActivity) context;
                    }

                    if (baseActivity != null) {
                        // Any open dialog is closed first, so the new one does not stack on an old
                        // one.
                        dismissDialog(context);
                        baseActivity.showProgressDialog(baseActivity.getString(R.string.share_requesting), false);
                    } else if (baseFragmentActivity != null) {
                        dismissDialog(context);
                        baseFragmentActivity.showProgressDialog(baseFragmentActivity.getString(R.string.share_requesting), false);
                    }
                }
            }
        }
    }

    /**
     * @param shareType 分享方式
     */
    public static void share(int shareType, Context context, ThirdPartyShareInfo shareInfo) {
        // Non-Activity contexts such as an application context return silently, and nothing is
        // shared.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        // Building and sharing both run inside the task, so share returns before the share starts.
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            WebInfo shareInfoWithDialog = getShareInfoWithDialog(context, shareInfo);
            MyShareManager.getInstance().share(shareType, context, shareInfoWithDialog);
        });

    }

    private static WebInfo getShareInfoWithDialog(Context context, ThirdPartyShareInfo shareInfo) {
        //启动进度窗口
        checkShowDialog(context);

        // If this throws, the dismiss below is skipped and the dialog stays open.
        WebInfo webInfo = getShareWebInfo(context, shareInfo);

        //关闭进度窗口
        dismissDialog(context);
        return webInfo;
    }

}
