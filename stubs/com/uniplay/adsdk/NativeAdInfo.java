package com.uniplay.adsdk;

/**
 * Stand-in for the Uniplay ad SDK (ad services are not rebuilt): one native ad.
 */
public class NativeAdInfo {
    private String title;
    private String desc;
    private String icon_url;
    private String image_url;
    private int index;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getIndex() {
        return index;
    }
}
