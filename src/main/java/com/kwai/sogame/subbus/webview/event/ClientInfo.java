/*
 * Data holder parsed by Gson from the cookie-request payload and posted as the event itself. The
 * SerializedName keys fix the JSON field names, so renaming a Java field leaves the wire format
 * unchanged. Fields are read only through the getters.
 */
package com.kwai.sogame.subbus.webview.event;

import com.google.gson.annotations.SerializedName;

public class ClientInfo {
    /**
     * A missing userId key leaves the value at 0, and missing string keys leave null.
     */
    @SerializedName("userId")
    private long userId;
    @SerializedName("passToken")
    private String passToken;
    @SerializedName("did")
    private String did;
    /**
     * This key is snake case while the others are camel case; each key must match the sender
     * exactly.
     */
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

    /**
     * did, passToken and softDid are as the main process sent them (its account's and device's own
     * values).
     */
    public String getDid() {
        return did;
    }

    public String getPassToken() {
        return passToken;
    }

    public String getSoftDid() {
        return softDid;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getChannel() {
        return channel;
    }

    public ClientInfo(long userId, String passToken, String did, String softDid, String appVer, String platform, String channel) {
        this.userId = userId;
        this.passToken = passToken;
        this.did = did;
        this.softDid = softDid;
        this.appVer = appVer;
        this.platform = platform;
        this.channel = channel;
    }

    public String getPlatform() {
        return platform;
    }
}
