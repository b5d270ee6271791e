/*
 * Maps integer ad-provider codes 2, 3 and 4 to display names and tests; OFT, kept only in source,
 * just tags those int parameters.
 */
package com.kwai.sogame.combus.advertisement.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告实现厂商枚举
 */
public class AdsImplTypeEnum {

    @Retention (RetentionPolicy.SOURCE)
    public @interface OFT {
    }

    /**
     * Any other code, including 0 and 1, returns an empty string rather than null.
     */
    public static String getImplName(@OFT int implType) {
        switch (implType) {
            case 2:
                return "Kwaiad";
            case 3:
                return "GdtAd";
            case 4:
                return "ByteDance";
            default:
                return "";
        }
    }

    public static boolean isKwaiAd(@AdsImplTypeEnum.OFT int implType) {
        return implType == 2;
    }

    public static boolean isGdtAd(@AdsImplTypeEnum.OFT int implType) {
        return implType == 3;
    }

    public static boolean isByteDanceAd(@AdsImplTypeEnum.OFT int implType) {
        return implType == 4;
    }
}
