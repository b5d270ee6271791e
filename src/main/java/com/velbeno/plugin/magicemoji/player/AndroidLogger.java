/*
 * Logger that forwards the level, tag and message to android.util.Log.println and returns its
 * result.
 */
package com.velbeno.plugin.magicemoji.player;

import android.util.Log;

import com.velbeno.gifshow.magicemoji.log.Logger;

final class AndroidLogger implements Logger {

    @Override
    public int println(int level, String tag, String msg) {
        return Log.println(level, tag, msg);
    }

}
