/*
 * Supplies lifecycle transformers that end a stream with the fragment or at a chosen fragment
 * event.
 */
package app.core;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

public interface FragmentLifecycle {
    <T> LifecycleTransformer<T> bindToLifecycle();
    LifecycleTransformer bindUntilEvent(FragmentEvent event);
}
