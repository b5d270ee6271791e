/*
 * Holds a user id, token, device ids, app version, platform and channel, with Gson names set per
 * field so that softDid maps to the JSON key soft_did. The getters for did, passToken and softDid
 * return MD5 hex digests of the stored values, while the other getters return values as stored.
 * Gson serializes fields rather than getters, so JSON built from this object carries the unhashed
 * values.
 */
package com.kwai.sogame.subbus.webviewdata;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.utils.Md5Utils;

public class LoginParams {

    public LoginParams(long userId, String passToken, String did, String softDid, String appVer, String platform, String channel) {
        this.userId = userId;
        this.passToken = passToken;
        this.did = did;
        this.softDid = softDid;
        this.appVer = appVer;
        this.platform = platform;
        this.channel = channel;
    }

    @SerializedName("userId")
    private long userId;

    @SerializedName("passToken")
    private String passToken;

    @SerializedName("did")
    private String did;

    @SerializedName("soft_did")
    private String softDid;

    @SerializedName("appVer")
    private String appVer;

    @SerializedName("platform")
    private String platform;

    @SerializedName("channel")
    private String channel;

    public long getUserId() {
        return userId;
    }

    public String getDid() {
        // Hashes on every call; the digest is not stored.
        return Md5Utils.md5Hex(did);
    }

    public String getPassToken() {
        return Md5Utils.md5Hex(passToken);
    }

    public String getSoftDid() {
        return Md5Utils.md5Hex(softDid);
    }

    public String getAppVer() {
        return appVer;
    }

    public String getChannel() {
        return channel;
    }

    public String getPlatform() {
        return platform;
    }
}
