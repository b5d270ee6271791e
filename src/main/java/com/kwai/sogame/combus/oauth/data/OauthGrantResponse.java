/*
 * Parses an OAuth grant reply: the base class supplies responseObj, and the constructor copies
 * seven fields out of it into values that only getters expose. The three overrides simply forward
 * to the base class.
 */
package com.kwai.sogame.combus.oauth.data;

import com.kwai.sogame.combus.http.BaseHttpResponse;

public class OauthGrantResponse extends BaseHttpResponse {

    private String code;
    private String accessToken;
    private long expiresIn;
    private String openId;
    private String openSecret;
    private String openServiceToken;
    private String state;

    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    @Override
    public int getErrorCode() {
        return super.getErrorCode();
    }

    @Override
    public String getErrorMsg() {
        return super.getErrorMsg();
    }

    public OauthGrantResponse(String responseData) {
        super(responseData);
        // optString gives an empty string, not null, when a key is absent, so callers should test
        // for emptiness rather than for null.
        code = responseObj.optString("code");
        accessToken = responseObj.optString("accessToken");
        // A missing or non-numeric expiresIn reads as 0.
        expiresIn = responseObj.optLong("expiresIn");
        openId = responseObj.optString("openId");
        openSecret = responseObj.optString("openSecret");
        openServiceToken = responseObj.optString("openServiceToken");
        state = responseObj.optString("state");
    }

    public String getCode() {
        return code;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenSecret() {
        return openSecret;
    }

    public String getOpenServiceToken() {
        return openServiceToken;
    }

    public String getState() {
        return state;
    }
}
