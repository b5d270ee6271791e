/*
 * Routes JavaScript console output from the X5 web view into the app logger under the activity's
 * tag. Warnings and errors are logged at warn level with their source and line. Every other level
 * is logged at debug level with the message text only.
 */
package com.kwai.sogame.subbus.playstation.h5;

import com.kwai.chat.components.log.Logger;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;

class ConsoleLogChromeClient extends WebChromeClient {
    final H5GameX5WebViewActivity activity;

    ConsoleLogChromeClient(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message();
        ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
        if(level == ConsoleMessage.MessageLevel.WARNING || level == ConsoleMessage.MessageLevel.ERROR) {
            Logger.warn("H5GameX5WebViewActivity", String.format(" %s [%s:%d]", message, consoleMessage.sourceId(), consoleMessage.lineNumber()));
        } else {
            Logger.debug("H5GameX5WebViewActivity", String.format(" %s", message));
        }
        // Returning true marks the message as handled by this client.
        return true;
    }
}
