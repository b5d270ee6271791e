package com.kwai.opensdk;

import android.os.Bundle;

/**
 * Login answer: the auth code and the open token/secret that KwaiAPIFactory saves.
 */
public class LoginResponse extends Response {
    private String code;
    private String state;
    private String openSToken;
    private String openSecret;

    public LoginResponse(Bundle bundle) {
        super(bundle);
        if (bundle != null) {
            code = bundle.getString("kwai_response_code");
            state = bundle.getString("kwai_response_state");
            openSToken = bundle.getString("kwai_response_open_stoken");
            openSecret = bundle.getString("kwai_response_open_secret");
        }
    }

    @Override
    public String getCommand() {
        return "kwai.login";
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getOpenSToken() {
        return openSToken;
    }

    public String getOpenSecret() {
        return openSecret;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("kwai_response_code", code);
        bundle.putString("kwai_response_state", state);
        bundle.putString("kwai_response_open_stoken", openSToken);
        bundle.putString("kwai_response_open_secret", openSecret);
    }
}
