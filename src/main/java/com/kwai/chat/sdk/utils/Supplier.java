package com.kwai.chat.sdk.utils;

/**
 * Gives a value each time it is asked, so the caller always reads the current one.
 */
public interface Supplier<T> {
    T get();
}
