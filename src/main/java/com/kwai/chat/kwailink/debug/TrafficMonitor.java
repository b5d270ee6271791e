package com.kwai.chat.kwailink.debug;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the bytes the link sends, by command, and logs the totals every 64 KiB.
 */
public class TrafficMonitor {
    private static final long LOG_STEP = 64 * 1024;
    private static final TrafficMonitor INSTANCE = new TrafficMonitor();

    private final ConcurrentHashMap<String, AtomicLong> sentByCommand = new ConcurrentHashMap<>();
    private final AtomicLong totalSent = new AtomicLong();

    public static TrafficMonitor getInstance() {
        return INSTANCE;
    }

    public void recordSend(String command, int bytes) {
        String key = command != null ? command : "";
        AtomicLong counter = sentByCommand.get(key);
        if (counter == null) {
            sentByCommand.putIfAbsent(key, new AtomicLong());
            counter = sentByCommand.get(key);
        }
        counter.addAndGet(bytes);
        long before = totalSent.getAndAdd(bytes);
        if (before / LOG_STEP != (before + bytes) / LOG_STEP) {
            KwaiLinkLogger.logInfo("TrafficMonitor", "sent " + (before + bytes) + " bytes, by command " + sentByCommand);
        }
    }
}
