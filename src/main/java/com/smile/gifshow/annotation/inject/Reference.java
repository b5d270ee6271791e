/*
 * Mutable holder for one value, read with get and replaced with set.
 */
package com.smile.gifshow.annotation.inject;

public interface Reference<T> {

    void set(T value);

    T get();
}
