/*
 * Builds and recognises prefixed command strings: "Network." names, and "NativeNetwork#" or
 * "NativeNetworkError#" names with optional "#"-joined extra text.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.text.TextUtils;

public class NetworkCmds {
    public static final boolean isNetworkCmd(String cmd){
        return cmd != null && cmd.startsWith("Network.");
    }

    public static final String toNetworkCmd(String cmd){
        return "Network." + cmd;
    }

    public static final boolean isNativeNetworkCmd(String cmd){
        return cmd != null && cmd.startsWith("NativeNetwork#");
    }

    /**
     * For example, cmd "login" with params "a=1" gives "NativeNetwork#login#a=1", while null or
     * empty params give "NativeNetwork#login".
     */
    public static final String nativeNetworkCmd(String cmd,String params){
        String c = "NativeNetwork#" +cmd;
        if(!TextUtils.isEmpty(params)){
            c += "#" + params;
        }
        return c;
    }

    /**
     * "NativeNetworkError#x" does not start with "NativeNetwork#", so isNativeNetworkCmd returns
     * false for these error strings.
     */
    public static final String nativeNetworkErrorCmd(String cmd, String errorMsg){
        String c = "NativeNetworkError#" + cmd;
        if(!TextUtils.isEmpty(errorMsg)){
            c += "#" + errorMsg;
        }
        return c;
    }
}
