/*
 * Fallback action that ignores its params, request id and payload. It returns a result built from
 * the error code and message given at construction, with null data.
 */
package com.kwai.chat.components.modularization;

import java.util.HashMap;

public class ErrorActionHandler implements ModActionHandler {
    private int errorCode;
    private String errorMessage;

    public ErrorActionHandler(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestId, Object payload) {
        return new ModActionResult.Builder().setCode(errorCode).setMessage(errorMessage).setData(null).build();
    }

    @Override
    public String getName() {
        return "ModErrorAction";
    }
}
