/*
 * Key-value cache contract with lifecycle methods (init, clear and an inited check) plus add, get,
 * remove, a presence test and a list of all values.
 */
package com.kwai.sogame.combus.base;

import java.util.List;

public interface ICommonCache<K, V> {
    boolean isCacheInited();

    void initCache();

    void clearCache();

    void addCache(K key, V value);

    V getCache(K key);

    boolean removeCache(K key);

    boolean hasCache(K key);

    List<V> getAllCache();
}
