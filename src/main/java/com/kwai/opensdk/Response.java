package com.kwai.opensdk;

import android.os.Bundle;

/**
 * The Kwai app's answer to a Request, read from the Bundle of the returning intent. Error code 1
 * is success, -1 is a cancel.
 */
public abstract class Response {
    protected int errorCode;
    protected String errorMsg;

    protected Response() {
    }

    protected Response(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    protected Response(Bundle bundle) {
        if (bundle != null) {
            this.errorCode = bundle.getInt("kwai_response_error_code", 0);
            this.errorMsg = bundle.getString("kwai_response_error_msg");
        }
    }

    public abstract String getCommand();

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == 1;
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("kwai_command", getCommand());
        bundle.putInt("kwai_response_error_code", errorCode);
        bundle.putString("kwai_response_error_msg", errorMsg);
    }

    public void fillBundle(Bundle bundle) {
        toBundle(bundle);
    }
}
