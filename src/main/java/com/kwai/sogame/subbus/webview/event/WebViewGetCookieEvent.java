/*
 * Holds a user id, a pass token, and device and app details. @SerializedName fixes the Gson field
 * names, so the JSON keys stay the same even if the Java fields are renamed.
 */
package com.kwai.sogame.subbus.webview.event;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.utils.StringUtils;

/**
 * 拿到WebView提供的认证信息
 */

public class WebViewGetCookieEvent {

    @SerializedName("userId")
    private long userId;

    @SerializedName("passToken")
    private String passToken;

    @SerializedName("did")
    private String did;

    @SerializedName("soft_did")
    private String soft_did;

    @SerializedName("appVer")
    private String appVer;

    @SerializedName("platform")
    private String platform;

    @SerializedName("channel")
    private String channel;

    /**
     * Takes every field by position; passToken, did and soft_did are all Strings, so swapped
     * arguments still compile.
     */
    public WebViewGetCookieEvent(long userId, String passToken, String did, String soft_did, String appVer, String platform, String channel) {
        this.userId = userId;
        this.passToken = passToken;
        this.did = did;
        this.soft_did = soft_did;
        this.appVer = appVer;
        this.platform = platform;
        this.channel = channel;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * did, passToken and soft_did go through StringUtils.getStringNotNull, whereas getAppVer,
     * getChannel and getPlatform return the stored field as is, null included.
     */
    public String getDid() {
        return StringUtils.getStringNotNull(did);
    }

    public String getPassToken() {
        return StringUtils.getStringNotNull(passToken);
    }

    public String getSoftDid() {
        return StringUtils.getStringNotNull(soft_did);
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
