/*
 * View callbacks for quick login: the success response, a toast, and a transformer ending work at
 * a chosen fragment event.
 */
package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

public interface IQuickLoginBridge {
    void onSuccess(BaseHttpResponse response);

    void showToast();

    LifecycleTransformer bindLifecycleUntilEvent(FragmentEvent event);
}
