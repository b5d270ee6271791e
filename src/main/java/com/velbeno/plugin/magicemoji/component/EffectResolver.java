package com.velbeno.plugin.magicemoji.component;

import com.velbeno.gifshow.magicemoji.group.FilterContainer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Lets the filters of a registered group find the components (rotation, sequence, timeline, ...)
 * that the group or another of its filters provides.
 */
public class EffectResolver {

    private static final Map<Object, WeakReference<FilterContainer>> sOwners = new WeakHashMap<>();

    /**
     * Maps the group and the filters it holds now to the group; filters added later are found
     * through the group only.
     */
    public static void register(FilterContainer group) {
        synchronized (sOwners) {
            WeakReference<FilterContainer> ref = new WeakReference<>(group);
            sOwners.put(group, ref);
            for (GPUImageFilter filter : group.getFlattenedFilters()) {
                sOwners.put(filter, ref);
            }
        }
    }

    public static void unregister(FilterContainer group) {
        synchronized (sOwners) {
            sOwners.values().removeIf(owner -> owner.get() == group);
        }
    }

    /**
     * The group of object when it provides cls, else the first filter of the group that does;
     * null when object is in no registered group or nothing provides cls.
     */
    public static <T> T resolve(Object object, Class<T> cls) {
        FilterContainer group;
        synchronized (sOwners) {
            WeakReference<FilterContainer> ref = sOwners.get(object);
            group = ref == null ? null : ref.get();
        }
        if (group == null) {
            return null;
        }
        if (cls.isInstance(group)) {
            return cls.cast(group);
        }
        for (GPUImageFilter filter : group.getFlattenedFilters()) {
            if (cls.isInstance(filter)) {
                return cls.cast(filter);
            }
        }
        return null;
    }
}
