package com.qq.e.comm.util;

/**
 * Stand-in for the GDT ad SDK (ad services are not rebuilt): why no ad came.
 */
public class AdError {
    public static final int NO_AD = 5004;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    static AdError noAd() {
        return new AdError(NO_AD, "no ad");
    }

    /** The "no ad" answer every request of this stand-in gets. */
    public static AdError noAdError() {
        return noAd();
    }
}
