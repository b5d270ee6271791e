/*
 * Carries one splash ad's settings. parsePb fills the server fields from a HomePageAdsResponse,
 * and the object is Java-serialized to disk, so the two local counters (last-shown time and shows
 * today) survive restarts.
 */
package com.kwai.sogame.combus.advertisement.data;

import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kwai.sogame.combus.data.PbParser;

import java.io.Serializable;
import java.util.ArrayList;

public class SplashScreenAdInfo implements PbParser<SplashScreenAdInfo>, Serializable {
    /**
     * A fixed UID lets earlier cached files still deserialize after compatible field changes;
     * changing it makes old caches fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String imgUrl;
    private String linkUrl;
    /**
     * Copied from countDownMs.
     */
    private long countdown;
    private int maxShowCountOneDay;     // 每天最大曝光次数
    private long showInterval;          // 间隔时间，ms
    private long adBeginTime;            // 广告开始时间
    private long adEndTime;              // 广告结束时间
    private long latestShownTime;       // 最近一次曝光时间
    private int shownTimes;             // 当天曝光次数

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getCountdown() {
        return countdown;
    }

    public int getMaxShowCountOneDay() {
        return maxShowCountOneDay;
    }

    public long getShowInterval() {
        return showInterval;
    }

    public long getAdBeginTime() {
        return adBeginTime;
    }

    public long getAdEndTime() {
        return adEndTime;
    }

    public void setLatestShownTime(long latestShownTime) {
        this.latestShownTime = latestShownTime;
    }

    public long getLatestShownTime() {
        return latestShownTime;
    }

    public void setShownTimes(int shownTimes) {
        this.shownTimes = shownTimes;
    }

    public int getShownTimes() {
        return shownTimes;
    }

    /**
     * Fills this object in place and returns it. It returns null when no argument is given, when
     * the first argument is not a HomePageAdsResponse, or when homePageAd is null, leaving earlier
     * field values as they were. latestShownTime and shownTimes are never touched here.
     */
    @Override
    public SplashScreenAdInfo parsePb(Object... pbObject) {
        if (pbObject != null && pbObject.length > 0) {
            if (pbObject[0] instanceof ImGameConfig.HomePageAdsResponse) {
                ImGameConfig.HomePageAdsResponse pbData = (ImGameConfig.HomePageAdsResponse) pbObject[0];
                if (pbData.homePageAd != null) {
                    this.id = pbData.homePageAd.id;
                    this.imgUrl = pbData.homePageAd.image;
                    this.linkUrl = pbData.homePageAd.linkUrl;
                    this.countdown = pbData.homePageAd.countDownMs;
                    this.maxShowCountOneDay = pbData.homePageAd.dayMaxShowCount;
                    this.showInterval = pbData.homePageAd.showIntervalMs;
                    this.adBeginTime = pbData.homePageAd.adBeginMs;
                    this.adEndTime = pbData.homePageAd.adEndMs;
                    return this;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Always returns null; only single-object parsing is implemented.
     */
    @Override
    public ArrayList<SplashScreenAdInfo> parsePbArray(Object... pbObject) {
        return null;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, for logging.
        return id + ", " + imgUrl + ", " + linkUrl + ", " + countdown + ", " + maxShowCountOneDay + ", " +
                showInterval + ", " + adBeginTime + ", " + adEndTime + ", " + latestShownTime + ", " + shownTimes;
    }
}
