/*
 * Memberless; its static block only calls getClassLoader, keeping no result.
 */
package com.valretix.platform.core;

/**
 * Platform manager.
 */
public final class PlatformManager {
    static {
        PlatformManager.class.getClassLoader();
    }
}
