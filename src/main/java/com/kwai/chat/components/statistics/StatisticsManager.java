/*
 * Registry of IStatistics backends, keyed in a SparseArray by int ids taken from a counter that
 * only increases. Broadcast methods loop over every entry in ascending id order, and the overloads
 * with an id look up a single backend. All instance methods are synchronized on the singleton, so
 * registration and dispatch never interleave, and backends run while that lock is held. The static
 * methods at the end don't touch the registry; they pass straight to StatisticsReporter.report.
 */
package com.kwai.chat.components.statistics;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计管理类
 * 这里支持各个组件注册自己的统计接口
 * 具体优先级如下:
 * 0. 无要求
 * 1. 必须成功
 * 
 */
public class StatisticsManager implements IStatistics {
    /**
     * Only increases, so an id is never reused after removal or clear; changes happen inside
     * synchronized addStatistics.
     */
    private volatile int mIndex = 0;
    
    /**
     * volatile so that double-checked creation in getInstance publishes a fully built manager.
     */
    private static volatile StatisticsManager sInstance;
    
    private SparseArray<IStatistics> mStatisticsMap = new SparseArray<IStatistics>();
    
    public static StatisticsManager getInstance() {
        if (sInstance == null) {
            synchronized (StatisticsManager.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsManager();
                }
            }
        }
        
        return sInstance;
    }
    
    private StatisticsManager() {
        super();
    }

    public synchronized int addStatistics(IStatistics st) {
        // A null backend gets -1 and does not advance the counter. For example, adding A then null
        // then B gives 0, -1 and 1.
        int index = -1;
        if(st != null) {
            index = mIndex;
            mIndex++;
            mStatisticsMap.put(index, st);
        }
        return index;
    }
    
    public synchronized boolean removeStatistics(int index) {
        // SparseArray.delete ignores a missing key, so any non-negative index returns true,
        // whether or not it was registered.
        if(index > -1) {
            mStatisticsMap.delete(index);
            return true;
        }
        return false;
    }

    public synchronized void removeAllStatistics() {
        // mIndex is not reset, so the next add continues from the old count.
        mStatisticsMap.clear();
    }
    
    @Override
    public synchronized void onEvent(String eventId, int priority) {
        // valueAt walks keys in ascending order. With ids 0, 1 and 2 and id 1 removed, calls go to
        // 0 and then to 2. A backend that throws stops delivery to those after it.
        for (int i=0; i<mStatisticsMap.size(); i++) {
            IStatistics st = mStatisticsMap.valueAt(i);
            st.onEvent(eventId, priority);
        }
    }
    
    @Override
    public synchronized void onEvent(String eventId, HashMap maps, int priority) {
        for (int i=0; i<mStatisticsMap.size(); i++) {
            IStatistics st = mStatisticsMap.valueAt(i);
            st.onEvent(eventId, maps, priority);
        }
    }
    
    @Override
    public synchronized void onEventValue(String eventId, Map<String, String> maps, int value, int priority) {
        for (int i=0; i<mStatisticsMap.size(); i++) {
            IStatistics st = mStatisticsMap.valueAt(i);
            st.onEventValue(eventId, maps, value, priority);
        }
    }
    
    @Override
    public synchronized void onResume(Context context, int priority) {
        for (int i=0; i<mStatisticsMap.size(); i++) {
            IStatistics st = mStatisticsMap.valueAt(i);
            st.onResume(context, priority);
        }
    }
    
    @Override
    public synchronized void onPause(Context context, int priority) {
        for (int i=0; i<mStatisticsMap.size(); i++) {
            IStatistics st = mStatisticsMap.valueAt(i);
            st.onPause(context, priority);
        }
    }
    
    @Override
    public synchronized void onPageStart(String pageName, int priority) {
        for (int i=0; i<mStatisticsMap.size(); i++) {
            IStatistics st = mStatisticsMap.valueAt(i);
            st.onPageStart(pageName, priority);
        }
    }
    
    @Override
    public synchronized void onPageEnd(String pageName, int priority) {
        for (int i=0; i<mStatisticsMap.size(); i++) {
            IStatistics st = mStatisticsMap.valueAt(i);
            st.onPageEnd(pageName, priority);
        }
    }



    public synchronized void onEvent(String eventId, int priority, int id) {
        // get returns null for an unknown, removed or -1 id, so the call is silently dropped.
        IStatistics st = mStatisticsMap.get(id);
        if (st != null) {
            st.onEvent(eventId, priority);
        }
    }

    public synchronized void onEvent(String eventId, HashMap maps, int priority, int id) {
        IStatistics st = mStatisticsMap.get(id);
        if (st != null) {
            st.onEvent(eventId, maps, priority);
        }
    }

    public synchronized void onEventValue(String eventId, Map<String, String> maps, int value, int priority, int id) {
        IStatistics st = mStatisticsMap.get(id);
        if (st != null) {
            st.onEventValue(eventId, maps, value, priority);
        }
    }

    public synchronized void onResume(Context context, int priority, int id) {
        IStatistics st = mStatisticsMap.get(id);
        if (st != null) {
            st.onResume(context, priority);
        }
    }

    public synchronized void onPause(Context context, int priority, int id) {
        IStatistics st = mStatisticsMap.get(id);
        if (st != null) {
            st.onPause(context, priority);
        }
    }

    public synchronized void onPageStart(String pageName, int priority, int id) {
        IStatistics st = mStatisticsMap.get(id);
        if (st != null) {
            st.onPageStart(pageName, priority);
        }
    }

    public synchronized void onPageEnd(String pageName, int priority, int id) {
        IStatistics st = mStatisticsMap.get(id);
        if (st != null) {
            st.onPageEnd(pageName, priority);
        }
    }

    // the static forms that the app's screens call; they go to every registered statistics

    public static void onEvent(String eventId) {
        // This static one-argument form is a separate overload from the instance onEvent(String,
        // int); the static forms below also pass only to StatisticsReporter.report.
        StatisticsReporter.report(eventId);
    }

    public static void onEvent(String eventId, Map<String, ?> params) {
        StatisticsReporter.report(eventId, params);
    }

    public static void logEvent(String eventId) {
        StatisticsReporter.report(eventId);
    }

    public static void logEvent(String eventId, Map<String, ?> params) {
        StatisticsReporter.report(eventId, params);
    }

    public static void report(String eventId) {
        StatisticsReporter.report(eventId);
    }

    public static void report(String eventId, Map<String, ?> params) {
        StatisticsReporter.report(eventId, params);
    }

    public static void reportEvent(String eventId) {
        StatisticsReporter.report(eventId);
    }

    public static void reportEvent(String eventId, Map<String, ?> params) {
        StatisticsReporter.report(eventId, params);
    }

    public static void trackEvent(String eventId, Map<String, ?> params) {
        StatisticsReporter.report(eventId, params);
    }
}
