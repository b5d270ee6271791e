/*
 * Callbacks that AppealPresenter and its consumers call with each step's outcome. provideLifecycle
 * supplies the transformer that every presenter chain composes in.
 */
package com.kwai.sogame.combus.antispam.view;

import com.kwai.sogame.combus.account.OwnerExtraInfo;
import com.kwai.sogame.combus.data.PacketResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface AppealView {

    void onUserLoaded(OwnerExtraInfo user);

    /**
     * Takes a raw PacketResult so unfreeze and unlock query results can share it.
     */
    void onAppealableResult(PacketResult response);

    void onCaptchaResult(String url,boolean result);

    void onVerifyResult(boolean result);

    void onUnlockResult(boolean result);

    LifecycleTransformer provideLifecycle();
}
