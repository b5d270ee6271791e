package com.samsung.android.sdk.camera.impl.internal;

/**
 * Stand-in for the Samsung device SDK's native image helper (a device library, not rebuilt). Its
 * native methods live only on Samsung devices; CameraReflectionBridge looks them up by reflection
 * and does without them when absent.
 */
public final class NativeUtil {
    private NativeUtil() {
    }
}
