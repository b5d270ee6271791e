/*
 * View contract for login screens: an Rx lifecycle binding, a loading indicator toggle, a
 * countdown tick callback and a handler for server responses.
 */
package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.net.BaseResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

public interface LoginViewContract {

    LifecycleTransformer bindUntilEvent(FragmentEvent close);

    public void showLoading(boolean isShow);

    public void onCountdown(long count);

    public void handleResponse(BaseResponse baseResponse);
}
