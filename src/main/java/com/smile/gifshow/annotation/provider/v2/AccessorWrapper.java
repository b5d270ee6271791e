package com.smile.gifshow.annotation.provider.v2;

import java.util.HashMap;
import java.util.Map;

/**
 * The accessors of one object, keyed by class or by name.
 */
public class AccessorWrapper {
    private final Map<Object, Accessor> mAccessors = new HashMap<>();

    public void putAccessor(Object key, Accessor accessor) {
        mAccessors.put(key, accessor);
    }

    public Accessor getAccessor(Object key) {
        return mAccessors.get(key);
    }

    public boolean hasAccessor(Object key) {
        return mAccessors.containsKey(key);
    }
}
