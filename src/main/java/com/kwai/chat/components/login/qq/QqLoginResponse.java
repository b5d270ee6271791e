/*
 * Gson target for the JSON that the QQ login returns. SerializedName maps each snake_case key to a
 * field, and absent keys leave null or 0. QqLoginPlatform reads only accessToken.
 */
package com.kwai.chat.components.login.qq;

import com.google.gson.annotations.SerializedName;

/**
 * QqLoginResponse
 * qq login response object
 *
 */
public class QqLoginResponse {

    @SerializedName("ret")
    public int ret;

    @SerializedName("openid")
    public String openId;

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("pay_token")
    public String payToken;

    @SerializedName("expires_in")
    public long expiresIn;

    @SerializedName("pfkey")
    public String pfKey;

    @SerializedName("msg")
    public String msg;

    @SerializedName("pf")
    public String pf;
}
