/*
 * Holds the server's description of the newest app version, serialized with Gson under the
 * SerializedName keys so UpgradeManager can store it as JSON in preferences and restore it on
 * start. saveTime is the local fetch time and lets hasDownloadedApk expire entries older than two
 * days. apkMd5 is compared case-insensitively with the downloaded file's hash, and apkSize is in
 * bytes and shown to users in megabytes.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * 全局升级信息
 */
public class UpgradeInfo {
    /**
     * 最新版本版本名称
     */
    @SerializedName("latestVersionName")
    private String latestVersionName;
    /**
     * 下载地址
     */
    @SerializedName("downloadUrl")
    private String downloadUrl;
    /**
     * 安装包的MD5
     */
    @SerializedName("apkMD5")
    private String apkMd5;
    /**
     * 安装包的大小
     */
    @SerializedName("apkSize")
    private long apkSize;
    /**
     * 版本更新的描述
     */
    @SerializedName("desc")
    private String desc;

    /**
     * 更新信息保存时间
     */
    @SerializedName("saveTime")
    private long saveTime;

    /**
     * Needed by Gson and by UpgradeInfoFetcher, which fills the fields through setters.
     */
    public UpgradeInfo() {
    }

    public UpgradeInfo(String latestVersionName, String downloadUrl, String apkMd5, long apkSize, String desc, long saveTime) {
        this.latestVersionName = latestVersionName;
        this.downloadUrl = downloadUrl;
        this.apkMd5 = apkMd5;
        this.apkSize = apkSize;
        this.desc = desc;
        this.saveTime = saveTime;
    }

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
    
}
