/*
 * Global registry from class to AccessorFactory, used to turn any object into an AccessorWrapper.
 * init runs the empty register hook, then installs built-in factories for Map and NamedParam; put
 * and putAll add more. factory resolves a class by exact key, else by the nearest registered
 * superclass, caching that hit. factoryNonNull falls back to SELF, which exposes the object under
 * its own class.
 */
package com.smile.gifshow.annotation.provider.v2;

import com.google.common.base.Optional;
import com.smile.gifshow.annotation.inject.NamedParam;
import com.smile.gifshow.annotation.invoker.annotation.ForInvoker;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class Accessors {

    public static final String INVOKER_ID = "Accessors";
    /**
     * Keyed by exact Class; a superclass fallback in factory writes the found factory back here
     * under the subclass.
     */
    private static final Map<Class, AccessorFactory> sFactories = new HashMap<>();

    /**
     * Adds nothing to the wrapper; superFactoryNonNull returns it when no superclass has a
     * factory.
     */
    public static final AccessorFactory NOOP = (wrapper, o) -> {
    };

    public static void putAll(Map<Class, AccessorFactory> factories){
        sFactories.putAll(factories);
    }
    /**
     * A later put for the same class replaces the earlier factory, including one cached from a
     * superclass lookup.
     */
    public static void put(Class type, AccessorFactory factory){
        sFactories.put(type, factory);
    }

    /**
     * Adds one SelfAccessor keyed by the object's runtime class, so the object is reachable by its
     * own type.
     */
    public static final AccessorFactory SELF = (wrapper, o) -> wrapper.putAccessor(o.getClass(),
            new SelfAccessor(o));

    public static AccessorFactory factory(Class cls) {
        // Every Map implementation shares the factory stored under Map.class, e.g. a HashMap is
        // looked up as Map.
        if (Map.class.isAssignableFrom(cls)) {
            cls = Map.class;
        }
        AccessorFactory factory = sFactories.get(cls);
        if (factory == null) {
            // Only superclasses are walked, not interfaces; a hit is cached under cls so later
            // calls skip the walk, while a miss is not cached.
            factory = findSuperFactory(cls);
            if (factory != null) {
                sFactories.put(cls, factory.init());
            }
        }
        return factory == null ? null : factory.init();
    }

    @Nonnull
    public static AccessorFactory factoryNonNull(Class cls) {
        // Never null: a class with no own or inherited factory is wrapped by SELF.
        return Optional.fromNullable(factory(cls)).or(SELF).init();
    }


    public static AccessorFactory findSuperFactory(Class cls) {
        // Starts at the superclass, so a factory for cls itself is ignored; for C extends B, it
        // checks B, then Object, then stops at null.
        cls = cls.getSuperclass();
        while (cls != null) {
            AccessorFactory factory = sFactories.get(cls);
            if (factory != null) {
                return factory.init();
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    @Nonnull
    public static AccessorFactory superFactoryNonNull(Class cls) {
        return Optional.fromNullable(findSuperFactory(cls)).or(NOOP).init();
    }

    public static AccessorWrapper wrapper(Object o) {
        // o must be non-null because its runtime class picks the factory; after init, a NamedParam
        // yields one accessor under its name.
        return factoryNonNull(o.getClass()).getWrapper(o);
    }

    @SuppressWarnings("unchecked")
    static class SelfAccessor extends Accessor<Object> {
        /**
         * Only get is overridden, so set keeps the behaviour Accessor provides.
         */
        private Object mValue;

        public SelfAccessor(Object value) {
            mValue = value;
        }

        @Override
        public Object get() {
            return mValue;
        }
    }

    @SuppressWarnings("unchecked")
    public static void init() {
        // The hook runs first, so the Map and NamedParam entries put afterwards replace any it
        // registered for those keys.
        register();

        sFactories.put(Map.class, new AccessorFactory<Map<?, ?>>() {
            @Override
            public void addToWrapper(AccessorWrapper wrapper, Map<?, ?> map) {
                // The unchecked cast reads keys as Strings; one accessor is made per entry present
                // at wrap time, so keys added later get none.
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) map).entrySet()) {
                    final String key = entry.getKey();
                    wrapper.putAccessor(key, new Accessor<Object>() {

                        @Override
                        public Object get() {
                            // Reads the map on each call rather than the entry's value at wrap
                            // time, so later puts are seen.
                            return ((Map<String, Object>) map).get(key);
                        }

                        @Override
                        public void set(Object o) {
                            ((Map<String, Object>) map).put(key, o);
                        }
                    });
                }
            }
        });
        sFactories.put(NamedParam.class, new AccessorFactory<NamedParam>() {
            @Override
            public void addToWrapper(AccessorWrapper wrapper, NamedParam namedParam) {
                // Reads and writes mParam directly, so set changes the NamedParam object itself.
                wrapper.putAccessor(namedParam.mName, new Accessor<Object>() {
                    @Override
                    public Object get() {
                        return namedParam.mParam;
                    }

                    @Override
                    public void set(Object o) {
                        namedParam.mParam = o;
                    }
                });
            }
        });
    }

    @ForInvoker(methodId = INVOKER_ID)
    public static void register() {
        // empty
    }
}
