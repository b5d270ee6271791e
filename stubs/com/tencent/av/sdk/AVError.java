/*
 * Stand-in for the voice engine SDK's error codes (the engine is a device-side SDK that no
 * registry serves). The stand-in has no audio engine, so every call that would open audio fails
 * with UNAVAILABLE.
 */
package com.tencent.av.sdk;

public final class AVError {
    public static final int UNAVAILABLE = 1101;
    public static final String UNAVAILABLE_MSG = "unavailable";

    private AVError() {
    }
}
