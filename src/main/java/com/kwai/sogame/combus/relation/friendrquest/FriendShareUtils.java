/*
 * Builds the web share content for a friend invite and hands it to the share manager under a given
 * share id. share runs the build on a long background task and wraps it in a progress dialog when
 * the account has no sign token yet. The content comes either from a caller-supplied
 * ThirdPartyShareInfo or from default strings, the user's icon and a signed invite URL. An empty
 * URL on either path falls back to the configured invite-install URL.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.SogameTokenManager;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.http.HttpSignUtils;
import com.kwai.sogame.combus.share.MyShareManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.utils.BizUtils;

import java.net.URLEncoder;
import java.util.TreeMap;

public class FriendShareUtils {
    /**
     * Query key written into the invite URL; it is also the only parameter the signature covers.
     */
    private static final String KEY_USER_ID = "userId";
    private static final String METHOD_GET = "GET";

    public static void share(final int shareId, final Context context) {
        share(shareId, context, null);
    }

    public static void share(final int shareId, final Context context, final ThirdPartyShareInfo shareInfo) {
        // Non-Activity contexts and null are dropped silently: nothing is built or shared.
        if (context != null && context instanceof Activity) {
            // Building and sharing run in one long background task, so the share call always gets
            // the finished content.
            AsyncTaskManager.exeLongTimeConsumingTask(() -> {
                WebInfo shareInfo1 = getInviteShareInfoWithDialog(context, shareInfo);
                MyShareManager.getInstance().share(shareId, context, shareInfo1);
            });
        }
    }

    private static WebInfo getInviteShareInfoWithDialog(Context context, ThirdPartyShareInfo shareInfo) {
        // The dialog is shown before the build and dismissed after it, whatever the build returns,
        // including null.
        checkShowDialog(context);
        WebInfo webInfo = getInviteShareInfo(context, shareInfo);
        dismissDialog(context);

        return webInfo;
    }

    private static void checkShowDialog(Context context) {
        // The dialog is shown only when MyAccountManager has no sign token yet and the context is
        // one of the two base activity types.
        if (context != null && (context instanceof BaseActivity || context instanceof BaseFragmentActivity)
                && TextUtils.isEmpty(MyAccountManager.getInstance().getSignToken())) {
            if (context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                // Any dialog already showing is dismissed first, so only one progress dialog stays
                // up.
                dismissDialog(context);
                baseActivity.showProgressDialog(baseActivity.getString(R.string.share_requesting), false);
            } else if (context instanceof BaseFragmentActivity) {
                BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) context;
                dismissDialog(context);
                baseFragmentActivity.showProgressDialog(baseFragmentActivity.getString(R.string.share_requesting), false);
            }
        }
    }

    private static void dismissDialog(Context context) {
        if (context != null && (context instanceof BaseActivity || context instanceof BaseFragmentActivity)) {
            if (context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.dismissProgressDialog();
            } else if (context instanceof BaseFragmentActivity) {
                BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) context;
                baseFragmentActivity.dismissProgressDialog();
            }
        }
    }

    private static WebInfo getInviteShareInfo(Context context, ThirdPartyShareInfo shareInfo) {
        if (context == null) {
            return null;
        }
        String title;
        String content;
        String picUrl;
        String shareUrl;
        if (shareInfo != null) {
            title = !TextUtils.isEmpty(shareInfo.title) ? shareInfo.title : context.getString(R.string.share_friend_invite_title, context.getString(com.kwai.sogame.combus.R.string.app_name));
            content = !TextUtils.isEmpty(shareInfo.content) ? shareInfo.content : context.getString(R.string.share_friend_invite_desc);
            picUrl = shareInfo.image;
            // When the user's own profile detail is available, its icon replaces the image from
            // shareInfo.
            if (MyAccountFacade.meProfileDetailNotNull()) {
                picUrl = MyAccountFacade.getMeIcon();
            }
            shareUrl = shareInfo.shareUrl;
        } else {
            title = context.getString(R.string.share_friend_invite_title, context.getString(com.kwai.sogame.combus.R.string.app_name));
            content = context.getString(R.string.share_friend_invite_desc);
            picUrl = MyAccountFacade.getMeIcon();
            // Signed invite URL built from the configured H5 install URL; it is null when that URL
            // or the token is empty.
            shareUrl = getInviteShareUrl(GlobalConfig.getShareH5AppInstallUrl());
        }

        // An empty share URL, whether from shareInfo or from getInviteShareUrl, falls back to the
        // configured invite-friend install URL.
        return BizUtils.getWebShareInfo(title, content, picUrl, TextUtils.isEmpty(shareUrl) ? GlobalConfig.getInviteFriendInstallAppUrl() : shareUrl);
    }

    private static String getInviteShareUrl(String inviteUrl) {
        // This token comes from SogameTokenManager, while the dialog check reads the sign token
        // from MyAccountManager.
        String token = SogameTokenManager.getInstance().getSignToken();
        if (TextUtils.isEmpty(inviteUrl) || TextUtils.isEmpty(token)) {
            return null;
        }
        StringBuilder url = new StringBuilder();
        // The result has the form base?userId=42&token=T&sign=S, with token and sign URL-encoded.
        // The userId is read twice from MyAccountManager, once for the query and once for the
        // signature.
        url.append(inviteUrl).append("?").append(KEY_USER_ID).append("=")
                .append(MyAccountManager.getInstance().getUserId())
                .append("&").append("token=")
                .append(URLEncoder.encode(token))
                .append("&").append("sign=")
                .append(getShareSignParams(inviteUrl, MyAccountManager.getInstance().getUserId()));

        // Only the base URL is logged, not the token or the sign.
        MyLog.v("invite share url=" + inviteUrl);
        return url.toString();
    }

    private static String getShareSignParams(String h5URL, long userId) {
        // TreeMap keeps the parameters sorted by key, which gives the signer a fixed order; here
        // it holds only userId.
        TreeMap<String, String> params = new TreeMap<>();
        params.put(KEY_USER_ID , String.valueOf(userId));
        // The signature covers the GET method, the path of the H5 URL and the userId, keyed with
        // the account's sign security value.
        String sign = HttpSignUtils.genSignature(METHOD_GET,HttpSignUtils.getPathFromUri(h5URL),params, MyAccountManager.getInstance().getSignSecurity());
        return URLEncoder.encode(sign);
    }
}
