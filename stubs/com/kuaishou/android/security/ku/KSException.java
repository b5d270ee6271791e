package com.kuaishou.android.security.ku;

/**
 * Stand-in for the security SDK's exception: an error code with an optional message.
 */
public class KSException extends Exception {
    private final int errorCode;

    public KSException(int errorCode) {
        super("KSecurity error " + errorCode);
        this.errorCode = errorCode;
    }

    public KSException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
