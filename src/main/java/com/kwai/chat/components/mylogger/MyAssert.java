package com.kwai.chat.components.mylogger;

/**
 * Another front of {@link Asserts}.
 */
public class MyAssert extends Asserts {

    public static void forceAssert(boolean condition, String message) {
        assertTrue(condition, message);
    }

    public static void assertLog(boolean condition, String message) {
        assertTrueWithLog(condition, "MyAssert", message);
    }
}
