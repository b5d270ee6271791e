/*
 * Static predicates that classify integer error codes: 0 is success, 10000 through 19999 is the
 * client range, and fixed codes mark timeout, kick-out, retryable and auth-failure cases.
 */
package com.kwai.chat.kwailink.validation;

public class ErrorCodeChecks {

    public static final boolean isClientErrorRange(int errorCode) {
        // Both ends are inclusive; every specific code tested below, and the resolver's 10000 and
        // 10002, fall inside this range.
        return errorCode >= 10000 && errorCode <= 19999;
    }

    public static final boolean isSuccessCode(int errorCode) {
        return errorCode == 0;
    }

    public static final boolean isTimeoutCode(int errorCode) {
        return errorCode == 10018;
    }

    public static final boolean isKickOutCode(int errorCode) {
        return errorCode == 10029;
    }

    public static final boolean isRetryableCode(int errorCode) {
        return errorCode == 10004 ||
                errorCode == 10026 ||
                errorCode == 10027;
    }

    public static final boolean isAuthFailureCode(int errorCode) {
        return errorCode == 10025 ||
                errorCode == 10028;
    }

}
