package com.kwai.sogame.combus.videoprocess;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResourceTypeEnum {

    /**
     * The range 0 to 3 is checked only by lint; value 0 matches none of the helpers below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 3)
    public @interface VRTE
    {
    }
    public static boolean isTypeOne(@VRTE int resourceType) {
        return resourceType == 1;
    }

    /** Type 2 is the faceppModel training set package (see ResourceDownloadStatusEvent). */
    public static boolean isTypeTwo(@VRTE int resourceType) {
        return resourceType == 2;
    }

    public static boolean isTypeThree(@VRTE int resourceType) {
        return resourceType == 3;
    }
}
