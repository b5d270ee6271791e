/*
 * Builds the two settings objects that AvContextProxy passes to AVContext.start: a log setting
 * with log printing off and its directory on external storage, and the start parameters.
 */
package app.core;

import android.os.Environment;

import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVSDKLogSetting;

public class AvConfig {

    public static AVSDKLogSetting createLogSetting(){
        return   new AVSDKLogSetting.Builder().isEnablePrintLog(false)
                .logDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                .build();
    }

    public static AVContext.StartParam createStartParam(){
        AVContext.StartParam param = new AVContext.StartParam();
        param.sdkAppId =  0;
        param.appIdAt3rd = ""+ 0;
        param.accountType  = "0";
        // The identifier is read from AccountManager2 on each call, so it follows the current user
        // id.
        param.identifier = ""+ AccountManager2.getInstance().getUserId();
        return  param;
    }
}
