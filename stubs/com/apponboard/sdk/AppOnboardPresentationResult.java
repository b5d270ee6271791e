package com.apponboard.sdk;

/**
 * Stand-in for the AppOnboard ad SDK (ad services are not rebuilt):  how a presentation ended.
 */
public class AppOnboardPresentationResult {
    private final boolean success;

    public AppOnboardPresentationResult(boolean success) {
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}
