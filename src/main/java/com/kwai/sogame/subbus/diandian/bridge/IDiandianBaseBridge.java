/*
 * Base interface that exposes a lifecycle transformer for binding to events.
 */
package com.kwai.sogame.subbus.diandian.bridge;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IDiandianBaseBridge {
    public LifecycleTransformer bindUntilEvent();
}
