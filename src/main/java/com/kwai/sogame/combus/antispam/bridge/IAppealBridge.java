/*
 * Callback contract for an appeal flow that receives a captcha URL, a raw check response, appeal
 * and phone-verification outcomes, and owner extra info.
 */
package com.kwai.sogame.combus.antispam.bridge;

import com.kwai.sogame.combus.account.OwnerExtraInfo;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IAppealBridge {
    void onFetchCaptchaUrl(String url, boolean isSuccess);

    void onRecvCheckResult(GlobalRawResponse rspData);

    void onApplyAppeal(boolean isSuccess);

    void onVerifyPhone(boolean success);

    void setOwnerExtraInfo(OwnerExtraInfo thirdPartyProfile);

    /**
     * Returns an RxLifecycle transformer so streams can be ended at a lifecycle event.
     */
    LifecycleTransformer bindUntilEvent();
}
