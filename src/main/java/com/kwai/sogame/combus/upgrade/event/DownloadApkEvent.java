/*
 * Holds one download status code; static helpers test a code, where 1 means downloading and 2
 * means finished.
 */
package com.kwai.sogame.combus.upgrade.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DownloadApkEvent {
    private int status;

    public DownloadApkEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static boolean isStatusDownloading(@DAS int status) {
        return 1 == status;
    }

    public static boolean isStatusFinished(@DAS int status) {
        return 2 == status;
    }

    /**
     * SOURCE retention keeps DAS out of class files, so it only marks int parameters in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DAS {
    }
}
