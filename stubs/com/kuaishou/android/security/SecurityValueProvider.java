package com.kuaishou.android.security;

import android.content.Context;

/**
 * Stand-in for the security SDK's native value store. The native keys hold device secrets that do
 * not exist here, so every key reads as the empty string.
 */
final class SecurityValueProvider {
    private static SecurityValueProvider instance;

    static synchronized SecurityValueProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityValueProvider();
        }
        return instance;
    }

    String getValue(int key) {
        return "";
    }
}
