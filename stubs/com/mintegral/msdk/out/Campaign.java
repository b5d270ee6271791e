package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral ad SDK (ad services are not rebuilt): one native ad.
 */
public class Campaign {
    private String id;
    private String appName;
    private String appDesc;
    private String iconUrl;
    private String imageUrl;
    private String adCall;
    private double rating;
    private int type;

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdCall() {
        return adCall;
    }

    public double getRating() {
        return rating;
    }

    public int getType() {
        return type;
    }
}
