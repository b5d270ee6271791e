/*
 * Holds one engine upgrade entry: the engine type, version, download URL and MD5 string are read
 * from and written to JSON keys of the same names by Gson. The local path and downloaded flag hold
 * client-side state. The getters and setters do no validation.
 */
package com.kwai.sogame.subbus.game.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EngineUpgradeInfo {
    @SerializedName("engineType")
    private int engineType;

    @SerializedName("version")
    private String version;

    @SerializedName("upgradeUrl")
    private String upgradeUrl;

    @SerializedName("md5")
    private String md5;

    @Expose(serialize = false, deserialize = false)
    private String localPath;

    @Expose(serialize = false, deserialize = false)
    private boolean downloaded;

    public int getEngineType() {
        return engineType;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
