package com.kwai.sogame.subbus.liveanswer.contract;

import com.kwai.sogame.subbus.liveanswer.data.SmsVerifyResult;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * The SMS code page.
 */
public interface VerifySmsCodeView {

    /**
     * Seconds until the code may be sent again; 0 or less when it may.
     */
    void updateResendCountdown(long countdown);

    void onVerifyResult(SmsVerifyResult result);

    void showError(String text);

    LifecycleTransformer bindToLifecycle(ActivityEvent event);
}
