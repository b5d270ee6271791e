/*
 * Contract a login fragment view offers to its caller: a transformer that binds Rx streams to a
 * fragment lifecycle event, and a hook for a server response.
 */
package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.net.BaseResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

public interface LoginFragmentView {

    public LifecycleTransformer bindUntilEvent(FragmentEvent event);

    public void handleResponse(BaseResponse baseResponse);
}
