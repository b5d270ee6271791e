/*
 * Builds share content for a chat room invite and passes it to ShareManager for the chosen
 * platform. share requires an Activity context and then runs a ThreadPoolManager long task. That
 * task shows a progress dialog when needed, builds a WebInfo from ThirdPartyShareInfo with
 * resource-string and GlobalConfig fallbacks, dismisses the dialog and calls shareByPlatform. The
 * loading helpers act only on BaseActivity or BaseFragmentActivity contexts.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

public class ChatRoomShareHelper {


    /**
     * Returns null for a null context. shareInfo is dereferenced without a check, so callers must
     * pass a non-null one.
     */
    private static WebInfo buildWebInfo(Context context, ThirdPartyShareInfo shareInfo) {
        if (context == null) {
            return null;
        }
        String title = null;
        String description = null;
        String url = null;

        if (!TextUtils.isEmpty(shareInfo.title)) {
            //优先使用分享信息中的非空title
            title = shareInfo.title;
        } else {
            // The fallback title is the share_friend_invite_title string formatted with the app
            // name.
            title = context.getString(R.string.share_friend_invite_title, context.getString(com.valretix.R.string.app_name));
        }

        if (!TextUtils.isEmpty(shareInfo.description)) {
            //优先使用分享信息中的非空description
            description = shareInfo.description;
        } else {
            description = context.getString(R.string.share_friend_invite_desc);
        }

        String authorName = shareInfo.authorName;
        // When the account has a profile, the signed-in user's nickname overrides the author name
        // carried in shareInfo.
        if (AccountHelper.hasProfile()) {
            authorName = AccountHelper.getNickname();
        }
        url = shareInfo.url;
        // An empty share URL falls back to the Android app-download URL from GlobalConfig.
        if (TextUtils.isEmpty(url)) {
            url = GlobalConfig.getShareDownloadAppUrlAndroid();
        }
        return AppUtils.createShareWebInfo(title, description, authorName, url);
    }

    private static void dismissLoading(Context context) {
        if (context != null) {
            if (context instanceof BaseActivity || context instanceof BaseFragmentActivity) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                } else if (context instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) context).dismissProgressDialog();
                }
            }
        }
    }

    private static void showLoading(Context context) {
        if (context != null) {
            if (context instanceof BaseActivity || context instanceof BaseFragmentActivity) {
                // The dialog is shown only when AccountManager2 has no sign token. Any existing
                // dialog is dismissed first, so only one is shown.
                if (TextUtils.isEmpty(AccountManager2.getInstance().getSignToken())) {
                    if (context instanceof BaseActivity) {
                        dismissLoading(context);
                        ((BaseActivity) context).showProgressDialog(((BaseActivity) context).getString(R.string.share_requesting), false);
                    } else if (context instanceof BaseFragmentActivity) {
                        dismissLoading(context);
                        ((BaseFragmentActivity) context).showProgressDialog(((BaseFragmentActivity) context).getString(R.string.share_requesting), false);
                    }
                }
            }
        }
    }

    public static void share(final int whichAPP, final Context context, final ThirdPartyShareInfo shareInfo) {
        // Non-Activity contexts, including null, do nothing.
        if (context != null && context instanceof Activity) {
            ThreadPoolManager.executeLong(() -> {
                WebInfo web = prepareWebInfo(context, shareInfo);
                ShareManager.getInstance().shareByPlatform(whichAPP, context, web);
            });
        }
    }

    private static WebInfo prepareWebInfo(Context context, ThirdPartyShareInfo shareInfo) {
        // The dialog brackets only the building of the WebInfo. It is dismissed before
        // shareByPlatform runs.
        showLoading(context);
        WebInfo web = buildWebInfo(context, shareInfo);
        dismissLoading(context);
        return web;
    }
}
