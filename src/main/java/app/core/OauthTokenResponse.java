/*
 * Reads an OAuth token response into read-only fields once, in the constructor, from the JSON held
 * by the base class. Through org.json's opt accessors, a missing key yields an empty string, or 0
 * for expiresIn.
 */
package app.core;

public class OauthTokenResponse extends BaseResponse2 {
    private String authCode;
    private String accessToken;
    private long expiresIn;
    private String openId;
    private String openSecret;
    private String openServiceToken;
    private String state;

    public OauthTokenResponse(String json) {
        super(json);
        // The authorization code is read from the key "code", not "authCode".
        this.authCode = this.json.optString("code");
        this.accessToken = this.json.optString("accessToken");
        this.expiresIn = this.json.optLong("expiresIn");
        this.openId = this.json.optString("openId");
        this.openSecret = this.json.optString("openSecret");
        this.openServiceToken = this.json.optString("openServiceToken");
        this.state = this.json.optString("state");
    }

    /**
     * These overrides only delegate to the base class.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    @Override
    public int getResultCode() {
        return super.getResultCode();
    }

    @Override
    public String getErrorMessage() {
        return super.getErrorMessage();
    }

    public String getAuthCode() {
        return authCode;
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
