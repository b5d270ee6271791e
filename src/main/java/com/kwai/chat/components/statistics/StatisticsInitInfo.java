/*
 * Holds the settings an analytics backend can be set up with: app name, channel, version, user id,
 * several device ids, key, app id and a staging flag. Each setter returns the same object, so a
 * caller can fill it in one chain, such as new
 * StatisticsInitInfo().setAppName(name).setStaging(true), and then read the values back through
 * the getters. Fields that are never set stay null, or false for the staging flag.
 */
package com.kwai.chat.components.statistics;

public class StatisticsInitInfo {

    private String appName; // 应用名字
    private String appChannel; // 渠道
    private String appVersion; // APP version
    private String appUserId; // user id
    private String deviceId; // 设备(our own did)

    private String appKey; // app key
    private String appId; // app id

    /**
     * Read through isStaging() and written through setStaging.
     */
    private boolean isStaging; //是否是测试环境

    /**
     * Kept apart from deviceId and kwaiDid; setting one of them leaves the others untouched.
     */
    private String softDid; // deviceId
    private String kwaiDid; // 快手did

    /**
     * Leaves every string null and isStaging false until a setter is called.
     */
    public StatisticsInitInfo() {}

    public String getAppName() {
        return appName;
    }

    /**
     * Returning this lets the setters be chained in any order; a value set twice keeps the last
     * one.
     */
    public StatisticsInitInfo setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public StatisticsInitInfo setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;

    }

    public String getAppVersion() {
        return appVersion;
    }

    public StatisticsInitInfo setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public StatisticsInitInfo setAppUserId(String appUserId) {
        this.appUserId = appUserId;
        return this;

    }

    public String getDeviceId() {
        return deviceId;
    }

    public StatisticsInitInfo setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public StatisticsInitInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public StatisticsInitInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public boolean isStaging() {
        return isStaging;
    }

    public StatisticsInitInfo setStaging(boolean staging) {
        isStaging = staging;
        return this;
    }

    public StatisticsInitInfo setSoftDid(String softDid) {
        this.softDid = softDid;
        return this;
    }

    public String getSoftDid() {
        return softDid;
    }

    public StatisticsInitInfo setKwaiDid(String kwaiDid) {
        this.kwaiDid = kwaiDid;
        return this;
    }

    public String getKwaiDid() {
        return kwaiDid;
    }
}
