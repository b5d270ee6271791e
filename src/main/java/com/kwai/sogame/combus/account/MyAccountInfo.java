/*
 * Holds the logged-in account's credentials: several token and security strings, the user id and
 * the post-login profile status. The setters store whatever they receive without checks. The only
 * checks are isValid and hasPassToken, and each requires a positive user id with its own tokens.
 * profileStatus starts at 2, the unknown state, until a login sets it.
 */
package com.kwai.sogame.combus.account;

import android.text.TextUtils;

/**
 * 用户账户信息
 */

public class MyAccountInfo {

    /**
     * Paired with serviceToken in isValid; both must be non-empty.
     */
    protected String sSecurity;

    protected String serviceToken;

    protected String passToken;

    protected long userId;

    /**
     * fileServiceToken, signToken, signSecurity and apiServiceToken are stored only; neither check
     * below looks at them.
     */
    protected String fileServiceToken;

    protected String signToken;

    protected String signSecurity;

    protected String apiServiceToken;

    /**
     * 登陆完成后是否完善资料 0 需要完善，1 进入首页，2 未知。
     */
    protected int profileStatus = 2;

    public String getsSecurity() {
        return sSecurity;
    }

    public void setsSecurity(String sSecurity) {
        this.sSecurity = sSecurity;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getPassToken() {
        return passToken;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getFileServiceToken() {
        return fileServiceToken;
    }

    public void setFileServiceToken(String fileServiceToken) {
        this.fileServiceToken = fileServiceToken;
    }

    /**
     * All three parts are needed: with both strings set but userId 0, the result is false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(serviceToken) && !TextUtils.isEmpty(sSecurity) && userId > 0;
    }

    /**
     * Independent of isValid. An info with only passToken and a positive userId passes this check
     * but fails isValid.
     */
    public boolean hasPassToken() {
        return !TextUtils.isEmpty(passToken) && userId > 0;
    }

    public String getSignToken() {
        return signToken;
    }

    public void setSignToken(String signToken) {
        this.signToken = signToken;
    }

    public String getSignSecurity() {
        return signSecurity;
    }

    public void setSignSecurity(String signSecurity) {
        this.signSecurity = signSecurity;
    }

    public int getProfileStatus() {
        return profileStatus;
    }

    /**
     * Takes any int; the documented meanings are 0, 1 and 2.
     */
    public void setProfileStatus(int profileStatus) {
        this.profileStatus = profileStatus;
    }

    public void setApiServiceToken(String apiServiceToken) {
        this.apiServiceToken = apiServiceToken;
    }

    public String getApiServiceToken() {
        return apiServiceToken;
    }
}
