/*
 * Called by AvContextLoginListener only when the SDK start returns 0.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

public interface LoginCallback {
    /**
     * 登录成功后回调
     */
    void onLoginSuccess();
}
