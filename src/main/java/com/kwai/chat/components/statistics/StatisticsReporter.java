package com.kwai.chat.components.statistics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's front for statistics events: each call goes to every registered {@link IStatistics}
 * through {@link Statistics}.
 */
public class StatisticsReporter {

    public static void report(String eventId) {
        Statistics.onEvent(eventId);
    }

    public static void report(String eventId, Map<String, ?> params) {
        Statistics.onEvent(eventId, toHashMap(params));
    }

    public static void report(String eventId, Map<String, ?> params, long value) {
        Statistics.onEventValue(eventId, toStringMap(params), (int) value);
    }

    public static void reportEvent(String eventId) {
        report(eventId);
    }

    public static void reportEvent(String eventId, Map<String, ?> params) {
        report(eventId, params);
    }

    public static void reportWithParams(String eventId, Map<String, ?> params) {
        report(eventId, params);
    }

    public static void reportEventWithParams(String eventId, Map<String, ?> params) {
        report(eventId, params);
    }

    public static void reportMap(String eventId, Map<String, ?> params) {
        report(eventId, params);
    }

    public static void reportCount(String eventId) {
        report(eventId);
    }

    public static void reportDuration(String eventId, Map<String, ?> params, long duration) {
        report(eventId, params, duration);
    }

    public static void reportEventWithDuration(String eventId, Map<String, ?> params, long duration) {
        report(eventId, params, duration);
    }

    public static void onEvent(String eventId) {
        report(eventId);
    }

    public static void onEvent(String eventId, Map<String, ?> params) {
        report(eventId, params);
    }

    public static void onEvent(String eventId, Map<String, ?> params, long value) {
        report(eventId, params, value);
    }

    public static void onPageStart(String pageName) {
        Statistics.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        Statistics.onPageEnd(pageName);
    }

    public static void onPageResume(Context context) {
        Statistics.onResume(context);
    }

    public static void onPagePause(Context context) {
        Statistics.onPause(context);
    }

    private static HashMap<String, String> toHashMap(Map<String, ?> params) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    private static Map<String, String> toStringMap(Map<String, ?> params) {
        return toHashMap(params);
    }
}
