/*
 * Shares a chat room link to a third-party platform. shareToPlatform runs on a long-task pool,
 * where prepareWebInfo may show a loading indicator, builds the WebInfo with fallbacks for empty
 * fields, dismisses the indicator, and hands the result to ShareManager.
 */
package com.kwai.sogame.subbus.chatroom.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.AppUtils;

public class ChatRoomShareHelper {

    /**
     * shareInfo is dereferenced unchecked, and only context is tested for null.
     */
    private static WebInfo buildWebInfo(Context context, ThirdPartyShareInfo shareInfo) {
        if (context == null) {
            return null;
        }
        WebInfo data = null;
        // An empty title falls back to the invite title formatted with the app name.
        String title = !TextUtils.isEmpty(shareInfo.title) ? shareInfo.title : context.getString(R.string.share_friend_invite_title,
                context.getString(R.string.app_name));
        String content = !TextUtils.isEmpty(shareInfo.content) ? shareInfo.content : context.getString(R.string.share_friend_invite_desc);
        String image = shareInfo.image;
        // When the account has a profile, its avatar replaces the image from shareInfo.
        if (AccountHelper.hasProfile()) {
            image = AccountHelper.getAvatarUrl();
        }
        String url = shareInfo.shareUrl;
        data = AppUtils.buildWebInfo(title, content, image,
                TextUtils.isEmpty(url) ? GlobalConfig.getShareDownloadAppUrlAndroid() : url);

        return data;
    }

    private static void dismissLoading(Context context) {
        // Other contexts show no indicator, so there is nothing to dismiss.
        if (context != null && (context instanceof BaseActivity || context instanceof BaseFragmentActivity)) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).postDismissLoading();
            } else if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).dismissLoading3();
            }
        }
    }

    private static void showLoading(Context context) {
        if (context != null && (context instanceof BaseActivity || context instanceof BaseFragmentActivity)) {
            // The indicator appears only while the sign token is empty. Once a token exists,
            // sharing proceeds without it.
            if (TextUtils.isEmpty(AccountManager.getInstance().getSignToken())) {
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    // Dismissing first keeps a second indicator from stacking on one that is
                    // already shown.
                    dismissLoading(context);
                    baseActivity.postShowLoading(baseActivity.getString(R.string.share_requesting), false);
                } else if (context instanceof BaseFragmentActivity) {
                    BaseFragmentActivity baseActivity = (BaseFragmentActivity) context;
                    dismissLoading(context);
                    baseActivity.showLoading(baseActivity.getString(R.string.share_requesting), false);
                }
            }
        }
    }

    /**
     * @param platform 平台
     * @param context  上下文
     * @param web      分享信息
     * @desc： 分享第三方
     */
    public static void shareToPlatform(int platform, final Context context, final ThirdPartyShareInfo web) {
        // A non-Activity or null context makes the call a silent no-op.
        if (context != null && context instanceof Activity) {
            // Building the WebInfo happens off the calling thread, so this method returns before
            // the share starts.
            ThreadPools.executeLong(() -> {
                WebInfo weburl = prepareWebInfo(context, web);
                ShareManager.getInstance().shareToPlatformId(platform, context, weburl);
            });
        }
    }

    private static WebInfo prepareWebInfo(Context context, ThirdPartyShareInfo web) {
        // The show, build and dismiss steps run in this order so the indicator covers only the
        // build step.
        showLoading(context);
        WebInfo weburl = buildWebInfo(context, web);
        dismissLoading(context);
        return weburl;
    }

}
