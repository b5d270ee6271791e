package com.kwai.sogame.subbus.liveanswer.view;

import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * The real-name binding screen.
 */
public interface IdentityBindView {

    /**
     * null when the request failed before the server answered.
     */
    void onBindResult(BaseHttpResponse result);

    LifecycleTransformer bindLifecycle(ActivityEvent event);
}
