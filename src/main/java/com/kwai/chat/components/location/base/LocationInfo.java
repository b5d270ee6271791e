package com.kwai.chat.components.location.base;

/**
 * A location with an extra text the caller attaches; see {@link AddressInfo}.
 */
public class LocationInfo extends AddressInfo {

    private final String extra;

    public LocationInfo(String country, String province, String city, String address, double latitude,
            double longitude, String extra) {
        super(country, province, city, address, latitude, longitude);
        this.extra = extra;
    }

    public LocationInfo(AddressInfo info, String extra) {
        this(info.getCountry(), info.getProvince(), info.getCity(), info.getAddress(), info.getLatitude(),
                info.getLongitude(), extra);
    }

    public String getExtra() {
        return extra;
    }
}
