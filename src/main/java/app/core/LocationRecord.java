/*
 * Mutable value object for one place, delivered by LoadCallback.onLoaded and kept by LoadManager.
 * Its constructors and setters store whatever they are given, with no checks.
 */
package app.core;

public class LocationRecord {
    private String title;
    private String subtitle;
    private String address;
    private String url;
    /**
     * No range check is applied; any double, including NaN, is stored as given.
     */
    private double latitude;
    private double longitude;

    /**
     * Leaves every string null and both coordinates 0.0, so callers must not read an unset record
     * as a real location.
     */
    public LocationRecord(){}

    public LocationRecord(String title, String subtitle, String address, String url, double latitude, double longitude) {
        this.title = title;
        this.subtitle = subtitle;
        this.address = address;
        this.url = url;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
