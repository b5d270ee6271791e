/*
 * Stores GroupState snapshots keyed by a long time value. It can clear them all, look one up by
 * key, and find the latest key strictly before a given time.
 */
package com.velbeno.plugin.magicemoji.filter.group.memento;

import java.util.HashMap;
import java.util.Map;

public class FilterCaretaker {
    private Map<Long, GroupState> mFilterStateEntities = new HashMap<>(); //每个滤镜内的状态存储

    public void addFilterStateEntity(long key, GroupState entity) {
        mFilterStateEntities.put(key, entity);
    }

    public GroupState getFilterStateEntity(long key) {
        return mFilterStateEntities.get(key);
    }

    public void clear() {
        mFilterStateEntities.clear();
    }


    /**
     * Scans every key for the smallest positive gap time - key. Keys {100, 200, 300} with time 250
     * give 200, while time 100 finds no smaller key and returns the default 0.
     */
    public long calculateCaretakerIndex(long time) {
        long minKey = Long.MAX_VALUE;
        long rtnKey = 0; //默认为0
        //在缓存队列中找到 小于目标的值
        for (Long key : mFilterStateEntities.keySet()) {
            if (time > key && minKey > time - key) {
                minKey = time - key;
                rtnKey = key;
            }
        }
        return rtnKey;
    }
}
