/*
 * Loads native libraries either with System.loadLibrary or through ReLinker with a Context. Each
 * loader logs the attempt and returns true only when the load call returns normally. Any failure
 * is logged and turned into false instead of being thrown.
 */
package com.kwai.chat.kwailink.os;

import android.content.Context;

import com.kwai.chat.components.mylogger.Logger;

import com.getkeepsafe.relinker.ReLinker;

/**
 * 原生调用辅助类
 */
public class Native {

    private static final String TAG = "NativeLibraryLoader";

    /**
     * An unchecked exception with the three usual constructors: no arguments, a message, or a
     * message and cause.
     */
    public static class NativeException extends RuntimeException {

        private static final long serialVersionUID = 411247780482311098L;

        public NativeException() {
        }

        public NativeException(String message) {
            super(message);
        }

        public NativeException(String message, Throwable t) {
            super(message, t);
        }
    }

    /**
     * 加载Native库
     */
    public static boolean loadNativeLibrary(String libraryName) {
        final String filename = "lib" + libraryName + ".so";

        try {
            Logger.debug(TAG, "try to load library: " + libraryName);
            System.loadLibrary(libraryName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            Logger.error(TAG, "cannot load library:" + libraryName, e);
        } catch (Exception e) {
            Logger.error(TAG, "cannot load library:" + libraryName, e);
        } catch (Error e) {
            Logger.error(TAG, "cannot load library:" + libraryName, e);
        }

        return false;
    }

    /**
     * Works the same as loadNativeLibrary, but the ReLinker path needs a Context. Every failure
     * type is logged under the "relinker" wording and reported as false.
     */
    public static boolean loadNativeLibraryWithRelinker(Context context, String libraryName) {
        final String filename = "lib" + libraryName + ".so";

        try {
            Logger.debug(TAG, "try to relinker load library: " + libraryName);
            ReLinker.loadLibrary(context, libraryName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            Logger.error(TAG, "cannot relinker load library:" + libraryName, e);
        } catch (Exception e) {
            Logger.error(TAG, "cannot relinker load library:" + libraryName, e);
        } catch (Error e) {
            Logger.error(TAG, "cannot relinker load library:" + libraryName, e);
        }

        return false;
    }
}
