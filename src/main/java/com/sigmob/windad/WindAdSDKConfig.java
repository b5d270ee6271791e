/*
 * Config object whose constructor ignores its context and keeps no state; the annotation requires
 * callers to hold the internet permission.
 */
package com.sigmob.windad;

import android.Manifest;
import android.content.Context;
import android.support.annotation.RequiresPermission;

public class WindAdSDKConfig {

    /**
     * Create a WindAdSDKConfig.
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public WindAdSDKConfig(final Context context) {

    }

}
