package com.kwai.opensdk;

import android.os.Bundle;

/**
 * OAuth login request: scope, caller state and the wanted response type ("code").
 */
public class LoginRequest extends Request {
    private final String scope;
    private final String state;
    private final String responseType;

    public LoginRequest(String scope, String state, String responseType) {
        this.scope = scope;
        this.state = state;
        this.responseType = responseType;
    }

    @Override
    String getType() {
        return "kwai.login";
    }

    @Override
    void writeToBundle(Bundle bundle) {
        super.writeToBundle(bundle);
        bundle.putString("kwai_request_scope", scope);
        bundle.putString("kwai_request_state", state);
        bundle.putString("kwai_request_type", responseType);
    }
}
