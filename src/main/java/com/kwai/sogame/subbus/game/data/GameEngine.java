/*
 * Describes one game engine as the server reports it: type, version, download URL and checksum,
 * which Gson maps by the serialized names. Three more fields hold local state and carry Expose
 * with both serialization and deserialization turned off. Several getters under second names
 * (getType, getDownloadUrl, getExistVersion) return the same fields as the primary getters.
 */
package com.kwai.sogame.subbus.game.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameEngine {

    @SerializedName("engineType")
    private int engineType; // 引擎type
    @SerializedName("version")
    private String version; // 引擎版本号
    @SerializedName("upgradeUrl")
    private String upgradeUrl; // 下载地址
    @SerializedName("md5")
    private String md5;

    @Expose(serialize = false, deserialize = false)
    private String localPath; // 本地路径 (the version whose files are installed, "" when none)

    @Expose(serialize = false, deserialize = false)
    private boolean loaded; // 引擎是否已加载

    /** Shipped inside the app's assets. Local only. */
    @Expose(serialize = false, deserialize = false)
    private boolean builtIn;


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

    public boolean isLoaded() {
        return loaded;
    }

    // The download manager reads the engine under these names as well.
    public int getType() {
        return engineType;
    }

    /**
     * Returns the same field as getUpgradeUrl.
     */
    public String getDownloadUrl() {
        return upgradeUrl;
    }

    /**
     * Reads and writes the same field as getLocalPath and setLocalPath, so a value stored through
     * setExistVersion is what getLocalPath later returns.
     */
    public String getExistVersion() {
        return localPath;
    }

    public void setExistVersion(String existVersion) {
        this.localPath = existVersion;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }
}
