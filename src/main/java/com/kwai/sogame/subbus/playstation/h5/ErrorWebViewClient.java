/*
 * Watches page-load errors in the X5 web view and logs each one. A missing-file error is turned
 * into a game error that the activity's controller reports and the activity then shows.
 */
package com.kwai.sogame.subbus.playstation.h5;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.playstation.data.GameError;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * receive error
 */
class ErrorWebViewClient extends WebViewClient {

    final H5GameX5WebViewActivity activity;

    ErrorWebViewClient(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.warn("H5GameX5WebViewActivity", String.format("[JSError] %s - %s - ErrorCode: %s", description, failingUrl, errorCode));
        // ERR_FILE_NOT_FOUND
        if (description.contains("ERR_FILE_NOT_FOUND")) {
            GameError gameError = new GameError(
                    1004,
                    2,
                    activity.getString(R.string.game_file_not_found),
                    failingUrl);
            // Reporting comes before showGameError, with the game's name and an empty extra
            // string.
            activity.gameController.reportError(gameError, activity.gameParams.gameInfo.gameName, "");
            activity.showGameError(gameError);
        }
    }
}
