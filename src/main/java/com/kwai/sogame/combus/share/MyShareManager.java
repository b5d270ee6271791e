/*
 * Sends share requests to WeChat or QQ through the share component's proxies. A single
 * process-wide instance is created lazily. init hands the application context to the WeChat proxy
 * and does nothing for a null context. share accepts either a platform name, which
 * ThirdPlatformTypeEnum converts to an id, or the id itself. Each supported id checks that the
 * target app's package is installed before sharing and shows a toast if it is not.
 */
package com.kwai.sogame.combus.share;

import android.content.Context;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.qq.QQProxy;
import com.kwai.chat.components.myshare.wechat.WXProxy;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.consts.AppConst;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.utils.BizUtils;

public class MyShareManager {

    private static final String TAG = "MyShareManager";

    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static MyShareManager sInstance;

    private MyShareManager() {

    }

    public static MyShareManager getInstance() {
        if (sInstance == null) {
            synchronized (MyShareManager.class) {
                // Checked again inside the lock so that two threads that both pass the first check
                // still create only one instance.
                if (sInstance == null) {
                    sInstance = new MyShareManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        if (context != null) {
            // Passes the application context rather than the caller's, so the proxy does not hold
            // on to an activity.
            WXProxy.init(context.getApplicationContext(), "YOUR_WX_APP_ID");
        }
    }

    public void share(String platformName, final Context context, final ShareInfo shareInfo) {
        int platform = ThirdPlatformTypeEnum.getPlatformId(platformName);
        share(platform, context, shareInfo);
    }

    /**
     * Any id other than 1 to 4, including what a name that getPlatformId does not recognise
     * becomes, falls through to default, which shows an unsupported-style toast and logs an error.
     */
    public void share(int platform, final Context context, final ShareInfo shareInfo) {
        switch (platform) {
            // WeChat session
            case 1:
                if (AndroidUtils.isAppInstalled("com.tencent.mm", GlobalData.app())) {
                    // The WeChat shares are posted to the global UI handler, so they run later on
                    // that handler's thread. They never use the context passed in.
                    GlobalData.getGlobalUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            WXProxy.getInstance().shareSession(shareInfo);
                        }
                    });
                } else {
                    BizUtils.showToastShort(R.string.share_not_install_wx);
                }
                break;

            // WeChat timeline
            case 2:
                if (AndroidUtils.isAppInstalled("com.tencent.mm", GlobalData.app())) {
                    GlobalData.getGlobalUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            WXProxy.getInstance().shareTimeline(shareInfo);
                        }
                    });
                } else {
                    BizUtils.showToastShort(R.string.share_not_install_wx);
                }
                break;

            // QQ friends
            case 3:
                if (AndroidUtils.isAppInstalled("com.tencent.mobileqq", GlobalData.app())) {
                    // The QQ shares run at once on the caller's thread and use the context passed
                    // in, unlike the WeChat cases.
                    QQProxy.shareQQ(shareInfo, context, "YOUR_QQ_APP_ID", AppConst.SHARE_APP_NAME);
                } else {
                    BizUtils.showToastShort(R.string.share_not_install_qq);
                }
                break;

            // QZone
            case 4:
                if (AndroidUtils.isAppInstalled("com.tencent.mobileqq", GlobalData.app())) {
                    QQProxy.shareQZone(shareInfo, context, "YOUR_QQ_APP_ID", AppConst.SHARE_APP_NAME);
                } else {
                    BizUtils.showToastShort(R.string.share_not_install_qq);
                }
                break;

            default:
                BizUtils.showToastShort(R.string.share_style_not_support);
                MyLog.e(TAG, "share but platform =" + platform + "not support");
                break;
        }
    }

}
