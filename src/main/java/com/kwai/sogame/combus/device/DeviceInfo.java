package com.kwai.sogame.combus.device;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceInfo {

    /**
     * The frequencies are kept as strings, as received, and are not parsed to numbers.
     */
    public static class FrequencyInfo {
        @SerializedName(value = "maxFreq")
        public String maxFreq;
        @SerializedName(value = "minFreq")
        public String minFreq;
        @SerializedName(value = "curFreq")
        public String curFreq;
    }

    public static class WifiMacInfo {
        @SerializedName(value = "ssid")
        public String ssid;
        @SerializedName(value = "mac")
        public String mac;
        /**
         * Primitive fields are always written. An unset int, long, float or double shows as 0 and
         * an unset boolean as false, so "not collected" and zero look the same.
         */
        @SerializedName(value = "level")
        public int level;
    }

    public static class LocationInfo {
        @SerializedName(value = "provider")
        public String provider;
        @SerializedName(value = "latitude")
        public double latitude;
        @SerializedName(value = "longitude")
        public double longitude;
        @SerializedName(value = "altitude")
        public double altitude;
        @SerializedName(value = "bear")
        public float bear;
        @SerializedName(value = "speed")
        public float speed;
        @SerializedName(value = "accuracy")
        public float accuracy;
    }

    /**
     * Shares the lac, cid and psc keys with CellInfo and adds rssi and networkType.
     */
    public static class NeighboringCellInfo2 {
        @SerializedName(value = "lac")
        public int lac;
        @SerializedName(value = "cid")
        public int cid;
        @SerializedName(value = "psc")
        public int psc;
        @SerializedName(value = "rssi")
        public int rssi;
        @SerializedName(value = "networkType")
        public int networkType;
    }

    public static class PhotoInfo {
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "size")
        public long size;
        @SerializedName(value = "shootTime")
        public long shootTime;
        @SerializedName(value = "modifyTime")
        public long modifyTime;
        @SerializedName(value = "resolution")
        public String resolution;
    }

    public static class SensorInfo {
        @SerializedName(value = "type")
        public String type;
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "version")
        public int version;
        @SerializedName(value = "vendor")
        public String vendor;
    }

    /**
     * Shares the ssid and mac keys with WifiMacInfo, but carries rssi and speed where that class
     * carries level.
     */
    public static class WifiInfo2 {
        @SerializedName(value = "ssid")
        public String ssid;
        @SerializedName(value = "mac")
        public String mac;
        @SerializedName(value = "rssi")
        public int rssi;
        @SerializedName(value = "speed")
        public int speed;
        @SerializedName(value = "ip")
        public String ip;
        @SerializedName(value = "mask")
        public String mask;
    }

    public static class CdmaInfo {
        @SerializedName(value = "bsid")
        public int bsid;
        @SerializedName(value = "bslong")
        public int bslong;
        @SerializedName(value = "bslati")
        public int bslati;
        @SerializedName(value = "netid")
        public int netid;
        @SerializedName(value = "sysid")
        public int sysid;
    }

    public static class CellInfo {
        @SerializedName(value = "lac")
        public int lac;
        @SerializedName(value = "cid")
        public int cid;
        @SerializedName(value = "psc")
        public int psc;
    }

    @SerializedName(value = "sn")
    public String sn;
    @SerializedName(value = "brand")
    public String brand;
    @SerializedName(value = "device")
    public String device;
    @SerializedName(value = "model")
    public String model;
    @SerializedName(value = "manufacturer")
    public String manufacturer;
    @SerializedName(value = "board")
    public String board;
    @SerializedName(value = "display")
    public String display;
    @SerializedName(value = "prop")
    public long prop;
    @SerializedName(value = "buildFingerprint")
    public String buildFingerprint;
    @SerializedName(value = "osVersion")
    public String osVersion;
    @SerializedName(value = "sdkVersion")
    public int sdkVersion;
    @SerializedName(value = "buildTime")
    public long buildTime;
    @SerializedName(value = "imei1")
    public String imei1;
    @SerializedName(value = "imei2")
    public String imei2;
    @SerializedName(value = "meid")
    public String meid;
    @SerializedName(value = "iccid")
    public String iccid;
    @SerializedName(value = "msisdn")
    public String msisdn;
    @SerializedName(value = "simState")
    public int simState;
    /**
     * The JSON key is "simOperatroName", which differs from the field name. Readers of the output
     * must match the key as written.
     */
    @SerializedName(value = "simOperatroName")
    public String simOperatorName;
    @SerializedName(value = "simCountryIso")
    public String simCountryIso;
    @SerializedName(value = "imsi")
    public String imsi;
    /**
     * Nested objects and lists left null are omitted under Gson's default settings. An empty list
     * is written as [].
     */
    @SerializedName(value = "cell")
    public CellInfo cell;
    @SerializedName(value = "cdma")
    public CdmaInfo cdma;
    /**
     * A String here, while NeighboringCellInfo2.networkType is an int under the same key in a
     * different object.
     */
    @SerializedName(value = "networkType")
    public String networkType;
    @SerializedName(value = "mcc")
    public String mcc;
    @SerializedName(value = "mnc")
    public String mnc;

    @SerializedName(value = "networkOperatorName")
    public String networkOperatorName;
    @SerializedName(value = "dataActivity")
    public int dataActivity;
    @SerializedName(value = "dataState")
    public int dataState;
    /**
     * The JSON key is "isGpsAble" while the field is gpsAble.
     */
    @SerializedName(value = "isGpsAble")
    public boolean gpsAble;
    /**
     * Top-level "mac" key, separate from the mac inside the nested wifi object.
     */
    @SerializedName(value = "mac")
    public String mac;
    @SerializedName(value = "wifi")
    public WifiInfo2 wifi;

    @SerializedName(value = "bootTime")
    public long bootTime;
    @SerializedName(value = "currentTime")
    public long currentTime;
    @SerializedName(value = "installTime")
    public long installTime;
    @SerializedName(value = "appCnt")
    public int appCnt;

    @SerializedName(value = "sc")
    public String sc;
    @SerializedName(value = "screenBrightness")
    public int screenBrightness;
    @SerializedName(value = "densityDpi")
    public int densityDpi;
    @SerializedName(value = "cpuType")
    public String cpuType;
    @SerializedName(value = "cpuCore")
    public int cpuCore;
    @SerializedName(value = "sensor")
    public List<SensorInfo> sensor;

    @SerializedName(value = "photoNum")
    public int photoNum;
    @SerializedName(value = "totalCapacity")
    public long totalCapacity;
    @SerializedName(value = "availableCapacity")
    public long availableCapacity;
    @SerializedName(value = "totalMemory")
    public long totalMemory;
    @SerializedName(value = "availableMemory")
    public long availableMemory;
    @SerializedName(value = "volume")
    public int volume;
    @SerializedName(value = "root")
    public boolean root;
    @SerializedName(value = "kernelVersion")
    public String kernelVersion;
    @SerializedName(value = "connectType")
    public String connectType;
    @SerializedName(value = "appVersion")
    public String appVersion;
    @SerializedName(value = "os")
    public String os;
    @SerializedName(value = "id")
    public String id;
    @SerializedName(value = "channel")
    public String channel;

    /**
     * One entry per neighboring cell. A null list leaves the key out entirely.
     */
    @SerializedName(value = "neighboringCell")
    public List<NeighboringCellInfo2> neighboringCell;
    @SerializedName(value = "lastKnownLocation")
    public List<LocationInfo> lastKnownLocation;

    @SerializedName(value = "wifiMacList")
    public List<WifiMacInfo> wifiMacList;

    @SerializedName(value = "appDetect")
    public List<String> appDetect;
    @SerializedName(value = "systemAppName")
    public List<String> systemAppName;
    @SerializedName(value = "appName")
    public List<String> appName;
    @SerializedName(value = "frequency")
    public List<FrequencyInfo> frequency;

    @SerializedName(value = "photoInfo")
    public List<PhotoInfo> photoInfo;
}
