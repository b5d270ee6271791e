/*
 * Each constant logs through Log.i under one tag, and only while DEBUG is true, so the constant
 * used changes nothing in the output.
 */
package com.velbeno.plugin.magicemoji.filter.morph.util;

import android.content.Context;
import android.util.Log;

public enum LogUtil {

    INFO,
    ERR,
    LogUtil;

    private Context mContext = null;

    public void init(Context context) {
        mContext = context;
    }

    public final static String TAG = "MyFace";

    public static boolean DEBUG = false;

    public void log(String message) {
        if (DEBUG) {
            Log.i(TAG, message);
        }
    }

}
