package com.kwai.chat.components.statistics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Contract each backend implements. The dispatcher fans every call out to all registered trackers.
 */
public interface StatisticsTracker {
    /**
     * 标准的事件跟踪接口。
     * @param eventName 事件的名字.
     * @param mask 标志.
     */
    public void trackEvent2(String eventName, int mask);

    /**
     * Tracks an event with event specific attributes.
     * @param eventName 事件的名字.
     * @param attrs 属性.
     * @param flags 标志.
     */
    public void trackEvent4(String eventName, HashMap attrs, int flags);

    /**
     * Tracks an event with a (String, String) map and an extra int value.
     * @param eventName 事件的名字.
     * @param map 类型为(String, String) 的地图.
     * @param numPairs 附加的整数值.
     * @param flags 标志.
     */
    public void trackEvent3(String eventName, Map<String, String> map, int numPairs, int flags);

    /**
     * Lifecycle and page callbacks. Implementations may leave them empty, as the Answers and
     * AppsFlyer trackers do.
     */
    public void onResume(Context context, int flags);

    public void onPause(Context context, int flags);

    public void onPageStart(String pageTag, int flags);

    public void onPageEnd(String pageTag, int flags);
}
