package com.kwai.sogame.combus.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.f;

/**
 * Fragment counterpart of BaseView, which binds against ActivityEvent instead.
 */
public interface BaseView2 {
    public <T> f<T> bindToLifecycle();

    public f bindUntilEvent(FragmentEvent event);
}
