/*
 * Parses the user info reply for refreshCertificated; of these fields the manager copies only
 * certificated, into its verified flag.
 */
package com.kwai.sogame.combus.antiaddiction.response;

import com.kwai.sogame.combus.net.BaseResponse;

/**
 * 防沉迷查询用户信息接口响应类
 */

public class UserInfoResponse extends BaseResponse {

    public int resultCode;
    public String gameId;
    public String uid;
    public String userName;
    public String userHead;
    public String userBigHead;
    public String userCity;
    public String userGender;
    public boolean anonymous;
    public boolean certificated;
    public String ksOpenid;
    public int age;
    /**
     * 成年
     */
    public boolean adult;

    public UserInfoResponse(String content) {
        super(content);
        // Missing keys give 0, an empty string or false by the org.json opt methods, so a missing
        // result fails isSuccess.
        resultCode = json.optInt("result");
        gameId = json.optString("game_id");
        uid = json.optString("uid");
        userName = json.optString("user_name");
        userHead = json.optString("user_head");
        userBigHead = json.optString("user_bighead");
        userCity = json.optString("user_city");
        userGender = json.optString("user_gender");
        anonymous = json.optBoolean("anonymous");
        // Read as is: true is stored straight into hasVerified, unlike
        // CertificateData.certificate, which login inverts.
        certificated = json.optBoolean("certificated");
        ksOpenid = json.optString("ks_openid");
        age = json.optInt("age");
        adult = json.optBoolean("adult");
    }

    @Override
    public boolean isSuccess() {
        return resultCode == 1;
    }
}
