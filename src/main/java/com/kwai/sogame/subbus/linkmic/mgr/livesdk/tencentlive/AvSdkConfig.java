/*
 * Supplies the settings loginIfNecessary passes to AVContext.start. The log setting turns printing
 * off and points the log directory at the external storage root. The start parameters combine the
 * fixed app id and account type with the signed-in user's id. It also defines the three login
 * status values stored in AvContextAdapter.loginStatus.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.tencentlive;

import android.os.Environment;

import com.kwai.sogame.combus.account.MyAccountManager;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVSDKLogSetting;

public class AvSdkConfig {


    public static AVSDKLogSetting getLogSetting() {

        AVSDKLogSetting setting = new AVSDKLogSetting.Builder()
                .isEnablePrintLog(false)
                .logDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                .build();
        return setting;
    }

    public static AVContext.StartParam getStartPram() {

        AVContext.StartParam param = new AVContext.StartParam();
        param.sdkAppId = sdkAppId;
        // The same numeric app id is also sent in its string form.
        param.appIdAt3rd = String.valueOf(sdkAppId);
        param.accountType = accountType;
        // The identifier is the current account's user id as a decimal string, so it follows
        // whoever is signed in when start is called.
        param.identifier = "" + MyAccountManager.getInstance().getUserId();
        return param;
    }

    private static final int sdkAppId = 0;
    private static final String accountType = "YOUR_ACCOUNT_TYPE";
    /**
     * These values are the only ones AvContextAdapter assigns: Normal before or after a failed
     * start, Logining while waiting, and Success after result 0.
     */
    public static final int LoginStatusNormal = 0;  //未登录的初始状态
    public static final int LoginStatusLogining = 1; // 登录中状态
    public static final int LoginStatusSuccess = 2; // 登录成功的状态
}
