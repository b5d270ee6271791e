/*
 * Holds one signed-in user's credentials as a mutable bean: session tokens, security values, user
 * id and profile status. AccountManager builds it from the "my_account" preferences or receives it
 * through setAccount, then writes its fields back. Two checks derive login state from it: a full
 * session needs service token, security and a positive id, while a pass-token session needs only
 * the pass token and a positive id.
 */
package com.kwai.sogame.combus.account;

import android.text.TextUtils;

public class AccountData {
    protected String security;
    protected String serviceToken;
    protected String passToken;
    protected long userId;
    protected String fileServiceToken;
    protected String signToken;
    protected String signSecurity;
    /**
     * Defaults to 2, the same default loadFromFile uses when "profileStatus" is absent.
     * AccountManager.hasAccountOrProfile counts only the value 1.
     */
    protected int profileStatus = 2;
    protected String apiServiceToken;

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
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
     * True only when service token and security are both non-empty (TextUtils treats null as
     * empty) and the id is positive. For example, userId 0 with both tokens set still returns
     * false.
     */
    public boolean hasValidLogin() {
        return !TextUtils.isEmpty(serviceToken) && !TextUtils.isEmpty(security) && userId > 0;
    }

    /**
     * AccountManager.hasSignToken uses this check. It ignores the service token, so an account
     * holding only a passToken and a positive id passes.
     */
    public boolean isPassTokenValid() {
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

    public void setProfileStatus(int profileStatus) {
        this.profileStatus = profileStatus;
    }

    public void setApiServiceToken(String apiServiceToken) {
        this.apiServiceToken = apiServiceToken;
    }

}
