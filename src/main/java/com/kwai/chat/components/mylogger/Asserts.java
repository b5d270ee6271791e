/*
 * Checks conditions under two global switches: a failure can be logged through Logger, thrown as
 * an AssertionError, both, or neither. requireTrue throws regardless of the switches.
 */
package com.kwai.chat.components.mylogger;

public class Asserts {

    private static volatile boolean assertEnabled;
    private static volatile boolean logEnabled = true;

    public static void setAssertEnabled(boolean enableAssert) {
        assertEnabled = enableAssert;
    }

    public static void setLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    public static void assertTrue(boolean condition, String message) {
        assertTrueWithLog(condition, null, message);
    }

    public static void assertTrueWithLog(boolean condition, String tag, String message) {
        // err stays null unless assertions are enabled, so the logged entry carries an exception
        // only when one is about to be thrown.
        AssertionError err = null;
        if (assertEnabled) {
            if (!condition) {
                err = new AssertionError(message);
            }
        }
        if (logEnabled) {
            if (!condition) {
                Logger.error(tag, message, err);
            }
        }

        // Logging happens before the throw, so the message is recorded even when the error ends
        // the call.
        if (err != null) {
            throw err;
        }
    }

    public static void requireTrue(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
