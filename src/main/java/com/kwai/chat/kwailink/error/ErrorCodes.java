package com.kwai.chat.kwailink.error;

/**
 * The result codes of the link: 0 is success, any other value a failure.
 */
public class ErrorCodes {

    public static final int SUCCESS = 0;

    public static boolean isSuccess(int code) {
        return code == SUCCESS;
    }
}
