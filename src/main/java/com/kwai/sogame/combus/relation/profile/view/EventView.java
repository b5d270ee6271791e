/*
 * Contract for a profile event screen: callers report failed saves, hide loading, show toasts and
 * events, bind Rx streams to activity events, and get a Context.
 */
package com.kwai.sogame.combus.relation.profile.view;

import android.content.Context;

import com.kwai.sogame.combus.event.ProfileEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 用户主页界面接口
 */
public interface EventView {

    void showSaveFailed();

    void hideLoading();

    void showToast(String text);

    void showEvent(ProfileEvent event);

    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);

    Context getContext();
}
