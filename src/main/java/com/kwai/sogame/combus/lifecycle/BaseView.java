/*
 * Contract for views that supply RxLifecycle transformers bound to their activity's lifecycle
 * events.
 */
package com.kwai.sogame.combus.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView {
    public <T> LifecycleTransformer<T> bindToLifecycle();

    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);
}
