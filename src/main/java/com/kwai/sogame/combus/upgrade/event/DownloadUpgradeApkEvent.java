/*
 * Carries one download status code; the two constants name the known codes, the static helpers
 * test a raw code against each, and DAS marks the int parameters and the getter as taking these
 * codes.
 */
package com.kwai.sogame.combus.upgrade.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DownloadUpgradeApkEvent {

    public DownloadUpgradeApkEvent(@DAS int status) {
        this.status = status;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DAS {}

    public static final int STATUS_START = 1;
    public static final int STATUS_RUNNING = 2;

    public static boolean isStatusOne(@DAS int status) {
        return STATUS_START == status;
    }

    public static boolean isStatusTwo(@DAS int status) {
        return STATUS_RUNNING == status;
    }

    private int status;

    public
    @DAS
    int getStatus() {
        return status;
    }
}
