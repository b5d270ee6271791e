/*
 * View contract for profile editing: it exposes a Context and an Rx transformer tied to a chosen
 * activity event, and receives location results, a local image icon string, update success, toasts
 * and loading-dialog dismissal.
 */
package com.kwai.sogame.combus.relation.profile.bridge;

import android.content.Context;

import com.kwai.sogame.combus.event.LocationEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

public interface IProfileEditBridge {

    LifecycleTransformer myBindLifecycleUntilEvent(ActivityEvent activityEvent);

    Context getContext();

    void getLocationResult(LocationEvent locationEvent);

    void dismissLoadingDialog();

    void setLocalImageIcon(String data);

    void updateSuc();

    void showToast(String msg);
}
