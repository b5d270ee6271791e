/*
 * Supplies lifecycle transformers that end a stream with the activity or at a chosen event.
 */
package app.core;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ActivityLifecycle {
    <T> LifecycleTransformer<T> bindToLifecycle();
    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);
}
