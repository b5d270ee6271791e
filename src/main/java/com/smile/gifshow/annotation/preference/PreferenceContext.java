/*
 * Static facade that forwards each call to the single PreferenceAdapter installed by init.
 */
package com.smile.gifshow.annotation.preference;

import java.lang.reflect.Type;

public class PreferenceContext {
    /**
     * init must run before any other method; while this is null each forwarding call throws
     * NullPointerException, and a later init replaces the adapter.
     */
    private static PreferenceAdapter sImpl;

    public static void init(PreferenceAdapter impl) {
        sImpl = impl;
    }

    public static <T> T get(String name) {
        return sImpl.getPreferenceByName(name);
    }

    public static String getPreferenceKeyPrefix(String name) {
        return sImpl.getPreferenceKeyPrefix(name);
    }

    public static <D> D deserialize(String data, Type type) {
        return sImpl.deserialize(data, type);
    }

    public static String serialize(Object value) {
        return sImpl.serialize(value);
    }

}
