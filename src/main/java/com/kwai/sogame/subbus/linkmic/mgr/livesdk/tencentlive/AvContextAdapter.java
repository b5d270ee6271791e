/*
 * Process-wide holder of one AVContext. The context is created on first use and started at most
 * once per successful login. loginIfNecessary moves loginStatus from Normal to Logining, then to
 * Success when start reports result 0. Any other result drops it back to Normal so a later call
 * can retry. The callback fires only on success.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.tencentlive;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;

/**
 * @desc：初始化TencentLive SDK
 */

public class AvContextAdapter {
    private static final String TAG = "AvContextProxy";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AvContextAdapter sInstance = new AvContextAdapter();

    public AVContext avContext;
    protected int loginStatus = AvSdkConfig.LoginStatusNormal;


    private AvContextAdapter() {}

    public static AvContextAdapter getInstance() {
        return sInstance;
    }

    public void loginIfNecessary(final IAvSdkLoginCallBack back) {
        // The context is created once and reused on later calls, even after a failed login.
        if (avContext == null) {
            avContext = AVContext.createInstance(GlobalData.app());
        }
        // This guard skips the call while a start is in progress or already succeeded. A caller
        // arriving during Logining, or after Success, gets no callback from this call.
        if (avContext != null && loginStatus == AvSdkConfig.LoginStatusNormal) {
            loginStatus = AvSdkConfig.LoginStatusLogining;
            avContext.start(AvSdkConfig.getStartPram(), AvSdkConfig.getLogSetting(), new AVCallback() {
                @Override
                public void onComplete(int result, String message) {
                    MyLog.e(TAG + "  " + result + "  " + message);
                    if (result == 0) {
                        loginStatus = AvSdkConfig.LoginStatusSuccess;
                        MyLog.d(TAG, "Login Succ");
                        if (back != null) {
                            back.loginSuccess();
                        }
                    } else {
                        // On failure the caller's callback is not invoked, and the next
                        // loginIfNecessary call starts again.
                        loginStatus = AvSdkConfig.LoginStatusNormal;
                    }
                }
            });
        }
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public AVContext getAvContext() {
        return avContext;
    }

    public void destory() {

    }
}
