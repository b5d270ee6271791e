/*
 * Sends the GPU library's log output to whichever logger MagicLog holds at each call.
 */
package com.velbeno.plugin.magicemoji.util;

final class LogForwarder implements jp.co.cyberagent.android.gpuimage.logging.LogPrinter {
    @Override
    public int print(int level, String tag, String msg) {
        return MagicLog.logger.println(level, tag, msg);
    }
}
