/*
 * Mutable holder for an account's credentials (key, secret, token, expireTime) and display data,
 * with two checks that gate use of the credentials. Both checks treat null and "" as missing and
 * require expireTime above 0, so a fresh instance, whose expireTime is 0, passes neither.
 */
package app.core;

import android.text.TextUtils;

public class AccountInfoBase {
    protected String key;
    protected String secret;
    protected String token;
    protected long expireTime;

    protected String nickname;

    protected String avatar;
    protected String region;

    /**
     * New instances start with status 2 until setStatus is called.
     */
    protected int status = 2;

    protected String device;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    /**
     * True when key, secret and a positive expire time are all set.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(secret)
                && !TextUtils.isEmpty(key)
                && expireTime > 0;
    }

    /**
     * Needs only a non-empty token and expireTime > 0. Key and secret are not checked, and
     * expireTime is not compared to the current time, so token "t" with expireTime 1 passes.
     */
    public boolean hasToken() {
        return !TextUtils.isEmpty(token) && expireTime > 0;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
