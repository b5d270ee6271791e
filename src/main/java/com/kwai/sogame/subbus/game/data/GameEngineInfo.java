package com.kwai.sogame.subbus.game.data;

import com.google.gson.annotations.SerializedName;

/**
 * A game engine (its type, version and download) as the game list gives it and as the resource cache
 * stores it (as JSON).
 */
public class GameEngineInfo {

    @SerializedName("engineType")
    private int engineType;
    @SerializedName("version")
    private String version;
    @SerializedName("upgradeUrl")
    private String upgradeUrl;
    @SerializedName("md5")
    private String md5;
    @SerializedName("localPath")
    private String localPath;
    /** The version whose files are installed, "" when none. */
    @SerializedName("existedLocalVersion")
    private String existedLocalVersion;

    public int getEngineType() {
        return engineType;
    }

    public int getType() {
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

    public String getExistedLocalVersion() {
        return existedLocalVersion;
    }

    public void setExistedLocalVersion(String existedLocalVersion) {
        this.existedLocalVersion = existedLocalVersion;
    }

    public EngineUpgradeInfo toUpgradeInfo() {
        EngineUpgradeInfo info = new EngineUpgradeInfo();
        info.setEngineType(engineType);
        info.setVersion(version);
        info.setUpgradeUrl(upgradeUrl);
        info.setMd5(md5);
        info.setLocalPath(localPath);
        info.setDownloaded(version != null && version.equals(existedLocalVersion));
        return info;
    }
}
