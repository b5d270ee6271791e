/*
 * Declares what a login view offers: a fragment-event lifecycle binder and setters for loading
 * state, countdown seconds, error text and a response.
 */
package com.kwai.sogame.combus.login;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;

import app.core.BaseResponse;

public interface LoginContract {

    LifecycleTransformer bindUntilEvent(FragmentEvent event);

    void setLoading(boolean loading);

    void setCountdown(long countdownSeconds);

    void setErrorText(String errorMessage);

    void bindData(BaseResponse response);
}
