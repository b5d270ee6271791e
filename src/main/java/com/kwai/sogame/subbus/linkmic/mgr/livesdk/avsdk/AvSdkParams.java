/*
 * Builds the start and log settings that AvContextManager.login passes to AVContext.start; each
 * call creates new objects.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import android.os.Environment;

import com.kwai.sogame.combus.account.AccountManager;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVSDKLogSetting;

public class AvSdkParams {


    /**
     * AV SDK 日志配置
     */
    public static AVSDKLogSetting buildLogSetting() {
        // Log printing is off, and the log directory is the root of external storage.
        return new AVSDKLogSetting.Builder()
                .isEnablePrintLog(false)
                .logDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                .build();
    }


    /**
     * AV SDK 启动参数
     */
    public static AVContext.StartParam buildStartParam()  {
        AVContext.StartParam startParam = new AVContext.StartParam();
        startParam.sdkAppId = 1400047369;

        // 账号类型
        startParam.accountType = "YOUR_ACCOUNT_TYPE";

        // appIdAt3rd repeats sdkAppId as a decimal string. identifier is the current user id as a
        // string, so it follows whoever is logged in when login runs.
        startParam.appIdAt3rd = String.valueOf(startParam.sdkAppId);

        startParam.identifier = "" + AccountManager.getInstance().getUserId();
        return startParam;
    }

}
