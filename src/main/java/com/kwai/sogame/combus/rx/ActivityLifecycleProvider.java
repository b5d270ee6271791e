package com.kwai.sogame.combus.rx;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Lets callers tie a stream to an Activity's lifecycle without depending on the Activity's
 * concrete class.
 */
public interface ActivityLifecycleProvider {
    /**
     * Binds the given source to the Activity lifecycle.
     */
    <T> LifecycleTransformer<T> bindToLifecycle();

    /**
     * Binds the given source until the given {@link ActivityEvent} occurs.
     */
    LifecycleTransformer bindUntilEvent(ActivityEvent lifecycle);
}
