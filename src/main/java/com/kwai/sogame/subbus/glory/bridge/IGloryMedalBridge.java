/*
 * Callbacks for raw use and disuse medal results, plus a generic RxLifecycle transformer through
 * bindDestroy.
 */
package com.kwai.sogame.subbus.glory.bridge;

import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IGloryMedalBridge {

    <T> LifecycleTransformer<T> bindDestroy();

    void getUseMedalResult(GlobalRawResponse rsp);

    void getDisUseMedalResult(GlobalRawResponse rsp);
}
