package com.kwai.sogame.combus.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.f;

/**
 * Activity counterpart of BaseView2, which binds against FragmentEvent instead.
 */
public interface BaseView {
    public <T> f<T> bindToLifecycle();

    public f bindUntilEvent(ActivityEvent event);
}
