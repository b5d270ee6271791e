/*
 * Lets a view supply an RxLifecycle transformer that binds streams to its lifecycle.
 */
package com.kwai.sogame.subbus.diandian.lifecycle;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface LifecycleView {
    LifecycleTransformer bindLifecycle();
}
