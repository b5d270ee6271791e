package com.kwai.chat.components.debug;

import com.kwai.chat.components.log.Logger;

/**
 * Checks of the program's own assumptions: a failed check throws in a debug build and is logged
 * as an error otherwise.
 */
public class Preconditions {

    private static volatile boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            fail(new IllegalStateException(message));
        }
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            fail(new IllegalStateException(message));
        }
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            fail(new IllegalArgumentException(message));
        }
    }

    private static void fail(RuntimeException e) {
        if (debug) {
            throw e;
        }
        Logger.e("Preconditions", e.getMessage(), e);
    }
}
