/*
 * Operations a profile activity exposes to its presenter: toasts, a loading indicator, a context,
 * lifecycle binding until a given activity event, and handling of profile events.
 */
package com.kwai.sogame.subbus.relation.profile.contract;

import android.content.Context;

import com.kwai.sogame.combus.event.ProfileEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ActivityView {
    void showToast(String str);

    void showLoading();

    void hideLoading();

    Context getContext();

    LifecycleTransformer bindUntilEvent(ActivityEvent event);

    void handleEvent(ProfileEvent event);
}
