package com.kwai.kanas.interfaces;

/**
 * Gives a value each time it is asked (a global id, a safety id ...), so Kanas always reports the
 * current one.
 */
public interface Supplier<T> {
    T get();
}
