/*
 * Invoked by AvContextAdapter only after the SDK start completes with result 0.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.tencentlive;

public interface IAvSdkLoginCallBack {

    void loginSuccess();

}
