package com.apponboard.sdk;

/**
 * Stand-in for the AppOnboard ad SDK (ad services are not rebuilt):  the end of a presentation.
 */
public interface AppOnboardPresentationListener {
    void onPresentationFinished(AppOnboardPresentationResult result);
}
