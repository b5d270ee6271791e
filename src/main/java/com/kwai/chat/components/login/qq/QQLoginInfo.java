/*
 * Gson model of a QQ login response; each field maps to the JSON key named in its SerializedName,
 * such as access_token or openid.
 */
package com.kwai.chat.components.login.qq;

import com.google.gson.annotations.SerializedName;

public class QQLoginInfo {

    @SerializedName("expires_in")
    public long expiresTime;

    @SerializedName("openid")
    public String openId;

    @SerializedName("pf")
    public String platform;

    @SerializedName("pfkey")
    public String platformKey;

    @SerializedName("msg")
    public String msg;

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("pay_token")
    public String payToken;

    /**
     * When a key is absent, Gson leaves ret and expiresTime at 0 and the string fields null.
     */
    @SerializedName("ret")
    public int ret;
}
