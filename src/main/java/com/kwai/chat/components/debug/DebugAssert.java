package com.kwai.chat.components.debug;

import com.kwai.chat.components.log.Logger;

/**
 * An assertion that throws in a debug build and is logged as an error otherwise; see
 * {@link Preconditions}.
 */
public class DebugAssert {

    public static void assertTrue(boolean condition, String tag, String message) {
        if (!condition) {
            if (Preconditions.isDebug()) {
                throw new AssertionError(tag + ": " + message);
            }
            Logger.e(tag, message);
        }
    }

    public static void assertTrue(boolean condition, String message) {
        assertTrue(condition, "DebugAssert", message);
    }
}
