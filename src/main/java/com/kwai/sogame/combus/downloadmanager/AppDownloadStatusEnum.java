/*
 * Static checks that classify a stored download-state integer. Each compares its argument against
 * fixed constants, and the source-retained ADS annotation only tags the parameters meant to carry
 * such a state.
 */
package com.kwai.sogame.combus.downloadmanager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AppDownloadStatusEnum {
    public static final boolean isCompleted(@ADS int downloadStatus){
        return 8 == downloadStatus;
    }

    public static final boolean isFailed(@ADS int downloadStatus){
        return 16 == downloadStatus;
    }

    public static final boolean isDownloading(@ADS int downloadStatus){
        return 1 == downloadStatus || 2 == downloadStatus;
    }

    public static final boolean isPaused(@ADS int downloadStatus){
        return 4 == downloadStatus;
    }

    /**
     * Download status values: 1 and 2 downloading, 4 paused, 8 completed, 16 failed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ADS {
    }
}
