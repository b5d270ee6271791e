/*
 * A lazily created singleton that sends a ShareInfo to one of four platforms. shareToPlatformName
 * maps a name to an id through ThirdPlatformTypeEnum. shareToPlatformId checks that the matching
 * app is installed, then posts WeChat session or timeline shares to the main handler or launches
 * QQ or Qzone directly; unknown ids show a tip and log an error. initSdk registers the WeChat SDK
 * with the application context.
 */
package com.kwai.sogame.combus.share;

import android.content.Context;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.qq.QQProxy;
import com.kwai.chat.components.myshare.wechat.WeChatShareSdk;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.MediaConfig;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.util.AppUtils;

public class ShareManager {

    /**
     * volatile makes the fully built instance visible to other threads after the unsynchronized
     * first check.
     */
    private static volatile ShareManager instance = null;

    private ShareManager() {

    }

    public static ShareManager getInstance() {
        // Double-checked locking: the lock is taken only while instance is still null, and the
        // second check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public void initSdk(final Context context) {
        if (context != null) {
            // The application context is passed instead of the caller's context, and a null
            // context skips setup.
            WeChatShareSdk.init(context.getApplicationContext(), "YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * 分享到平台，支持参数如下：
     * ThirdPlatformTypeEnum。
     */
    public void shareToPlatformName(String platformName, Context context, ShareInfo shareInfo) {
        shareToPlatformId(ThirdPlatformTypeEnum.parsePlatformType(platformName), context,
                shareInfo);
    }

    public void shareToPlatformId(int platformId, Context context, ShareInfo shareInfo) {
        // Ids 1 and 2 need the WeChat app and ids 3 and 4 need the QQ app; a missing app shows a
        // tip and no share is attempted.
        switch (platformId) {
            case 1: {
                if (!SystemUtils.isPackageInstalled("com.tencent.mm",
                        AppContext.getContext())) {
                    AppUtils.showTip(R.string.share_not_install_wx);
                } else {
                    // The share is posted to the main handler, so it runs later on the main thread
                    // and this method returns first.
                    AppContext.getMainHandler()
                            .post(() -> WeChatShareSdk.getInstance().shareToSession(shareInfo));
                }
                break;
            }
            case 2: {
                if (!SystemUtils.isPackageInstalled("com.tencent.mm",
                        AppContext.getContext())) {
                    AppUtils.showTip(R.string.share_not_install_wx);
                } else {
                    AppContext.getMainHandler()
                            .post(() -> WeChatShareSdk.getInstance().shareToTimeline(shareInfo));
                }

                break;
            }
            case 3: {
                if (!SystemUtils.isPackageInstalled("com.tencent.mobileqq",
                        AppContext.getContext())) {
                    AppUtils.showTip(R.string.share_not_install_qq);
                } else {
                    // Unlike the WeChat cases, the QQ launch runs on the calling thread and uses
                    // the caller's context.
                    QQProxy.launchQQ(shareInfo, context, "YOUR_QQ_APP_ID", MediaConfig.APP_NAME);
                }
                break;
            }
            case 4: {
                if (!SystemUtils.isPackageInstalled("com.tencent.mobileqq",
                        AppContext.getContext())) {
                    AppUtils.showTip(R.string.share_not_install_qq);
                } else {
                    QQProxy.launchQzone(shareInfo, context, "YOUR_QQ_APP_ID", MediaConfig.APP_NAME);
                }

                break;
            }
            // Any other id, including whatever parsePlatformType returns for an unknown name,
            // shows an unsupported tip and is logged.
            default:
                AppUtils.showTip(R.string.share_style_not_support);
                Logger.error("MyShareManager",
                        "share but platform =" + platformId + "not support");
        }
    }

}
