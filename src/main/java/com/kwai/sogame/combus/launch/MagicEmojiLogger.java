package com.kwai.sogame.combus.launch;

import android.util.Log;

import com.kwai.chat.components.log.Logger;
import com.velbeno.gifshow.magicemoji.c.c;

class MagicEmojiLogger implements c {
    final SogameLaunchInitManager manager;

    MagicEmojiLogger(SogameLaunchInitManager manager) {
        this.manager = manager;
    }


    @Override
    public int a(int priority, String tag, String msg) {
        // VERBOSE, DEBUG and INFO all go to info; any other priority, such as ASSERT, is dropped.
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
        // Returns 0 for every priority.
        return 0;
    }
}
