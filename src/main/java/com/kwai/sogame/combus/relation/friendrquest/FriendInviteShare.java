/*
 * Builds a friend-invite share and sends it to a third-party platform. shareInviteWithInfo accepts
 * only an Activity context. On a long-task thread pool it builds a WebInfo and hands it to
 * ShareManager for the chosen platform id. The title, description, icon and link come from a
 * supplied ThirdPartyShareInfo, or else from string resources, the user's avatar and a configured
 * download URL extended with user id, sign token and request signature. A loading indicator wraps
 * the build step, but only for the two base activity types and only when AccountManager holds no
 * sign token.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.TokenManager;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.net.RequestSigner;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.AppUtils;

import java.net.URLEncoder;
import java.util.TreeMap;

public class FriendInviteShare {

    /**
     * Shares the default invite content: null info makes buildWebInfo use resource strings and a
     * signed invite link.
     */
    public static void shareInvite(int platformId, Context context) {
        shareInviteWithInfo(platformId, context, null);
    }

    public static void shareInviteWithInfo(int platformId, Context context, ThirdPartyShareInfo info) {
        // A null or non-Activity context makes the call a no-op; nothing is shared and nothing
        // reports it.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        ThreadPools.executeLong(
                (Runnable) () -> {
                    // The build runs on the worker thread, and buildInviteUrl there reads the sign
                    // token through a synchronous getter.
                    WebInfo webInfo = createWebInfoWithLoading(context, info);
                    ShareManager.getInstance().shareToPlatformId(platformId, context, webInfo);
                });
    }

    private static WebInfo createWebInfoWithLoading(Context context, ThirdPartyShareInfo info) {
        // The hide call runs right after buildWebInfo returns, so any indicator shown here is
        // dismissed before sharing starts.
        showLoadingIfNeeded(context);
        WebInfo webInfo = buildWebInfo(context, info);
        hideLoadingIfNeeded(context);

        return webInfo;
    }

    private static void showLoadingIfNeeded(Context context) {
        if (context == null) {
            return;
        }

        boolean isBaseUi = context instanceof BaseActivity;
        if (!isBaseUi && !(context instanceof BaseFragmentActivity)) {
            return;
        }

        // The indicator appears only when AccountManager has no sign token; with a token present
        // nothing is shown.
        String signToken = AccountManager.getInstance()
                .getSignToken();
        if (TextUtils.isEmpty(signToken)) {
            if (isBaseUi) {
                BaseActivity activity = (BaseActivity) context;
                // Dismissing first means the share-requesting text replaces any indicator already
                // on screen.
                hideLoadingIfNeeded(context);
                activity.postShowLoading(activity.getString(R.string.share_requesting), false);
            } else if (context instanceof BaseFragmentActivity) {
                BaseFragmentActivity activity = (BaseFragmentActivity) context;
                hideLoadingIfNeeded(context);
                activity.showLoading(activity.getString(R.string.share_requesting), false);
            }
        }
    }

    private static void hideLoadingIfNeeded(Context context) {
        if (context == null) {
            return;
        }

        boolean isBaseUi = context instanceof BaseActivity;
        if (!isBaseUi && !(context instanceof BaseFragmentActivity)) {
            return;
        }
        // Each activity type is dismissed through its own method, matching the call that showed
        // it.
        if (isBaseUi) {
            ((BaseActivity) context).postDismissLoading();
        } else if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).dismissLoading3();
        }
    }

    private static WebInfo buildWebInfo(Context context, ThirdPartyShareInfo info) {
        if (context == null) {
            return null;
        }
        String title = null;
        String desc = null;
        String iconUrl = null;
        String url = null;
        // Empty title or content falls back to resources. The icon becomes the user's avatar
        // whenever a profile exists, overriding info.image. The supplied shareUrl is used as is,
        // unsigned.
        if (info != null) {
            title = !TextUtils.isEmpty(info.title) ? info.title :
                    context.getString(R.string.share_friend_invite_title,
                            context.getString(R.string.app_name));
            desc = !TextUtils.isEmpty(info.content) ? info.content :
                    context.getString(R.string.share_friend_invite_desc);
            iconUrl = info.image;
            if (AccountHelper.hasProfile()) {
                iconUrl = AccountHelper.getAvatarUrl();
            }
            url = info.shareUrl;
        } else {
            title = context.getString(R.string.share_friend_invite_title,
                    context.getString(R.string.app_name));
            desc = context.getString(R.string.share_friend_invite_desc);
            iconUrl = AccountHelper.getAvatarUrl();
            url = GlobalConfig.getShareDownloadUrl();
            // Only the config download URL is signed; buildInviteUrl returns null when that URL or
            // the sign token is empty.
            url = buildInviteUrl(url);
        }
        // Either branch can end without a URL, from an empty info.shareUrl or a null from
        // buildInviteUrl; the Android app download URL is the last fallback.
        if (TextUtils.isEmpty(url)) {
            url = GlobalConfig.getShareDownloadAppUrlAndroid();
        }
        WebInfo webInfo = AppUtils.buildWebInfo(title, desc, iconUrl, url);
        return webInfo;
    }

    private static String buildInviteUrl(String url) {
        String signToken = TokenManager.getInstance().getSignTokenSync();
        // Example: base U, user id 42 and token T give U?userId=42&token=enc(T)&sign=enc(S), with
        // S from buildSignedUrl. The "?" is appended directly, so the base must carry no query
        // string.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(signToken)) {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            sb.append("?");
            sb.append("userId");
            sb.append("=");

            sb.append(AccountManager.getInstance()
                    .getUserId());
            sb.append("&");
            sb.append("token=");
            sb.append(URLEncoder.encode(signToken));
            sb.append("&");
            sb.append("sign=");
            sb.append(buildSignedUrl(url, AccountManager.getInstance().getUserId()));

            // Only the base URL is logged, not the token or signature.
            Logger.print("invite share url=" + url);
            return sb.toString();
        }
        return null;
    }

    private static String buildSignedUrl(String url, long userId) {
        // The TreeMap keeps parameters sorted by key for RequestSigner. Only userId is signed, not
        // the token, together with GET, the URL's path and the account's sign security value.
        TreeMap<String, String> stringMap = new TreeMap<String, String>();
        stringMap.put("userId", String.valueOf(userId));
        String signedParams = RequestSigner.sign("GET",
                RequestSigner.getPath(url), stringMap, AccountManager.getInstance()
                        .getSignSecurity());
        // The signature is URL-encoded because it is placed in a query parameter.
        String encodedSignedParams = URLEncoder.encode(signedParams);
        return encodedSignedParams;
    }
}
