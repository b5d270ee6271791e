/*
 * Receives splash outcomes: close, click, failure with its placement id, and successful
 * presentation.
 */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashClosed();

    void onSplashAdClicked();

    void onSplashAdFailToPresent(WindAdError error, String placementId);

    void onSplashAdSuccessPresentScreen();
}
