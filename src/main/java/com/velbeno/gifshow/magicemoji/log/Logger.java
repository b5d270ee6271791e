package com.velbeno.gifshow.magicemoji.log;

/**
 * Where the effect code writes its log lines; the app may hand in its own. Returns the number of
 * bytes written, as android.util.Log.println does.
 */
public interface Logger {
    int println(int level, String tag, String msg);
}
