/*
 * Receives messages that game JavaScript posts through the WebView bridge. It splits each message
 * into a command and a payload and passes both to CocosBridge.notifyApp.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.content.Context;
import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

import com.kwai.chat.components.log.Logger;

import java.io.UnsupportedEncodingException;

public class GameJavascriptHandler {

    Context context;

    GameJavascriptHandler(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    @Keep
    public void notifyApp(String messageIn) {
        Logger.log("Cocos", "JS NotifyApp: " + messageIn);
        int sepIndex = messageIn.indexOf((char) 01);
        String cmd = messageIn.substring(0, sepIndex);
        String messageContent = messageIn.substring(sepIndex + 1);
        try {
            // ISO-8859-1 turns each char from 0 to 255 into exactly one byte, so the payload
            // becomes one byte per character.
            byte[] cmdBytes = messageContent.getBytes("ISO-8859-1");
            CocosBridge.notifyApp(cmd, cmdBytes);
        } catch (UnsupportedEncodingException e) {
            Logger.warn("Cocos", "[NotifyApp] Invalid Encoding");
        }
    }
}
