package com.kwai.sogame.subbus.game.listener;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * Lifecycle binding of the game views (what combus.lifecycle.BaseView2 declares), with a generic
 * bindUntilEvent so that RxFragment's final generic methods implement it.
 */
public interface GameLifecycleView {
    <T> LifecycleTransformer<T> bindToLifecycle();

    <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);
}
