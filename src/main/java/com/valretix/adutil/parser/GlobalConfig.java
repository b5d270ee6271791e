/*
 * Holds app-wide settings: an app key, network type, a lifetime with the time it was stamped,
 * display and template options, app name, icon, description and an interval. decode and encode
 * move every field except timeStamp to and from JSON, so the stamp is set through setTimeStamp and
 * is not part of the JSON form. isExpired then compares that stamp and lifeCycle against the
 * current clock.
 */
package com.valretix.adutil.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfig extends BaseParseInfo {
    public final static String GLOBAL_CONFIG = "globalConfig";
    public static final String APP_KEY = "appkey";
    public static final String SUPPORT_NETWORK_TYPE = "supportNetworkType";
    public static final String LIFE_CYCLE = "lifeCycle";
    public static final String TIME_STAMP = "timeStamp";
    // 是否展示
    public static final String IS_SHOW_VIEW = "isShowView";
    // 展示延时时间
    public static final String VIEW_DELAY = "viewDelay";
    // 是否使用模版 true 使用，false 不使用
    public static final String IS_USE_TEMPLATE = "isUseTemplate";
    // 模版展示时间
    public static final String TEMPLATE_SHOW_TIME = "templateShowTime";
    // 模版地址
    public static final String TEMPLATE_URL = "templateUrl";
    // 图标
    public static final String ICON = "icon";
    // app名
    public static final String APP_NAME = "appName";
    // app描述
    public static final String APP_DESC = "appDesc";
    // 间隔时间
    public static final String INTERVAL = "interval";

    /**
     * decode and encode use these for isShowView, whose JSON form is an integer rather than a
     * boolean.
     */
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;

    private String appkey;
    private int supportNetworkType;
    private long lifeCycle;
    /**
     * volatile, so a stamp written by one thread through setTimeStamp is seen by isExpired on
     * another; the other fields have no such guarantee.
     */
    private volatile long timeStamp;
    private boolean isShowView;
    private long viewDelay;
    private boolean isUseTemplate;
    private int templateShowTime;
    private String templateUrl;
    private String icon;
    private String appName;
    private String appDesc;
    private int interval;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public int getSupportNetworkType() {
        return supportNetworkType;
    }

    public void setSupportNetworkType(int supportNetworkType) {
        this.supportNetworkType = supportNetworkType;
    }

    public long getLifeCycle() {
        return lifeCycle;
    }

    public void setLifeCycle(long lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Treats a zero or negative stamp or lifetime as expired. Otherwise the config expires once
     * the milliseconds since timeStamp reach lifeCycle, so lifeCycle is in milliseconds. Example:
     * timeStamp 10000 and lifeCycle 5000 give false at 14999 and true from 15000.
     */
    public boolean isExpired() {
        long curTimeStamp = System.currentTimeMillis();
        return timeStamp <= 0 || lifeCycle <= 0 || (curTimeStamp - timeStamp) >= lifeCycle;
    }

    public boolean isShowView() {
        return isShowView;
    }

    public void setShowView(boolean showView) {
        isShowView = showView;
    }

    public long getViewDelay() {
        return viewDelay;
    }

    public void setViewDelay(long viewDelay) {
        this.viewDelay = viewDelay;
    }

    public boolean isUseTemplate() {
        return isUseTemplate;
    }

    public void setUseTemplate(boolean useTemplate) {
        isUseTemplate = useTemplate;
    }

    public int getTemplateShowTime() {
        return templateShowTime;
    }

    public void setTemplateShowTime(int templateShowTime) {
        this.templateShowTime = templateShowTime;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    /**
     * jsonObject must not be null, since the first optString call is made on it directly. Missing
     * keys read as the optX defaults: zero, false or optString's default.
     */
    @Override
    public void decode(JSONObject jsonObject) {
        appkey = jsonObject.optString(APP_KEY);
        supportNetworkType = jsonObject.optInt(SUPPORT_NETWORK_TYPE);
        lifeCycle = jsonObject.optLong(LIFE_CYCLE);
        // true only for the integer FLAG_ON (1); any other value or a missing key gives false.
        isShowView = (jsonObject.optInt(IS_SHOW_VIEW) == FLAG_ON);
        // Read with optInt and widened to long.
        viewDelay = jsonObject.optInt(VIEW_DELAY);
        // Read as a boolean, so true or "true" enables it, unlike isShowView's 1/0 form.
        isUseTemplate = jsonObject.optBoolean(IS_USE_TEMPLATE);
        templateShowTime = jsonObject.optInt(TEMPLATE_SHOW_TIME);
        templateUrl = jsonObject.optString(TEMPLATE_URL);

        icon = jsonObject.optString(ICON);
        appName = jsonObject.optString(APP_NAME);
        appDesc = jsonObject.optString(APP_DESC);

        interval = jsonObject.optInt(INTERVAL);
    }

    /**
     * Writes isShowView as 1 or 0 and isUseTemplate as a boolean, which is what decode reads, and
     * leaves timeStamp out. Null strings leave their keys out.
     */
    @Override
    public JSONObject encode(Object o) {
        JSONObject json = new JSONObject();
        try {
            json.put(APP_KEY, appkey);
            json.put(SUPPORT_NETWORK_TYPE, supportNetworkType);
            json.put(LIFE_CYCLE, lifeCycle);
            json.put(IS_SHOW_VIEW, isShowView ? 1 : 0);
            json.put(VIEW_DELAY, viewDelay);
            json.put(IS_USE_TEMPLATE, isUseTemplate);
            json.put(TEMPLATE_SHOW_TIME, templateShowTime);
            json.put(TEMPLATE_URL, templateUrl);
            json.put(ICON, icon);
            json.put(APP_DESC, appDesc);
            json.put(APP_NAME, appName);
            json.put(INTERVAL, interval);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        return "GlobalConfig{" +
                "appkey='" + appkey + '\'' +
                ", supportNetworkType=" + supportNetworkType +
                ", lifeCycle=" + lifeCycle +
                ", timeStamp=" + timeStamp +
                ", isShowView=" + isShowView +
                ", viewDelay=" + viewDelay +
                ", isUseTemplate=" + isUseTemplate +
                ", templateShowTime=" + templateShowTime +
                ", templateUrl='" + templateUrl + '\'' +
                ", icon='" + icon + '\'' +
                ", appName='" + appName + '\'' +
                ", appDesc='" + appDesc + '\'' +
                ", interval='" + interval + '\'' +
                '}';
    }
}
