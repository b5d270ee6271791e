package com.kwai.sogame.combus.device;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeviceUploadActionEnum {

    /**
     * Source-only marker for action values 0 to 5. Lint checks it, and nothing is enforced at
     * runtime.
     */
    @IntRange(from = 0, to = 5)
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface FPUA {

    }
}
