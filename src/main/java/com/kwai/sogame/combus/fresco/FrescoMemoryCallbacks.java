/*
 * Reacts to the platform's memory callbacks. On low memory or the highest trim level it clears
 * Fresco's memory caches; at lower levels it asks each trimmable in
 * FrescoImageWorker.memoryTrimmers, which MemoryTrimRegistrar fills, to trim.
 */
package com.kwai.sogame.combus.fresco;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.facebook.common.memory.MemoryTrimType;
import com.kwai.chat.components.log.Logger;

/**
 * Component callbacks which trim or clear Fresco's caches in low memory situations.
 */
final class FrescoMemoryCallbacks implements ComponentCallbacks2 {

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.debug("FrescoImageWorker", "onTrimMemory level=" + level);
        // Levels are checked from highest down: 80 clears, 60 trims as background, and 40 or 20
        // fall to the critical branch, while levels below 15 do nothing.
        if (level >= TRIM_MEMORY_COMPLETE) {
            FrescoImageWorker.clearAllCaches();
        } else if (level >= TRIM_MEMORY_MODERATE) {
            for (com.facebook.common.memory.MemoryTrimmable trimmer: FrescoImageWorker.memoryTrimmers) {
                trimmer.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
            }
        } else if (level >= TRIM_MEMORY_RUNNING_CRITICAL) {
            for (com.facebook.common.memory.MemoryTrimmable trimmer: FrescoImageWorker.memoryTrimmers) {
                trimmer.trim(MemoryTrimType.OnCloseToDalvikHeapLimit);
            }
        }
    }

    @Override
    public void onLowMemory() {
        Logger.debug("FrescoImageWorker", "onLowMemory");
        FrescoImageWorker.clearAllCaches();
    }
}
