/*
 * Finishes the AV SDK start that AvContextManager.login begins by writing the manager's login
 * state. Result 0 sets state 2 and notifies the callback; any other result sets state 0, so the
 * next login() call can start again.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import com.kwai.chat.components.log.Logger;
import com.tencent.av.sdk.AVCallback;

class AvContextLoginListener implements AVCallback {
    final AvContextManager manager;
    final LoginCallback callback;

    AvContextLoginListener(AvContextManager manager, LoginCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(int result, String errMsg) {
        Logger.error("AvContextProxy  " + result + "  " + errMsg);
        if (result == 0) {
            manager.state = 2;
            Logger.info("AvContextProxy", "Login Succ");
            if(callback != null){
                callback.onLoginSuccess();
            }
        } else {
            manager.state = 0;
        }
    }
}
