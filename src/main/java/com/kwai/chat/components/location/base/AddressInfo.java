package com.kwai.chat.components.location.base;

/**
 * Where the phone is: country, province, city, the address text and the coordinates.
 */
public class AddressInfo {

    private final String country;
    private final String province;
    private final String city;
    private final String address;
    private final double latitude;
    private final double longitude;

    public AddressInfo(String country, String province, String city, String address, double latitude,
            double longitude) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
