/*
 * Holds four loading options, a minimum-speed switch with its value and a lazy-loading switch with
 * its time. It converts them to and from JSON, where each switch is the integer 1 for on and 0 for
 * off.
 */
package com.valretix.adutil.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraInfo extends BaseParseInfo {

    private final static String LIMIT_MINIMUM_SPEED = "limit_minimum_speed";
    private final static String MINIMUM_SPEED = "minimum_speed";
    private final static String LAZY_LOADING = "lazy_loading";
    private final static String LAZY_LOADING_TIME = "lazy_loading_time";

    private boolean limitMinimumSpeed;
    private int minimumSpeed;
    private boolean lazyLoading;
    private int lazyLoadingTime;

    public boolean isLimitMinimumSpeed() {
        return limitMinimumSpeed;
    }

    public void setLimitMinimumSpeed(boolean limitMinimumSpeed) {
        this.limitMinimumSpeed = limitMinimumSpeed;
    }

    public int getMinimumSpeed() {
        return minimumSpeed;
    }

    public void setMinimumSpeed(int minimumSpeed) {
        this.minimumSpeed = minimumSpeed;
    }

    public boolean isLazyLoading() {
        return lazyLoading;
    }

    public void setLazyLoading(boolean lazyLoading) {
        this.lazyLoading = lazyLoading;
    }

    public int getLazyLoadingTime() {
        return lazyLoadingTime;
    }

    public void setLazyLoadingTime(int lazyLoadingTime) {
        this.lazyLoadingTime = lazyLoadingTime;
    }

    /**
     * Null or empty input leaves every field unchanged. Only the integer 1 turns a switch on:
     * {"lazy_loading":1} sets lazyLoading, while 0, 2 or a missing key clears it. Absent numbers
     * read as 0.
     */
    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.length() > 0) {
            limitMinimumSpeed = jsonObject.optInt(LIMIT_MINIMUM_SPEED) == 1;
            minimumSpeed = jsonObject.optInt(MINIMUM_SPEED);
            lazyLoading = jsonObject.optInt(LAZY_LOADING) == 1;
            lazyLoadingTime = jsonObject.optInt(LAZY_LOADING_TIME);
        }
    }

    /**
     * Switches go out as 1 or 0, which is what decode accepts, so a round trip keeps all four
     * fields.
     */
    @Override
    public JSONObject encode(Object object) {
        JSONObject json = new JSONObject();
        try {
            json.put(LIMIT_MINIMUM_SPEED, limitMinimumSpeed ? 1 : 0);
            json.put(MINIMUM_SPEED, minimumSpeed);
            json.put(LAZY_LOADING, lazyLoading ? 1 : 0);
            json.put(LAZY_LOADING_TIME, lazyLoadingTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        return "ExtraInfo{" +
                "isLimitMiniSpeed=" + limitMinimumSpeed +
                ", miniSpeed=" + minimumSpeed +
                ", isLazyLoading=" + lazyLoading +
                ", lazyLoadingTime=" + lazyLoadingTime +
                '}';
    }
}
