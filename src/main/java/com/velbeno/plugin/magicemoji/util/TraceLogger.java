/*
 * Logs elapsed wall-clock time between named marks, keyed by tag in two static maps. One map holds
 * the start mark from begin() and the other holds the latest mark. cut() logs the time since the
 * latest mark and moves that mark forward, while cutSilent() logs the same span without moving it.
 * end() does a final cut, logs the total since begin() and drops the tag. For example: begin at
 * 1000 ms, then cut at 1200 logs 200, cutSilent at 1250 logs 50, and end at 1500 logs 300 and a
 * total of 500.
 */
package com.velbeno.plugin.magicemoji.util;

import java.util.HashMap;
import java.util.Locale;

/**
 * 应用内时间追踪记录器
 */
public class TraceLogger {

    private static final String TAG = "TraceLogger";

    private static HashMap<String, Unit> sStartWatches = new HashMap<>();
    private static HashMap<String, Unit> sLastWatches = new HashMap<>();
    /**
     * Logging stays on until init(false) is called. While it is off, begin, cut and cutSilent
     * return without touching the maps.
     */
    private static boolean sIsDebug = true;


    public static void init(boolean isDebug) {
        sIsDebug = isDebug;
    }


    /**
     * 开始记录
     *
     * @param tag  标签名称
     * @param info 当前变化描述
     */
    public static void begin(String tag, String info) {
        if (!sIsDebug) {
            return;
        }
        Unit unit = new Unit(tag, info);
        // Both maps get the same Unit, so the first cut and the final total are both measured from
        // this moment.
        sLastWatches.put(tag, unit);
        sStartWatches.put(tag, unit);

        FELogger.d(TAG, String.format("%s: start", tag));
    }


    /**
     * 事件发生，有属于这之前的完整记录
     *
     * @param tag  标签名称
     * @param info 当前变化描述
     */
    public static void cut(String tag, String info) {
        if (!sIsDebug) {
            return;
        }
        Unit lastWatch = sLastWatches.get(tag);
        // A tag that was never begun, or has already ended, is ignored.
        if (lastWatch != null) {
            Unit current = new Unit(tag, info);
            sLastWatches.put(tag, current);
            FELogger.d(TAG, String.format(Locale.getDefault(),
                                          "%s: %s --> %s, cost %d ms",
                                          tag, lastWatch.info, current.info, current.time - lastWatch.time));
        }
    }


    /**
     * 事件发生，没有完整的记录，只有文本信息和消耗时间
     *
     * @param tag  标签名称
     * @param info 当前变化描述
     */
    public static void cutSilent(String tag, String info) {
        if (!sIsDebug) {
            return;
        }
        Unit lastWatch = sLastWatches.get(tag);
        if (lastWatch != null) {
            long now = System.currentTimeMillis();
            FELogger.d(TAG, String.format(Locale.getDefault(),
                                          "%s: %s --> %s, cost %d ms",
                                          tag, lastWatch.info, info, now - lastWatch.time));
        }
    }


    /**
     * 结束记录
     *
     * @param tag  标签名称
     * @param info 当前变化描述
     */
    public static void end(String tag, String info) {
        if (sIsDebug) {
            cut(tag, info);
            Unit unit = sStartWatches.get(tag);
            if (unit != null) {
                FELogger.d(TAG, String.format(Locale.getDefault(),
                                              "%s: end, total cost %d ms", tag, System.currentTimeMillis() - unit.time));
            }
        }

        // Removal runs even with logging off, so end() always clears the tag.
        sLastWatches.remove(tag);
        sStartWatches.remove(tag);
    }


    /**
     * 描述属于某个时间节点的文本和时间数据
     */
    private static class Unit {
        String tag;
        String info;
        long time;

        public Unit(String tag, String info) {
            this.tag = tag;
            this.info = info;
            this.time = System.currentTimeMillis();
        }
    }
}
