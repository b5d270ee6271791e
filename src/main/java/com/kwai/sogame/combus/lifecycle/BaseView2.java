/*
 * Like BaseView but bound to fragment lifecycle events; bindUntilEvent returns a raw transformer
 * type.
 */
package com.kwai.sogame.combus.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView2 {
    public <T> LifecycleTransformer<T> bindToLifecycle();

    public LifecycleTransformer bindUntilEvent(FragmentEvent event);
}
