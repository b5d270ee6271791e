package com.valretix.adutil.parser;

/**
 * One native ad as the ad layer shows it, whichever platform filled it: texts, icon and image
 * (URLs, then local paths once downloaded), click target, the app it advertises and the colour
 * picked from its image.
 */
public class NativeAdBean {
    public String platformName;
    public String platform;
    public String sourceType;
    public String ourBlockId;
    public String blockId;
    public String adId;
    public String title;
    public String desc;
    public String iconUrl;
    public String imageUrl;
    public String imgUrl;
    public String clickUrl;
    public String icon;
    public String appName;
    public String appDesc;
    public String appIcon;
    public String ownIconUrl;
    public String ownAppName;
    public String ownAppDesc;
    public String extraInfo;
    public int red;
    public int green;
    public int blue;

    @Override
    public String toString() {
        return "NativeAdBean{platformName='" + platformName + "', ourBlockId='" + ourBlockId + "', title='" + title
                + "', iconUrl='" + iconUrl + "', imageUrl='" + imageUrl + "'}";
    }
}
