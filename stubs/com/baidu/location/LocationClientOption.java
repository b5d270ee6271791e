package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options (the SDK is not served). The host's
 * location service gives what it has, so the options are only kept.
 */
public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy }

    LocationMode mode;
    String coorType;
    int scanSpan;
    boolean needAddress;
    boolean openGps;
    boolean locationNotify;
    boolean needLocationDescribe;
    boolean needPoiList;
    boolean ignoreKillProcess;
    boolean simulateGps;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }

    public void setLocationNotify(boolean locationNotify) { this.locationNotify = locationNotify; }

    public void setIsNeedLocationDescribe(boolean need) { this.needLocationDescribe = need; }

    public void setIsNeedLocationPoiList(boolean need) { this.needPoiList = need; }

    public void setIgnoreKillProcess(boolean ignore) { this.ignoreKillProcess = ignore; }

    public void setEnableSimulateGps(boolean enable) { this.simulateGps = enable; }
}
