/*
 * Callbacks for a splash ad being clicked, failing to present with an ErrorCode, presenting
 * successfully, and closing.
 */
package com.sigmob.sdk.splash;

import com.sigmob.sdk.base.common.ErrorCode;

public interface SplashAdListener2 {

    void onSplashAdClicked();

    void onSplashAdFailToPresent(ErrorCode error);

    void onSplashAdSuccessPresentScreen();

    void onSplashClosed();

}
