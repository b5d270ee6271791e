package com.kwai.sogame.subbus.liveanswer.data;

/**
 * Outcome of checking an SMS code.
 */
public class SmsVerifyResult {

    private final boolean success;

    private final String errorMsg;

    public SmsVerifyResult(boolean success, String errorMsg) {
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
