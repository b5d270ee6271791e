/*
 * Holds one static test of whether an integer code equals 1.
 */
package com.kwai.chat.components.myads.api;

public class AdTypeChecks {

    public static boolean isCodeOne(int code) {
        return 1==code;
    }
}
