/*
 * Callbacks that a recording screen receives when recording is prepared and when it completes,
 * plus a lifecycle transformer for binding work.
 */
package com.kwai.sogame.subbus.feed.ktv.bridge;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IKtvBaseRecordBridge {

    void onPrepared();

    void onComplete();

    LifecycleTransformer bindUntilEvent();
}
