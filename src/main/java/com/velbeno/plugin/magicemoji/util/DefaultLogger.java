/*
 * Fallback logger that writes straight to Android's Log.println and returns its byte count.
 */
package com.velbeno.plugin.magicemoji.util;

import android.util.Log;

import com.velbeno.gifshow.magicemoji.log.Logger;

final class DefaultLogger implements Logger {
    @Override
    public int println(int level, String tag, String msg) {
        return Log.println(level, tag, msg);
    }
}
