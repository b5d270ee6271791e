package com.kwai.kanas.location;

/**
 * The device location the app's agent reports with each event.
 */
public class Location {
    public double latitude;
    public double longitude;
    public String country = "";
    public String province = "";
    public String city = "";
    public String county = "";
    public String street = "";

    public Location() {
    }

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
