/*
 * Holds one process-wide AVContext and its login state. login creates the context on first use and
 * starts it only from state 0, moving to 1 so that repeated calls while a start is pending do
 * nothing. AvContextLoginListener later sets the state to 2, or back to 0.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import com.kwai.chat.components.clogic.base.AppContext;
import com.tencent.av.sdk.AVContext;

public class AvContextManager {

    private static AvContextManager instance = new AvContextManager();

    public AVContext context;
    /**
     * 0 未登录, 1 登录中, 2 登录成功
     */
    protected int state = 0;

    private AvContextManager() {
    }

    public static AvContextManager getInstance() {
        return instance;
    }


    public void login(LoginCallback callback) {
        if (context == null) {
            context = AVContext.createInstance(AppContext.getContext());
        }
        if (context != null && state == 0) {
            state = 1;
            context.start(AvSdkParams.buildStartParam(), AvSdkParams.buildLogSetting(), new AvContextLoginListener(AvContextManager.this, callback));
        }
    }

    public int getState() {
        return state;
    }

    public AVContext getContext() {
        return context;
    }

    public void release() {

    }

}
