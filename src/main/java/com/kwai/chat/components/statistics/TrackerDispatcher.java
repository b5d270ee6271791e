package com.kwai.chat.components.statistics;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton that fans every StatisticsTracker call out to registered trackers. All
 * public methods synchronize on the instance, so calls reach trackers one at a time and a slow
 * tracker blocks other callers.
 */
class TrackerDispatcher implements StatisticsTracker {

    /**
     * 触发统计事件的单例。
     * 使用同步机制确保顺序事件dispatching.
     */

    // 单例
    private static volatile TrackerDispatcher instance;

    // 下一个跟踪器ID.
    private volatile int nextId = 0;

    /**
     * SparseArray keeps keys sorted, so broadcast order is ascending id, which is registration
     * order. Guarded by the instance lock.
     */
    private SparseArray<StatisticsTracker> trackers = new SparseArray<StatisticsTracker>();

    /**
     * @return TrackerDispatcher实例.
     */
    public static TrackerDispatcher getInstance() {
        // Double-checked locking. instance is volatile so another thread never sees a partly built
        // dispatcher.
        if (instance == null) {
            synchronized (TrackerDispatcher.class) {
                if(instance == null) {
                    instance = new TrackerDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 跟踪事件调度员是一个单例.
     */
    private TrackerDispatcher() {
    }

    /**
     * 添加跟踪器来调度事件。
     * @param tracker the tracker to add.
     * @return 跟踪器的ID, tracker为null时返回-1.
     */
    public synchronized int addTracker(StatisticsTracker tracker) {
        int resourceId = -1;
        if (tracker != null) {
            // Post-increment means the first tracker gets 0 and the second 1. A null tracker
            // consumes no id and gets -1. Adding the same tracker twice registers it under two
            // ids, so it receives each event twice.
            resourceId = nextId++;
            trackers.put(resourceId, tracker);
        }
        return resourceId;
    }

    /**
     * 依据ID移除跟踪器。ID不为负数时返回true.
     * @param resourceId 跟踪器的ID.
     */
    public synchronized boolean removeTracker(int resourceId) {
        // Negative ids are rejected. delete on an absent id does nothing, so true does not mean a
        // tracker was removed.
        if (resourceId > -1) {
            trackers.delete(resourceId);
            return true;
        }
        return false;
    }

    /**
     * 清除所有跟踪器.
     */
    public synchronized void clearTrackers() {
        // nextId is left as is, so ids stay unique across clears.
        this.trackers.clear();
    }


    /////////////////  StatisticsTracker API.             /////////////////////////

    /**
     * 跟踪事件.
     * @param eventName 事件的名字.
     * @param flags bitflags
     */
    @Override
    public synchronized void trackEvent2(String eventName, int flags) {
        int i = 0;
        // Trackers run while the dispatcher lock is held. An exception from one tracker ends the
        // loop, and later trackers miss that event.
        for (; i < trackers.size(); i++) {
            trackers.valueAt(i).trackEvent2(eventName, flags);
        }
    }

    /**
     * 跟踪事件.
     * @param eventName 事件的名字.
     * @param attrs 属性.
     * @param flags bitflags.
     */
    @Override
    public synchronized void trackEvent4(String eventName, HashMap attrs, int flags) {
        int i = 0;
        for (; i < trackers.size(); i++) {
            trackers.valueAt(i).trackEvent4(eventName, attrs, flags);
        }
    }

    /**
     * 跟踪事件.
     * @param eventName 事件的名字.
     * @param args 键值对列表.
     * @param numPairs 附加的整数值.
     * @param flags bitflags.
     */
    @Override
    public synchronized void trackEvent3(String eventName, Map<String, String> args,
                                         int numPairs, int flags) {
        int i = 0;
        for (; i < trackers.size(); i++) {
            trackers.valueAt(i).trackEvent3(eventName, args, numPairs, flags);
        }
    }

    /**
     * @param pageClass 当前页面或者活动.
     * @param flags bitflags.
     */
    @Override
    public synchronized void onResume(Context pageClass, int flags) {
        int i = 0;
        for (; i < trackers.size(); i++) {
            trackers.valueAt(i).onResume(pageClass, flags);
        }
    }

    /**
     * @param pageClass 当前页面或者活动.
     * @param flags bitflags.
     */
    @Override
    public synchronized void onPause(Context pageClass, int flags) {
        int i = 0;
        for (; i < trackers.size(); i++) {
            trackers.valueAt(i).onPause(pageClass, flags);
        }
    }

    /**
     * 开始跟踪page.
     * @param pageTag page的tag or id.
     * @param flags bitflags.
     */
    @Override
    public synchronized void onPageStart(String pageTag, int flags) {
        int i = 0;
        for (; i < trackers.size(); i++) {
            trackers.valueAt(i).onPageStart(pageTag, flags);
        }
    }

    /**
     * 结束跟踪page.
     * @param pageTag page的tag or id.
     * @param flags bitflags.
     */
    @Override
    public synchronized void onPageEnd(String pageTag, int flags) {
        int i = 0;
        for (; i < trackers.size(); i++) {
            trackers.valueAt(i).onPageEnd(pageTag, flags);
        }
    }

    /////////////////  按跟踪器ID发送的API.             /////////////////////////
    /////////////////  只调用ID为enumValue的跟踪器.   /////////////////////

    /**
     * 跟踪事件.
     * @param eventName 事件的名字.
     * @param flags bitflags.
     * @param enumValue 跟踪器的ID.
     */
    public synchronized void trackEventTo(String eventName, int flags, int enumValue) {
        // A missing id yields null and the call is dropped silently.
        StatisticsTracker tracker = trackers.get(enumValue);
        if (tracker != null) {
            tracker.trackEvent2(eventName, flags);
        }
    }

    /**
     * 跟踪事件.
     * @param eventName 事件的名字.
     * @param attrs 属性.
     * @param flags bitflag.
     * @param enumValue 跟踪器的ID.
     */
    public synchronized void trackEventTo(String eventName, HashMap attrs, int flags, int enumValue) {
        StatisticsTracker tracker = trackers.get(enumValue);
        if (tracker != null) {
            tracker.trackEvent4(eventName, attrs, flags);
        }
    }

    /**
     * 跟踪事件.
     * @param eventName 事件的名字.
     * @param args 键值对列表.
     * @param numPairs 附加的整数值.
     * @param flags bitflags.
     * @param enumValue 跟踪器的ID.
     */
    public synchronized void trackEventTo(String eventName, Map<String, String> args,
                                          int numPairs, int flags, int enumValue) {
        StatisticsTracker tracker = trackers.get(enumValue);
        if (tracker != null) {
            tracker.trackEvent3(eventName, args, numPairs, flags);
        }
    }

    /**
     * @param pageClass 当前页面或者活动.
     * @param flags bitflags.
     * @param enumValue 跟踪器的ID.
     */
    public synchronized void onResumeTo(Context pageClass, int flags, int enumValue) {
        StatisticsTracker tracker = trackers.get(enumValue);
        if (tracker != null) {
            tracker.onResume(pageClass, flags);
        }
    }

    /**
     * @param pageClass 当前页面或者活动.
     * @param flags bitflags.
     * @param enumValue 跟踪器的ID.
     */
    public synchronized void onPauseTo(Context pageClass, int flags, int enumValue) {
        StatisticsTracker tracker = trackers.get(enumValue);
        if (tracker != null) {
            tracker.onPause(pageClass, flags);
        }
    }

    /**
     * 开始page.
     * @param pageTag page的tag Or id.
     * @param flags bitflags.
     * @param enumValue 跟踪器的ID.
     */
    public synchronized void onPageStartTo(String pageTag, int flags, int enumValue) {
        StatisticsTracker tracker = trackers.get(enumValue);
        if (tracker != null) {
            tracker.onPageStart(pageTag, flags);
        }
    }

    /**
     * 结束page.
     * @param pageTag page的tag Or id.
     * @param flags bitflags.
     * @param enumValue 跟踪器的ID.
     */
    public synchronized void onPageEndTo(String pageTag, int flags, int enumValue) {
        StatisticsTracker tracker = trackers.get(enumValue);
        if (tracker != null) {
            tracker.onPageEnd(pageTag, flags);
        }
    }
}
