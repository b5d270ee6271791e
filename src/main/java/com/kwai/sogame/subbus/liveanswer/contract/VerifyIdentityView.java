package com.kwai.sogame.subbus.liveanswer.contract;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * The phone and identity check before a withdrawal.
 */
public interface VerifyIdentityView {

    void showLoading();

    void hideLoading();

    /**
     * The SMS code was sent: open the code page.
     */
    void openSmsVerify();

    LifecycleTransformer bindToLifecycle(ActivityEvent event);
}
