/*
 * Turns platform name strings into integer codes and tests codes against single platforms.
 * parsePlatformType is the entry point, and any unrecognised input yields -1. Each is* check
 * compares against one constant.
 */
package com.kwai.sogame.combus.enums;

import android.support.annotation.IntRange;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ThirdPlatformTypeEnum {

    public static final int TP_INVALID_VALUE = -1;
    public static final int TP_WECHAT = 1;
    public static final int TP_MOMENT = 2;
    public static final int TP_QQ = 3;
    public static final int TP_QZONE = 4;
    public static final int TP_WEIBO = 5;
    public static final int TP_KWAI = 6;

    /**
     * Source-retained lint range covering 0 through TP_KWAI; nothing is enforced at runtime.
     */
    @IntRange(from = 0, to = TP_KWAI)
    @Retention(RetentionPolicy.SOURCE)
    public @interface TP {

    }

    /**
     * Matching is exact and case-sensitive, so "WeChat" or " qq" return -1. The plural "moments"
     * maps to TP_MOMENT.
     */
    public static int parsePlatformType(String pt){
        // Null and empty strings return early, because switching on a null String would throw
        // NullPointerException.
        if(TextUtils.isEmpty(pt)){
            return TP_INVALID_VALUE;
        }else{
            switch (pt){
                case "wechat":
                    return TP_WECHAT;
                case "moments":
                    return TP_MOMENT;
                case "qq":
                    return TP_QQ;
                case "qzone":
                    return TP_QZONE;
                case "weibo":
                    return TP_WEIBO;
                case "kwai":
                    return TP_KWAI;
                default:
                    return TP_INVALID_VALUE;
            }
        }
    }

    public static boolean isWechat(@TP int pt){
        return (TP_WECHAT == pt);
    }

    public static boolean isMoments(@TP int pt){
        return (TP_MOMENT == pt);
    }

    public static boolean isQq(@TP int pt){
        return (TP_QQ == pt);
    }

    public static boolean isQzone(@TP int pt){
        return (TP_QZONE == pt);
    }
}
