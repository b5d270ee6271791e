/*
 * WebChromeClient that routes the web view's console output into the app Logger under the
 * activity's tag, marking each line with a [Cocos] prefix.
 */
package com.kwai.sogame.subbus.playstation.h5;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;

import com.kwai.chat.components.log.Logger;

class ConsoleLogClient extends WebChromeClient {

    final H5GameX5WebViewActivity activity;

    ConsoleLogClient(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String tag = "H5GameX5WebViewActivity";
        String msg = consoleMessage.message();
        ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
        // Warnings and errors get a warn entry with source id and line number appended, e.g.
        // "[Cocos] boom [main.js:42]"; every other level becomes an info entry with the message
        // alone.
        if (level == ConsoleMessage.MessageLevel.WARNING
                || level == ConsoleMessage.MessageLevel.ERROR) {
            Logger.warn(tag, String.format("[Cocos] %s [%s:%d]", msg, consoleMessage.sourceId(), consoleMessage.lineNumber()));
        } else {
            Logger.info(tag, String.format("[Cocos] %s", msg));
        }
        // Returning true marks the message as handled by this client.
        return true;
    }
}
