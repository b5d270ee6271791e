package com.kwai.chat.sdk.signal;

import android.os.Parcel;

import com.kwai.chat.components.log.AppLogger;
import com.kwai.chat.kwailink.data.ClientAppInfo;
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
    private String fallbackValue;
    private Map<String, String> extensionInfoMap;
    private Callable<String> keyCallable;
    private Supplier<String> channelSupplier;
    private boolean debugMode;
    private boolean testMode;
    private int sdkType;

    {
        //默认Client Name 为N/A
        clientName = "N/A";
        // Every string field defaults to "N/A" rather than null.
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
        // Reads fallbackValue when called, not when created, so a later h(String) changes what j()
        // returns.
        keyCallable = () -> fallbackValue;
        sdkType = 0;
    }

    public String getClientName() {
        return clientName;
    }

    @Override
    public int b() {
        return platformType;
    }

    @Override
    public String c() {
        return appVersion;
    }

    @Override
    public String d() {
        return osVersion;
    }

    @Override
    public String e() {
        return channel;
    }

    @Override
    public String f() {
        return deviceModel;
    }

    @Override
    public String g() {
        return sdkBuild;
    }

    @Override
    public String h() {
        return networkType;
    }

    @Override
    public String i() {
        return userAgent;
    }

    /**
     * Any exception from the callable is logged and fallbackValue is returned instead.
     */
    @Override
    public String j() {
        try {
            return this.keyCallable.call();
        } catch (Exception e) {
            AppLogger.error(e);
            return this.fallbackValue;
        }
    }

    @Override
    public Map<String, String> l() {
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

    @Override
    public void b(int platformType) {
        this.platformType = platformType;
    }

    @Override
    public void a(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public void b(String osVersion) {
        this.osVersion = osVersion;
    }

    @Override
    public void c(String channel) {
        this.channel = channel;
    }

    @Override
    public void d(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public void e(String sdkBuild) {
        this.sdkBuild = sdkBuild;
    }

    @Override
    public void f(String networkType) {
        this.networkType = networkType;
    }

    @Override
    public void g(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void h(String fallbackValue) {
        this.fallbackValue = fallbackValue;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String k() {
        // Returns the empty string while no supplier is set.
        return channelSupplier != null ? channelSupplier.get() : "";
    }

    /**
     * 返回 int代表的设备类型
     */
    public int getSdkType() {
        return sdkType;
    }

    @Override
    public int a() {
        // 未设置时从本地缓存读取
        int appId = super.a();
        if (appId > 0) {
            return appId;
        }
        try {
            return com.kwai.chat.sdk.utils.PreferenceUtils.getInt(KwaiSignalManager.getInstance().getContext(), "KEY_APP_ID", appId);
        } catch (Exception e) {
            AppLogger.error(e);
        }
        return 0;
    }

    /**
     * Ids of zero or below are ignored, so the stored id cannot be cleared this way. Positive ids
     * are also cached in preferences.
     */
    @Override
    public void a(int appId) {
        if (appId <= 0) {
            return;
        }

        super.a(appId);
        try {
            com.kwai.chat.sdk.utils.PreferenceUtils.putInt(KwaiSignalManager.getInstance().getContext(), "KEY_APP_ID", appId);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @Override
    public void a(Parcel dest) {
        // Order must match writeToParcel: name, appId, deviceId, platformType, os, channel,
        // appVersion, model, sdkBuild, network, userAgent, then the j() value, then the map. The
        // j() value is read back into fallbackValue, which the default callable then returns. A
        // parceled appId of 0 leaves the current id unchanged.
        setClientName(dest.readString());
        a(dest.readInt());
        setDeviceId(dest.readString());
        b(dest.readInt());
        b(dest.readString());
        c(dest.readString());
        a(dest.readString());
        d(dest.readString());
        e(dest.readString());
        f(dest.readString());
        g(dest.readString());
        h(dest.readString());
        //noinspection unchecked
        extensionInfoMap = dest.readHashMap(ClientAppInfo.class.getClassLoader());
    }

    @Override
    public String toString() {
        // Semicolon-separated in a different field order than the parcel.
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

    /**
     * debugMode, testMode and sdkType are not written, so a copy read back has their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClientName());

        // Uses a(), so an unset id is taken from preferences before it is written.
        dest.writeInt(a());
        dest.writeString(getDeviceId());

        dest.writeInt(b());
        dest.writeString(d());

        dest.writeString(e());
        dest.writeString(c());

        dest.writeString(f());
        dest.writeString(g());
        dest.writeString(h());

        dest.writeString(i());
        dest.writeString(j());

        dest.writeMap(l());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
