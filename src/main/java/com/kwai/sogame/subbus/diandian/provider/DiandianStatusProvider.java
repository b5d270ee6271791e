/*
 * Contract for an object that reports whether it is available and exposes a string key.
 */
package com.kwai.sogame.subbus.diandian.provider;

public interface DiandianStatusProvider {
    boolean isAvailable();

    String getKey();
}
