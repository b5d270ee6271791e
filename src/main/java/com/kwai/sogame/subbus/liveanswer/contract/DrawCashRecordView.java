package com.kwai.sogame.subbus.liveanswer.contract;

import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * The withdrawal history screen.
 */
public interface DrawCashRecordView {

    /**
     * null when the request failed before the server answered.
     */
    void onRecordResult(BaseHttpResponse result);

    LifecycleTransformer bindLifecycle(ActivityEvent event);
}
