package com.kwai.sogame;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The host's activity manager (a shadow, host set-up only): it gives the app a phone's memory class,
 * 192 MB, where Robolectric's gives 16 MB from before the app starts. The app sizes Fresco's memory
 * caches from it (FrescoMemoryCacheParamsSupplier): at 16 MB they keep no image that no view holds,
 * so a photo set again (a list's rebind) came back blank until it was decoded anew.
 */
@Implements(ActivityManager.class)
public class HostActivityManager extends ShadowActivityManager {
    @Implementation
    @Override
    protected int getMemoryClass() {
        return 192;
    }
}
