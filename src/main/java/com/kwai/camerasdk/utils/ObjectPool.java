package com.kwai.camerasdk.utils;

import java.util.ArrayDeque;

/**
 * A pool of reusable objects. newObject hands out a released object when one is free, else a new
 * one from the factory; release() on the object gives it back.
 */
public class ObjectPool<T extends ObjectPool.PoolObject> {

    /**
     * Makes the pool's objects.
     */
    public interface PoolObjectFactory<T> {
        T createNewObject();
    }

    /**
     * Base of the pooled objects.
     */
    public static abstract class PoolObject {
        ObjectPool pool;

        /**
         * Prepares the object for its next use; called as it goes back to the pool.
         */
        protected abstract void reset();

        /**
         * Returns the object to the pool it came from. An object made outside a pool is only
         * reset.
         */
        @SuppressWarnings("unchecked")
        public void release() {
            reset();
            if (pool != null) {
                pool.recycle(this);
            }
        }
    }

    private final PoolObjectFactory<T> factory;
    private final ArrayDeque<T> free = new ArrayDeque<T>();

    public ObjectPool(PoolObjectFactory<T> factory) {
        this.factory = factory;
    }

    public synchronized T newObject() {
        T object = free.pollFirst();
        if (object == null) {
            object = factory.createNewObject();
            object.pool = this;
        }
        return object;
    }

    synchronized void recycle(T object) {
        free.addLast(object);
    }

    public synchronized void clear() {
        free.clear();
    }
}
