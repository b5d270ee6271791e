/*
 * Static entry point for the statistics component. Almost every method forwards to the
 * StatisticsManager singleton. Short overloads fill priority with 0, and the MustBeSuccess forms
 * fill it with 1. Overloads with an id reach only the backend registered under that id, the rest
 * reach every registered backend, and trackEvent hands off to StatisticsReporter instead.
 */
package com.kwai.chat.components.statistics;

import android.content.Context;

import com.kwai.chat.components.statistics.dao.StatisticsContentProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计
 *
 */
public final class Statistics {

    public static void setAuthority(String authority) {
        // Forwards the content provider authority unchanged.
        StatisticsContentProvider.setAuthority(authority);
    }

    public static int addStatistics(IStatistics statistics) {
        // Returns the id to keep for removeStatistics or the id-targeted calls; a null backend
        // gives -1.
        return StatisticsManager.getInstance().addStatistics(statistics);
    }

    public static boolean removeStatistics(int id) {
        // Returns true for any id of 0 or more, even one never added; only a negative id gives
        // false.
        return StatisticsManager.getInstance().removeStatistics(id);
    }

    public static void onEvent(String eventId, int priority) {
        StatisticsManager.getInstance().onEvent(eventId, priority);
    }

    public static void onEvent(String eventId) {
        // Priority 0: no delivery requirement.
        StatisticsManager.getInstance().onEvent(eventId, 0);
    }

    public static void onEventMustBeSuccess(String eventId) {
        // Priority 1: the must-succeed level.
        StatisticsManager.getInstance().onEvent(eventId, 1);
    }

    public static void onEvent(String eventId, HashMap maps, int priority) {
        StatisticsManager.getInstance().onEvent(eventId, maps, priority);
    }

    public static void onEvent(String eventId, HashMap maps) {
        StatisticsManager.getInstance().onEvent(eventId, maps, 0);
    }

    public static void onEventMustBeSuccess(String eventId, HashMap maps) {
        StatisticsManager.getInstance().onEvent(eventId, maps, 1);
    }

    /**
     * 带数值的统计事件
     */
    public static void onEventValue(String eventId, Map<String, String> maps, int value, int priority) {
        StatisticsManager.getInstance().onEventValue(eventId, maps, value, priority);
    }

    public static void onEventValue(String eventId, Map<String, String> maps, int value) {
        StatisticsManager.getInstance().onEventValue(eventId, maps, value, 0);
    }
    
    public static void onEventValueMustBeSuccess(String eventId, HashMap maps, int value) {
        // The raw HashMap is passed where Map<String, String> is expected, so its entry types are
        // not checked at compile time.
        StatisticsManager.getInstance().onEventValue(eventId, maps, value, 1);
    }

    public static void onResume(Context context, int priority) {
        StatisticsManager.getInstance().onResume(context, priority);
    }

    public static void onResume(Context context) {
        StatisticsManager.getInstance().onResume(context, 0);
    }

    public static void onResumeMustBeSuccess(Context context) {
        StatisticsManager.getInstance().onResume(context, 1);
    }

    public static void onPause(Context context, int priority) {
        StatisticsManager.getInstance().onPause(context, priority);
    }

    public static void onPause(Context context) {
        StatisticsManager.getInstance().onPause(context, 0);
    }

    public static void onPauseMustBeSuccess(Context context) {
        StatisticsManager.getInstance().onPause(context, 1);
    }

    public static void onPageStart(String pageName, int priority) {
        StatisticsManager.getInstance().onPageStart(pageName, priority);
    }

    public static void onPageStart(String pageName) {
        StatisticsManager.getInstance().onPageStart(pageName, 0);
    }

    public static void onPageStartMustBeSuccess(String pageName) {
        StatisticsManager.getInstance().onPageStart(pageName, 1);
    }

    public static void onPageEnd(String pageName, int priority) {
        StatisticsManager.getInstance().onPageEnd(pageName, priority);
    }

    public static void onPageEnd(String pageName) {
        StatisticsManager.getInstance().onPageEnd(pageName, 0);
    }

    public static void onPageEndMustBeSuccess(String pageName) {
        StatisticsManager.getInstance().onPageEnd(pageName, 1);
    }

    public static void onEvent(String eventId, int priority, int id) {
        // Reaches only the backend registered under id; an unknown or removed id drops the event.
        StatisticsManager.getInstance().onEvent(eventId, priority, id);
    }

    public static void onEvent(String eventId, HashMap maps, int priority, int id) {
        StatisticsManager.getInstance().onEvent(eventId, maps, priority, id);
    }

    public static void onEventValue(String eventId, Map<String, String> maps, int value, int priority, int id) {
        StatisticsManager.getInstance().onEventValue(eventId, maps, value, priority, id);
    }

    public static void onResume(Context context, int priority, int id) {
        StatisticsManager.getInstance().onResume(context, priority, id);
    }

    public static void onPause(Context context, int priority, int id) {
        StatisticsManager.getInstance().onPause(context, priority, id);
    }

    public static void onPageStart(String pageName, int priority, int id) {
        StatisticsManager.getInstance().onPageStart(pageName, priority, id);
    }

    public static void onPageEnd(String pageName, int priority, int id) {
        StatisticsManager.getInstance().onPageEnd(pageName, priority, id);
    }

    public static void removeAllStatistics() {
        // Clears the registry, but ids handed out later keep counting up from the last one.
        StatisticsManager.getInstance().removeAllStatistics();
    }

    // the forms that the app's callers use; the values go out as text

    public static void trackEvent(String eventId, Map<String, ?> params) {
        // This does not go through the manager's registry here; the id and map go straight to
        // StatisticsReporter.report.
        StatisticsReporter.report(eventId, params);
    }

    public static void trackEvent(String eventId, Map<String, ?> params, int value) {
        // Same as above, with the int value passed along to StatisticsReporter.report.
        StatisticsReporter.report(eventId, params, value);
    }

    public static void trackEventDefault(String eventId) {
        // Equivalent to onEvent(eventId): a priority 0 broadcast through StatisticsManager, not
        // through StatisticsReporter.
        onEvent(eventId);
    }
}
