/*
 * Reads the OAuth token fields out of the JSON that BaseResponse has already parsed from the
 * response string and exposes each through a getter. The success, result-code and error-message
 * getters only defer to BaseResponse.
 */
package com.kwai.sogame.combus.oauth.response;

import com.kwai.sogame.combus.net.BaseResponse;

public class AccessTokenResponse extends BaseResponse {
    private String code;
    private String accessToken;
    private long expiresIn;
    private String openId;
    private String openSecret;
    private String openServiceToken;
    private String state;

    public AccessTokenResponse(String rspStr) {
        super(rspStr);
        // Each field uses an opt lookup, which returns a default instead of throwing, so a missing
        // key leaves an empty string here and 0 for expiresIn rather than failing the whole
        // response.
        code = json.optString("code");
        accessToken = json.optString("accessToken");
        expiresIn = json.optLong("expiresIn");
        openId = json.optString("openId");
        openSecret = json.optString("openSecret");
        openServiceToken = json.optString("openServiceToken");
        state = json.optString("state");
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    @Override
    public int getResultCode() {
        return super.getResultCode();
    }

    @Override
    public String getErrorMsg() {
        return super.getErrorMsg();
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
