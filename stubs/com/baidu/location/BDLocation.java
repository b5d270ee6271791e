package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's result (the SDK is not served): a position with its kind
 * (from the GPS, the network, or none) and the address that the host's geocoder gave for it.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    /** No position: the host has none (no provider enabled, no fix). */
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    String country;
    String province;
    String city;
    String addrStr;

    public int getLocType() { return locType; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getCountry() { return country; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getAddrStr() { return addrStr; }
}
