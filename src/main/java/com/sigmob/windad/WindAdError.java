/*
 * Enumerates the errors the SDK reports, each pairing a numeric code with a message; codes in the
 * 1000s cover ad requests and files, the 2000s system and channel failures, and the 3000s splash
 * ads.
 */
package com.sigmob.windad;

public enum  WindAdError {
    // Request Error
    //数据请求
    ERROR_DOWNLOAD_FAIL(1002, "sigmob Ad download failed"), // 文件下载出现错误
    /**
     * Declaration order, and so ordinal(), does not follow the numeric codes, so compare errors by
     * getErrorCode() rather than by ordinal.
     */
    ERROR_AD_REQUEST(1001, "load Ad Request Failed"),
    ERROR_NO_AD(1004, "no ad can play"),
    ERROR_AD_INVALID(1006,"ad information invalid"),
    ERROR_ADFILE_ERROR(1007, "ad file invalid"),


    //系统
    ERROR_NETWORK(2007, "network Error"),
    ERROR_STRATEGY_REQUEST(2004, "strategy Request Failed"),
    ERROR_NOT_INIT(2002, "WindAds not initialize"),
    ERROR_PLAY_FAIL(2003,"play ad failed"),
    ERROR_NOT_READY(2005, "ad not ready"),
	ERROR_LOADAD_FAIL(2006, "channel load error!"),

    ERROR_TIMEOUT(2008,"Wind load ad timeout!"),

    ERROR_NO_CHANNELS(2009, "not found channel for play"),
    ERROR_NO_STRATEGY(2010, "strategy is empty!"),

    ERROR_NO_ADAPTER(2012, "not find adapter!"),

    //Splash Error
    ERROR_SPLASH_TIMEOUT(3000,"Wind load splash ad timeout!"),
    ERROR_SPLASH_ORIENTATION_NOT_SUPPROT(3001,"error splash orientation not support"),
    /**
     * Shares its message text with ERROR_NO_STRATEGY; only the code tells them apart.
     */
    ERROR_SPLASH_NOT_STRATEGY(3002,"strategy is empty!"),
    ERROR_SPLASH_AD_REQUEST(3003, "load splash Ad Request Failed"),
    ERROR_SPLASH_NO_ADAPTER(3004, "not find adapter"),
    ERROR_SPLASH_LOAD_AD(3005, "load ad fail"),
    ERROR_SPLASH_NOT_SUPPORT_IMAGE(3006, "not support splash ad image"),
    ERROR_SPLASH_NO_AD(3007, "no splash ad");

    private final int    errorCode;
    private final String message;

    WindAdError(int errorCode, String message)
    {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * Returns the numeric code, not the enum ordinal.
     */
    public int getErrorCode(){
        return errorCode;
    }


    @Override
    public String toString()
    {
        // Formats the code followed by the message, e.g. ERROR_NO_AD gives "[ 1004 ] no ad can
        // play".
        return String.format("[ %d ] %s", errorCode, message);
    }






}
