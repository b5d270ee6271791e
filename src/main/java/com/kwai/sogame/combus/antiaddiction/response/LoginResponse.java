/*
 * Parses the anti-addiction login reply from the inherited json object; the manager keeps the
 * whole object, using gameId and gameToken for later requests and the two nested parts to seed its
 * cached state.
 */
package com.kwai.sogame.combus.antiaddiction.response;

import com.kwai.sogame.combus.net.BaseResponse;

/**
 * 防沉迷登录接口返回
 */

public class LoginResponse extends BaseResponse {
    public int resultCode;
    public String gameId;
    public String gameToken;
    public String tokenSign;
    public String refreshToken;
    public String ksOpenid;
    public String openId;
    public AddictionData addiction;
    public CertificateData certification;

    public LoginResponse(String content) {
        super(content);
        // A missing result reads as 0, so isSuccess is false.
        resultCode = json.optInt("result");
        gameId = json.optString("game_id");
        gameToken = json.optString("game_token");
        tokenSign = json.optString("token_sign");
        refreshToken = json.optString("refresh_token");
        ksOpenid = json.optString("ks_openid");
        openId = json.optString("open_id");
        // Nested objects are read back as strings and parsed again; both are always created, with
        // defaults when the key is missing.
        addiction = new AddictionData(json.optString("addiction"));
        certification = new CertificateData(json.optString("certification"));
    }

    @Override
    public boolean isSuccess() {
        return resultCode == 1;
    }
}
