/*
 * Keeps log lines in a linked list in memory, bounded by their total character count. When the
 * count reaches the capacity, the oldest lines are dropped from the head until the count is below
 * half the capacity, and a notice is put first in the list.
 */
package com.valretix.ads.checker.logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 内存形式保存日志
 */
public class MemoryLogStrategy implements ILogStrategy {

    /**
     * 1024 << 4 is 16384 characters, so the trim threshold is 8192: once 16384 characters are
     * stored, the next add removes old lines until fewer than 8192 remain.
     */
    private final static int DEFAULT_CAPACITY = 1024 << 4;

    private List<String> logs = new LinkedList<>();

    private int maxSize;

    private int trimThreshold;

    private int logSize;


    private MemoryLogStrategy(int capacity) {
        this.maxSize = capacity;
        this.trimThreshold = capacity >> 1;
    }

    public MemoryLogStrategy() {
        this(DEFAULT_CAPACITY);
    }

    @Override
    public void addLog(String log) {
        if (logSize >= maxSize) {
            Iterator<String> iterator = logs.iterator();
            while (iterator.hasNext()) {
                if (logSize < trimThreshold) {
                    break;
                }
                logSize -= iterator.next().length();
                iterator.remove();
            }
            logs.add(0, "为避免占用内存,清除旧Log\n" +
                    "当前最大缓存:" + maxSize + "\n" +
                    "当前缓存门限:" + trimThreshold + "\n");
        }
        logSize += log.length();
        logs.add(log);
    }

    @Override
    public List<String> getLogs() {
        // Returns the backing list itself, so the caller sees later adds, trims and clears.
        return logs;
    }

    @Override
    public void clear() {
        logs.clear();
        logSize = 0;
    }
}
