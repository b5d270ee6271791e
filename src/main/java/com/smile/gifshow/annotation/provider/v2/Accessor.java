package com.smile.gifshow.annotation.provider.v2;

/**
 * Reads (and where supported writes) one value that an AccessorWrapper exposes.
 */
public abstract class Accessor<T> {

    public abstract T get();

    public void set(T t) {
        throw new UnsupportedOperationException("read-only accessor");
    }
}
