/*
 * Takes a command string from page JavaScript, splits it into a command name and parameters, turns
 * the parameters into bytes and passes both to CocosBridge.notifyApp.
 */
package com.kwai.sogame.subbus.playstation.h5;

import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.playstation.cocos.CocosBridge;

import java.io.UnsupportedEncodingException;

class JavascriptHandler {

    @JavascriptInterface
    @Keep
    public void notifyApp(String rawCommand) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("H5GameX5WebViewActivity", "[Cocos] NotifyApp: " + rawCommand);
        }
        // command and params are separated by the character 0x01
        int pos = rawCommand.indexOf(1);
        String command = rawCommand.substring(0, pos);
        String params = rawCommand.substring(pos + 1);
        byte[] datas = null;
        try {
            // ISO-8859-1 turns each character up to 255 into one byte, so "xy" becomes two bytes.
            datas = params.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            Logger.error("H5GameX5WebViewActivity", "[Cocos] NotifyApp Invalid Encoding");
            return;
        }
        CocosBridge.notifyApp(command, datas);
    }
}
