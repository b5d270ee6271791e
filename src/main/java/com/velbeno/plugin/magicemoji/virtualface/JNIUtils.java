/*
 * Passes a typed UserData record into the native vf library.
 */
package com.velbeno.plugin.magicemoji.virtualface;

public class JNIUtils {
    static {
        System.loadLibrary("vf");
    }

    public static native void passJava2Native(int dataType, UserData data);

}
