package com.kwai.sogame.subbus.liveanswer.lifecycle;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * A fragment that ends Rx work at one of its lifecycle events.
 */
public interface LifecycleProvider {

    LifecycleTransformer bindLifecycle(FragmentEvent event);
}
