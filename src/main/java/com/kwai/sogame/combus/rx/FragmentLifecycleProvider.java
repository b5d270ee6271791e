package com.kwai.sogame.combus.rx;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Lets callers tie a stream to a Fragment's lifecycle without depending on the Fragment's concrete
 * class.
 */
public interface FragmentLifecycleProvider {
    /**
     * Binds the given source to the Fragment lifecycle.
     */
    <T> LifecycleTransformer<T> bindToLifecycle();

    /**
     * Binds the given source until the given {@link FragmentEvent} occurs.
     */
    LifecycleTransformer bindUntilEvent(FragmentEvent lifecycle);
}
