package com.kwai.middleware.azeroth.function;

/**
 * Gives a value each time it is asked, so a caller always sees the current one.
 */
public interface Supplier<T> {
    T get();
}
