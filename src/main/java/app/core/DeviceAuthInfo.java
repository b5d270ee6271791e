/*
 * Carries a user's id, pass token, two device ids, app version, platform and channel as a
 * Gson-mapped value object; the constructor sets every field and nothing else in this class
 * changes them.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.utils.StringUtils;

public class DeviceAuthInfo {
    @SerializedName(value = "userId")
    private long userId;

    @SerializedName(value = "passToken")
    private String passToken;

    @SerializedName(value = "did")
    private String did;

    /**
     * Serialized under the key soft_did, while the Java field is camel case.
     */
    @SerializedName(value = "soft_did")
    private String softDid;

    /**
     * Gson reads and writes this field under the shorter key appVer.
     */
    @SerializedName(value = "appVer")
    private String appVersion;

    @SerializedName(value = "platform")
    private String platform;

    @SerializedName(value = "channel")
    private String channel;

    public DeviceAuthInfo(long userId, String passToken, String did, String softDid, String appVersion, String platform, String channel) {
        this.userId = userId;
        this.passToken = passToken;
        this.did = did;
        this.softDid = softDid;
        this.appVersion = appVersion;
        this.platform = platform;
        this.channel = channel;
    }


    public long getUserId() {
        return userId;
    }

    /**
     * The did, pass token and soft did getters pass the field through StringUtils.nullToEmpty; app
     * version, channel and platform return the raw field.
     */
    public String getDid() {
        return StringUtils.nullToEmpty(did);
    }

    public String getPassToken() {
        return StringUtils.nullToEmpty(passToken);
    }

    public String getSoftDid() {
        return StringUtils.nullToEmpty(softDid);
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getPlatform() {
        return platform;
    }
}
