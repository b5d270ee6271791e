package com.kwai.opensdk;

/**
 * Remembers when the last login request went out, for the login report.
 */
final class LoginTracker {
    private static volatile long lastLoginRequestTime;

    private LoginTracker() {
    }

    static void onLoginRequest() {
        lastLoginRequestTime = System.currentTimeMillis();
    }

    static long getLastLoginRequestTime() {
        return lastLoginRequestTime;
    }
}
