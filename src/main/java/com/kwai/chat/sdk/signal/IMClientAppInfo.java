/*
 * Describes the client device and app to the link layer by extending ClientAppInfo with string
 * fields that default to "N/A" and a key obtained through a callable. setAppId saves the app id in
 * shared preferences under "KEY_APP_ID", and getAppId falls back to that saved value when the
 * superclass holds none. writeToParcel and readFromParcel move the descriptive fields, the app id,
 * the key and the extension map in one fixed order. hardDid, softDid, appName, environment,
 * logDir, logLevel, serverInfo, the debug and test modes, sdkType and the channel supplier are not
 * parceled.
 */
package com.kwai.chat.sdk.signal;

import android.os.Parcel;

import com.kwai.chat.components.log.AppLogger;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.sdk.utils.KwaiSharedPreferences;
import com.kwai.chat.sdk.utils.Supplier;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 端信息
 *
 */
public class IMClientAppInfo extends ClientAppInfo {
    /**
     * 端名称
     */
    private String clientName;
    private String deviceId;
    private int platformType;
    private String appVersion;
    private String osVersion;
    private String channel;
    private String deviceModel;
    private String sdkBuild;
    private String networkType;
    private String userAgent;
    /**
     * Returned by the default keyCallable, and by getKey() when the callable throws;
     * setKey(String) is what sets it.
     */
    private String fallbackValue;
    /**
     * Starts as an empty HashMap; readFromParcel replaces the object with the map read from the
     * parcel instead of merging into it.
     */
    private Map<String, String> extensionInfoMap;
    /**
     * Assigned only in the instance initializer, so getKey() returns fallbackValue.
     */
    private Callable<String> keyCallable;
    /**
     * getDynamicChannel() returns "" while this is null.
     */
    private Supplier<String> channelSupplier;
    private boolean debugMode;
    private boolean testMode;
    private int sdkType;
    private String appName;
    private String hardDid;
    private String softDid;
    /**
     * The server environment (KwaiSignalManager.Enviroment, ONLINE by default), the log folder
     * (null: the app's files directory) and level mask, and the server info (null: the defaults
     * of the environment).
     */
    private int environment;
    private String logDir;
    private int logLevel = 63;
    private KwaiLinkDefaultServerInfo serverInfo;

    {
        //默认Client Name 为N/A
        clientName = "N/A";
        // Instance initializers run on every construction, so each new object starts from these
        // defaults.
        deviceId = "N/A";
        platformType = 0;
        appVersion = "N/A";
        osVersion = "N/A";
        channel = "N/A";
        deviceModel = "N/A";
        sdkBuild = "N/A";
        networkType = "N/A";
        userAgent = "N/A";
        fallbackValue = "N/A";
        extensionInfoMap = new HashMap<>();
        // Reads fallbackValue when called, not when created, so a later setKey(String) changes
        // what getKey() returns.
        keyCallable = () -> fallbackValue;
        sdkType = 0;
    }

    public String getClientName() {
        return clientName;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getOsVersion() {
        return osVersion;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public String getModel() {
        return deviceModel;
    }

    public String getSdkBuild() {
        return sdkBuild;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * An exception from the callable is logged and fallbackValue is returned instead; with the
     * default callable both paths give the same value.
     */
    public String getKey() {
        try {
            return this.keyCallable.call();
        } catch (Exception e) {
            AppLogger.error(e);
            return this.fallbackValue;
        }
    }

    @Override
    public Map<String, String> getExtensionInfoMap() {
        return extensionInfoMap;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    /**
     * The client type is the platform type.
     */
    public void setClientType(int clientType) {
        setPlatformType(clientType);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @Override
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void setModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setSdkBuild(String sdkBuild) {
        this.sdkBuild = sdkBuild;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Stores the key as fallbackValue, which the default callable returns; for example,
     * setKey("k") makes getKey() return "k".
     */
    public void setKey(String fallbackValue) {
        this.fallbackValue = fallbackValue;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Another name for setDeviceId; hardDid and softDid are kept separately and are not changed
     * here.
     */
    public void setDid(String did) {
        setDeviceId(did);
    }

    public String getHardDid() {
        return hardDid;
    }

    public void setHardDid(String hardDid) {
        this.hardDid = hardDid;
    }

    public String getSoftDid() {
        return softDid;
    }

    public void setSoftDid(String softDid) {
        this.softDid = softDid;
    }

    /**
     * The locale, e.g. "en_US", is the device language.
     */
    public void setLocale(String locale) {
        setLanguage(locale);
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getLogDir() {
        return logDir;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public KwaiLinkDefaultServerInfo getServerInfo() {
        return serverInfo;
    }

    public String getDynamicChannel() {
        return channelSupplier != null ? channelSupplier.get() : "";
    }

    /**
     * 返回 int代表的设备类型
     */
    public int getSdkType() {
        return sdkType;
    }

    @Override
    public int getAppId() {
        // 未设置时从本地缓存读取
        int appId = super.getAppId();
        // A positive id already in the superclass wins; 0 or a negative id falls through to the
        // saved setting.
        if (appId > 0) {
            return appId;
        }
        try {
            // Passes the in-memory value as the default, so when nothing is saved the result is
            // that value, for example 0.
            return KwaiSharedPreferences.getSettingInt(KwaiSignalManager.getInstance().getContext(), "KEY_APP_ID", appId);
        } catch (Exception e) {
            AppLogger.error(e);
        }
        // Reached only when reading preferences throws.
        return 0;
    }

    @Override
    public void setAppId(int appId) {
        // Rejects 0 and negative ids before touching either memory or storage.
        if (appId <= 0) {
            return;
        }

        // Memory is updated first, so a failure to save to preferences still leaves the id set for
        // this process.
        super.setAppId(appId);
        try {
            KwaiSharedPreferences.setSettingInt(KwaiSignalManager.getInstance().getContext(), "KEY_APP_ID", appId);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @Override
    public void readFromParcel(Parcel dest) {
        // Order must match writeToParcel: name, appId, deviceId, platformType, os, channel,
        // appVersion, model, sdkBuild, network, userAgent, then the getKey() value, then the map.
        // The getKey() value is read back into fallbackValue, which the default callable then
        // returns. A parceled appId of 0 leaves the current id unchanged.
        setClientName(dest.readString());
        setAppId(dest.readInt());
        setDeviceId(dest.readString());
        setPlatformType(dest.readInt());
        setOsVersion(dest.readString());
        setChannel(dest.readString());
        setAppVersion(dest.readString());
        setModel(dest.readString());
        setSdkBuild(dest.readString());
        setNetworkType(dest.readString());
        setUserAgent(dest.readString());
        setKey(dest.readString());
        //noinspection unchecked
        extensionInfoMap = dest.readHashMap(ClientAppInfo.class.getClassLoader());
    }

    @Override
    public String toString() {
        // Joins the fields with ";" in writeToParcel's order minus the app id; the key shown is
        // fallbackValue, not the result of getKey().
        return clientName + ";"
                + deviceId + ";"
                + platformType + ";"
                + osVersion + ";"
                + channel + ";"
                + appVersion + ";"
                + deviceModel + ";"
                + sdkBuild + ";"
                + networkType + ";"
                + userAgent + ";"
                + fallbackValue + ";"
                + ((extensionInfoMap != null) ? extensionInfoMap.toString() : " extensionInfoMap is null");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClientName());

        // Uses getAppId(), so an unset id is taken from preferences before it is written.
        dest.writeInt(getAppId());
        dest.writeString(getDeviceId());

        dest.writeInt(getPlatformType());
        dest.writeString(getOsVersion());

        dest.writeString(getChannel());
        dest.writeString(getAppVersion());

        dest.writeString(getModel());
        dest.writeString(getSdkBuild());
        dest.writeString(getNetworkType());

        dest.writeString(getUserAgent());
        // Writes the callable's result, so the receiving side stores it as its fallbackValue.
        dest.writeString(getKey());

        // Parcel records a null map as a null marker, and readHashMap then returns null.
        dest.writeMap(getExtensionInfoMap());
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so the flags are 0.
        return 0;
    }
}
