/*
 * Holds one upgrade offer: latest version name, download URL, APK MD5, size, description, update
 * type and the local time it was saved. UpgradeInfoFetcher fills it from the server reply through
 * the setters. The SerializedName keys fix the JSON names Gson uses, so renaming a field leaves
 * its serialized form unchanged.
 */
package com.kwai.sogame.combus.upgrade;

import com.google.gson.annotations.SerializedName;

public class UpgradeInfo {

    @SerializedName("latestVersionName")
    private String latestVersionName;

    @SerializedName("downloadUrl")
    private String downloadUrl;

    @SerializedName("apkMD5")
    private String apkMd5;

    @SerializedName("apkSize")
    private long apkSize;

    @SerializedName("desc")
    private String desc;

    /**
     * Milliseconds since the epoch, set by UpgradeInfoFetcher from System.currentTimeMillis() when
     * the reply is parsed.
     */
    @SerializedName("saveTime")
    private long saveTime;

    @SerializedName("updateType")
    private int updateType;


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

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getUpdateType() {
        return updateType;
    }
}
