/*
 * Gson target holding only the access_token field of a QQ login result.
 */
package com.kwai.chat.components.login.qq;

import com.google.gson.annotations.SerializedName;

public class QqTokenResponse {
    @SerializedName("access_token")
    public String accessToken;
}
