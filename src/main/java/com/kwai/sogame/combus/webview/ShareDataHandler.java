/*
 * Turns a page's share request into a third-party share. The query-string body fills a WebInfo
 * from title, desc, img and link, and ShareChannel picks the target: WeChat and Moments go through
 * ShareManager, QQ and Qzone through QQProxy, each only once the matching app is installed;
 * anything else ends in a toast.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.chat.components.myshare.manager.ShareManager;
import com.kwai.chat.components.myshare.qq.QQProxy;
import com.kwai.chat.components.utils.ProcessUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.media.MediaConstants;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;

import java.util.Map;

class ShareDataHandler implements JsActionHandler{

    final SogameWebViewActivity activity;

    ShareDataHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String body) {
        Map<String, String> params = UrlUtils.parseQuery(body);
        // A body that cannot be parsed is reported as a share failure rather than silently
        // ignored.
        if (params == null) {
            SoGameUtils.showToast(R.string.live_share_fail);
            return;
        }
        WebInfo info = new WebInfo();
        info.setTitle(params.get("title"));
        info.setDescription(params.get("desc"));
        info.setImageUrl(params.get("img"));
        info.setActionUrl(params.get("link"));
        // Keys are case-sensitive: the channel is read from "ShareChannel", unlike the lowercase
        // content fields above.
        int channel = NumberUtils.parseInt(params.get("ShareChannel"));

        // The outer test groups both targets of one app so the install check runs once; the inner
        // test then picks the exact target.
        if (ThirdPlatformTypeEnum.isWechat(channel) || ThirdPlatformTypeEnum.isMoments(channel)) {
            // 检查微信安装
            if (ProcessUtils.isAppInstalled("com.tencent.mm", AppContext.getAppContext())) {
                if (ThirdPlatformTypeEnum.isWechat(channel)) {
                    ShareManager.getInstance().shareToWechat(info);
                } else {
                    ShareManager.getInstance().shareToMoments(info);
                }
            } else {
                SoGameUtils.showToast(R.string.share_not_install_wx);
            }
        } else if (ThirdPlatformTypeEnum.isQq(channel) || ThirdPlatformTypeEnum.isQzone(channel)) {
            // 检查QQ安装
            if (ProcessUtils.isAppInstalled("com.tencent.mobileqq", AppContext.getAppContext())) {
                if (ThirdPlatformTypeEnum.isQq(channel)) {
                    // The QQ path is given this activity, an app id and the app name, unlike the
                    // ShareManager path.
                    QQProxy.start(info, activity, "QQ_APP_ID_PLACEHOLDER", MediaConstants.appName);
                } else {
                    QQProxy.startQzone(info, activity, "QQ_APP_ID_PLACEHOLDER", MediaConstants.appName);
                }
            } else {
                SoGameUtils.showToast(R.string.share_not_install_qq);
            }
        } else {
            // Any channel outside the four known ones gets an unsupported-style toast.
            SoGameUtils.showToast(R.string.share_style_not_support);
        }
    }
}
