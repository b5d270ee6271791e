/*
 * Forwards log lines from the magic emoji library's logger interface to the app Logger, folding
 * Android priorities onto three levels.
 */
package com.kwai.sogame.combus.launch;

import android.util.Log;

import com.kwai.chat.components.log.Logger;

class MagicEmojiLogger implements com.velbeno.gifshow.magicemoji.log.Logger {
    final SogameLaunchInitManager manager;

    MagicEmojiLogger(SogameLaunchInitManager manager) {
        this.manager = manager;
    }


    @Override
    public int println(int priority, String tag, String msg) {
        // VERBOSE, DEBUG and INFO all go to info. ASSERT and any unknown priority are dropped, and
        // the method returns 0 in every case.
        switch (priority) {
            case Log.VERBOSE:
            case Log.DEBUG:
            case Log.INFO:
                Logger.info(tag, msg);
                break;
            case Log.WARN:
                Logger.warn(tag, msg);
                break;
            case Log.ERROR:
                Logger.error(tag, msg);
                break;
            default:
                break;
        }
        return 0;
    }
}
