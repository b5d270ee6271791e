/*
 * Is called back with resend countdown ticks, verification responses and loading changes, and
 * binds streams to a chosen fragment lifecycle event.
 */
package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.net.BaseResponse;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * 输入验证码回调
 */
public interface VerifyCodeCallback {
    void updateResendCountdown(long leftSecond);
    void onVerifyResponse(BaseResponse response);
    void setLoading(boolean loading);
    com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle(FragmentEvent event);
}
