/*
 * Creator contract: newInstance returns a T.
 */
package com.smile.gifshow.annotation.plugin;

public interface Factory<T> {
    T newInstance();
}
