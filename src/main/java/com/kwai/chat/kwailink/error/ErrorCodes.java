package com.kwai.chat.kwailink.error;

import com.kwai.chat.kwailink.validation.ErrorCodeChecks;

/**
 * The result codes of the link: 0 is success, any other value a failure.
 */
public class ErrorCodes {

    public static final int SUCCESS = 0;

    public static boolean isSuccess(int code) {
        return code == SUCCESS;
    }

    /** Codes of the link layer itself (10000-19999), handled by the session, not the business. */
    public static boolean isSystemError(int code) {
        return ErrorCodeChecks.isClientErrorRange(code);
    }

    /** The server logged this device out (kicked out by another login). */
    public static boolean isRelogin(int code) {
        return ErrorCodeChecks.isKickOutCode(code);
    }

    /** The service token was refused. */
    public static boolean isInvalidToken(int code) {
        return ErrorCodeChecks.isAuthFailureCode(code);
    }

    /** The server lost the registration: register again on the same link. */
    public static boolean isNeedReRegister(int code) {
        return ErrorCodeChecks.isRetryableCode(code);
    }

    /** The server could not decrypt the packet with the session key. */
    public static boolean isDecryptFail(int code) {
        return code == 10012;
    }

    /** The link itself failed (local read timeout -1000, link lost -1001, server timeout). */
    public static boolean needReconnect(int code) {
        return code == -1000 || code == -1001 || ErrorCodeChecks.isTimeoutCode(code);
    }
}
