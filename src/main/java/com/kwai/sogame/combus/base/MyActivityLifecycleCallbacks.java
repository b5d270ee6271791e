/*
 * Records how long each activity stays resumed and reports that as a statistics event, while
 * keeping the toast manager's set of resumed activities current and posting lifecycle events on
 * the event bus. onActivityResumed stores the activity with the wall-clock time in a map.
 * onActivityPaused looks that entry up, computes the elapsed milliseconds, picks a page id,
 * reports it and removes the entry. onActivityDestroyed cancels any toast that the activity still
 * owns.
 */
package com.kwai.sogame.combus.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

import java.util.HashMap;

/**
 * 生命周期统计
 */

public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Keyed by activity instance; an entry exists only from resume until the matching pause, so it
     * holds at most the activities currently resumed.
     */
    private HashMap<Activity, Long> mActiveActivityMap = new HashMap<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //页面统计
        Statistics.onResume(activity);
        //进入页面的activity和时间戳存入Map中
        mActiveActivityMap.put(activity, System.currentTimeMillis());
        // Registers the activity's hash code so MyToastManager.showToast accepts toasts for it
        // only while it is resumed.
        MyToastManager.getInstance().addActivityUniqueCode(activity.hashCode());
        // Type byte 3 marks resume; the pause path posts 4 at its end.
        EventBusProxy.post(new MyActivityLifeCycleEvent((byte) 3, activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Unregistered first, so any toast requested for this activity after its pause is dropped.
        MyToastManager.getInstance().removeActivityUniqueCode(activity.hashCode());
        Statistics.onPause(activity);
        // A pause with no recorded resume skips the duration report but still posts the pause
        // event below.
        if (mActiveActivityMap.containsKey(activity)) {
            long entryTime = mActiveActivityMap.get(activity);
            // For example, resumed at 1000 ms and paused at 4500 ms gives length 3500 ms.
            long length = System.currentTimeMillis() - entryTime;
            String pageId;
            // The class simple name is the fallback page id, used when getPageId returns an empty
            // value or when the activity is neither base type.
            String alias = activity.getClass().getSimpleName();
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                pageId = baseActivity.getPageId();
                pageId = TextUtils.isEmpty(pageId) ? alias : pageId;
            } else if (activity instanceof BaseFragmentActivity) {
                BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) activity;
                pageId = baseFragmentActivity.getPageId();
                pageId = TextUtils.isEmpty(pageId) ? alias : pageId;
            } else {
                pageId = alias;
            }
            // The last argument is true when the app is no longer in the foreground at this pause,
            // which becomes report type 1; otherwise type 0.
            reportUserTimeOnPage(pageId, entryTime, length,
                    !AndroidUtils.isAppForeground(activity.getPackageName(), activity));
            // Removing the entry makes the next resume start a fresh interval.
            mActiveActivityMap.remove(activity);
        }
        EventBusProxy.post(new MyActivityLifeCycleEvent((byte) 4, activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cancels only when the current toast was shown for this activity's hash code.
        MyToastManager.getInstance().cancelToast(activity.hashCode());
    }

    /**
     * 页面逗留时间
     */
    private void reportUserTimeOnPage(String pageId, long entryTime, long length, boolean isExit) {
        // Every value is sent as a string: the entry time as wall-clock milliseconds, the duration
        // in milliseconds, and the type as "1" or "0".
        HashMap<String, String> reportPageParams = new HashMap<>();
        reportPageParams.put("pageid", pageId);
        reportPageParams.put("entrytime", String.valueOf(entryTime));
        reportPageParams.put("duration", String.valueOf(length));
        reportPageParams.put("type", String.valueOf(isExit ? 1 : 0));
        // The long duration is also passed, cast to int, as the event's numeric value.
        Statistics.onEventValue("GAME_PAGE_DURATION", reportPageParams, (int) length);
        MyLog.w("reportUserTimeOnPage report," + "[pageId:" + pageId + "]," + "[entryTime:" + entryTime + "]," + "[length:" + length + "] mIsExit:" + isExit);
    }
}
