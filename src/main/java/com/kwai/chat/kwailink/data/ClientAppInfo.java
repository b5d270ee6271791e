/*
 * Holds the app, device and client details that describe this client and carries them between
 * processes as an Android Parcelable. Instances come either from Builder.build(), which passes
 * each builder field to the private constructor, or from the no-argument constructor followed by
 * readFromParcel, which is how CREATOR rebuilds one. writeToParcel and readFromParcel must keep
 * one field order: two ints, nine strings, then the extension map. Any string field that is never
 * set stays "N/A" and each int stays 0, in both the class and its Builder.
 */
package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ClientAppInfo implements Parcelable {
    /**
     * Android requires a public static CREATOR on every Parcelable; this one creates a default
     * instance and fills it through readFromParcel.
     */
    public static final Parcelable.Creator<ClientAppInfo> CREATOR = new ClientAppInfoCreator();

    // 这里默认值设置成N/A
    // App相关
    private int appId = 0; // 应用的appid
    private int appVersionCode = 0; //应用的版本号

    // 设备相关
    private String carrier = "N/A";         //运营商信息
    private String manufacturer = "N/A";    //设备制造商
    private String model = "N/A";           //设备型号
    private String osVersion = "N/A";       //设备操作系统版本
    private String language = "N/A";        //设备语言
    private String deviceId = "N/A";        //设备id

    // 客户端相关
    private String channel = "N/A";         //客户端渠道信息
    private String packageName = "N/A";     //包名
    private String extra = "N/A";           //额外信息

    //扩展信息
    private Map<String, String> extensionInfoMap = new HashMap<>();

    /**
     * Only Builder.build() calls this; the extension map assigned here is the builder's own map
     * object, not a copy.
     */
    private ClientAppInfo(Builder builder) {
        this.appId = builder.appId;
        this.appVersionCode = builder.appVersionCode;

        this.manufacturer = builder.manufacturer;
        this.model = builder.model;
        this.carrier = builder.carrier;
        this.osVersion = builder.osVersion;
        this.language = builder.language;
        this.deviceId = builder.deviceId;
        this.channel = builder.channel;
        this.packageName = builder.packageName;
        this.extra = builder.extra;
        this.extensionInfoMap = builder.extensionInfoMap;
    }

    /**
     * Leaves every field at its "N/A" or 0 default; ClientAppInfoCreator uses it before calling
     * readFromParcel.
     */
    public ClientAppInfo() {
    }

    public int getAppId() {
        return appId;
    }

    /**
     * Although marked deprecated, readFromParcel still calls it to restore appId.
     */
    @Deprecated
    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Returns the live map, so a caller that puts entries into it changes this object.
     */
    public Map<String, String> getExtensionInfoMap() {
        return extensionInfoMap;
    }

    /********************************************************************************************************
     ****************************************** parcelable ***************************************************/

    public void readFromParcel(Parcel parcel) {
        // Parcel data carries no field names, so these reads must follow writeToParcel exactly
        // (manufacturer before carrier, for example); swapping two reads of the same type would
        // silently put values into the wrong fields.
        setAppId(parcel.readInt());
        setAppVersionCode(parcel.readInt());
        setManufacturer(parcel.readString());
        setModel(parcel.readString());
        setCarrier(parcel.readString());
        setOsVersion(parcel.readString());
        setLanguage(parcel.readString());
        setDeviceId(parcel.readString());
        setChannel(parcel.readString());
        setPackageName(parcel.readString());
        setExtra(parcel.readString());

        // readHashMap returns a raw map, which is stored here unchecked; the class loader is used
        // to rebuild the map's values.
        extensionInfoMap = parcel.readHashMap(ClientAppInfo.class.getClassLoader());
    }

    /********************************************************************************************************
     ****************************************** Class Builder ***************************************************/
    public static class Builder {
        /**
         * These defaults match the outer class, so any field left unset on the builder reaches the
         * built instance as 0 or "N/A".
         */
        private int appId = 0;
        private int appVersionCode = 0;

        private String carrier = "N/A";         //运营商信息
        private String manufacturer = "N/A";    //设备制造商
        private String model = "N/A";           //设备型号
        private String osVersion = "N/A";       //设备操作系统版本
        private String language = "N/A";        //设备语言
        private String deviceId = "N/A";        //设备id

        private String channel = "N/A";         //客户端渠道信息
        private String packageName = "N/A";     //包名
        private String extra = "N/A";           //额外信息

        //扩展信息
        private Map<String, String> extensionInfoMap = new HashMap<>();

        /**
         * Each setter returns the builder so calls can be chained, as in new
         * Builder().setAppId(1).setChannel("c").build().
         */
        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder setCarrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Every call returns a new ClientAppInfo, but all instances built from one builder share
         * that builder's extension map.
         */
        public ClientAppInfo build() {
            return new ClientAppInfo(this);
        }
    }

    /********************************************************************************************************
     ****************************************** Object Override ***************************************************/
    /**
     * Return info about this {@code ClientAppInfo}.
     */
    @Override
    public String toString() {
        // Fields are joined with ";" and language, deviceId and channel are left out; a default
        // instance prints "0;0;N/A;N/A;N/A;N/A;N/A;{};N/A".
        StringBuilder builder = new StringBuilder();
        builder.append(appId).append(";")
                .append(appVersionCode).append(";")
                .append(manufacturer).append(";")
                .append(model).append(";")
                .append(carrier).append(";")
                .append(osVersion).append(";")
                .append(packageName).append(";")
                .append(extensionInfoMap != null ? extensionInfoMap.toString() : " extensionInfoMap is null").append(";")
                .append(extra);
        return builder.toString();
    }

    //***************************************** Parcelable Methods ***************************************************//
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract that readFromParcel reads back: appId, version code, nine
        // strings, then the map.
        dest.writeInt(getAppId());
        dest.writeInt(getAppVersionCode());

        dest.writeString(getManufacturer());
        dest.writeString(getModel());
        dest.writeString(getCarrier());
        dest.writeString(getOsVersion());
        dest.writeString(getLanguage());

        dest.writeString(getDeviceId());
        dest.writeString(getChannel());
        dest.writeString(getPackageName());
        dest.writeString(getExtra());
        // The map goes last, and readFromParcel reads it last with readHashMap.
        dest.writeMap(getExtensionInfoMap());
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }
}
