/*
 * Listens to activity lifecycle callbacks to time how long each activity stays resumed, and relays
 * resume, pause and destroy to ToastManager and the statistics reporter. Resume records a start
 * time per activity and posts an ActivityEvent2 with code 3. Pause computes the elapsed time,
 * reports it under a page name, removes the entry and posts code 4.
 */
package com.kwai.sogame.combus.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

import java.util.HashMap;

/**
 * Tracker for visiting page duration time
 */
public class PageDurationTracker implements Application.ActivityLifecycleCallbacks {

    // used for statistic duration time of one page
    private HashMap<Activity, Long> pageStartTimes = new HashMap<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StatisticsReporter.onPageResume(activity);
        // Keys are the activity objects themselves, so the map holds each activity until the
        // matching pause removes it.
        pageStartTimes.put(activity, System.currentTimeMillis());

        // ToastManager is keyed by the activity's hashCode rather than by the activity object.
        ToastManager.getInstance().onActivityResumed(activity.hashCode());

        EventBusUtils.post(new ActivityEvent2((byte) 3, activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ToastManager.getInstance().onActivityPaused(activity.hashCode());
        StatisticsReporter.onPagePause(activity);
        // Skips reporting when no resume was recorded for this activity; the pause event below is
        // still posted.
        if (pageStartTimes.containsKey(activity)) {
            // Example: resumed at 1000 and paused at 4500 gives a duration of 3500 ms.
            long startTime = pageStartTimes.get(activity);
            long durationTime = System.currentTimeMillis() - startTime;

            String pageName = activity.getClass().getSimpleName();
            // Uses the simple class name unless a base activity supplies a non-empty page name.
            if (activity instanceof BaseActivity) {
                String baseActivityPageName = ((BaseActivity) activity).getPageName();
                if (!TextUtils.isEmpty(baseActivityPageName)) {
                    pageName = baseActivityPageName;
                }

            } else if (activity instanceof BaseFragmentActivity) {
                String baseFragmentActivityPageName = ((BaseFragmentActivity) activity).getPageName();
                if (!TextUtils.isEmpty(baseFragmentActivityPageName)) {
                    pageName = baseFragmentActivityPageName;
                }
            }

            // The exiting flag from AppUtils becomes the report's type field, 1 for true and 0 for
            // false.
            boolean hasStack = AppUtils.isAppExiting(activity.getPackageName(), activity);
            reportPageDuration(pageName, startTime, durationTime, hasStack);
            pageStartTimes.remove(activity);
        }

        EventBusUtils.post(new ActivityEvent2((byte) 4, activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ToastManager.getInstance().onActivityDestroyed(activity.hashCode());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    private void reportPageDuration(String pageId, long entryTime, long length, boolean isExit) {
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("pageid", pageId);
        extraMap.put("entrytime", String.valueOf(entryTime));
        extraMap.put("duration", String.valueOf(length));
        extraMap.put("type", String.valueOf(isExit ? 1 : 0));
        // The duration in milliseconds is passed again as an int value, alongside the string map.
        StatisticsReporter.report("GAME_PAGE_DURATION", extraMap, (int) length);
        Logger.d("reportUserTimeOnPage report,[pageId:" + pageId
                + "],[entryTime:" + entryTime
                + "],[length:" + length
                + "] mIsExit:" + isExit);
    }
}
