/*
 * Static registry from a class to a set of int ids: register adds one pair, getIdMapping reads
 * them back, and doRegister is an empty hook tagged with INVOKER_ID. ViewIdChecker calls
 * doRegister before its lookups.
 */
package com.smile.gifshow.annotation.inject.inner;

import com.google.common.collect.MultimapBuilder;
import com.google.common.collect.SetMultimap;
import com.smile.gifshow.annotation.invoker.annotation.ForInvoker;

import java.util.Set;

public final class ViewCheckerMapping {
    public static final String INVOKER_ID = "ViewCheckerMapping";
    /**
     * Hash-set values keep one entry when the same class and id are registered twice; get on a
     * Guava multimap returns an empty set for an unknown class.
     */
    private static final SetMultimap<Class, Integer> sIdMap = MultimapBuilder.hashKeys().hashSetValues().build();

    private ViewCheckerMapping() {
    }

    public static void register(Class cls, int id) {
        sIdMap.put(cls, id);
    }

    public static Set<Integer> getIdMapping(Class cls) {
        return sIdMap.get(cls);
    }

    @ForInvoker(methodId = INVOKER_ID)
    public static void doRegister() {
    }
}
