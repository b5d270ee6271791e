/*
 * View callbacks for SMS verification: resend wait time, code-send result, successful verification
 * response, toasts, and a transformer ending work at a chosen fragment event.
 */
package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

public interface IVerifySmsCodeViewBridge {
    void configResendWaitingTime(long waitingTime);

    void onGetVerifyCode(boolean succeed);

    void onVerifyCodeSuccess(BaseHttpResponse responseBody);

    void showToast(String toastText);

    LifecycleTransformer bindLifecycleUntilEvent(FragmentEvent event);
}
