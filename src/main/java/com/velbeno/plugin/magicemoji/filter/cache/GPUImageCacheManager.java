/*
 * Reference-counted holder of one native cache manager. When the count falls to zero or below and
 * auto-release is on, the native object is released and nulled. After that, getCachedTex returns 0
 * and getCGECacheManager returns null.
 */
package com.velbeno.plugin.magicemoji.filter.cache;

import org.wysaid.nativePort.CGECacheManagerWrapper;

public class GPUImageCacheManager {
    private CGECacheManagerWrapper mCacheManager;

    private int mRef;
    private boolean mAutoRelease;

    public GPUImageCacheManager(boolean autoRelease) {
        mCacheManager = new CGECacheManagerWrapper();
        mAutoRelease = autoRelease;
        mRef = 0;
    }

    public int getCachedTex(String term, int key, boolean shouldMakeDuplicate) {
        if (mCacheManager != null) {
            return mCacheManager.getCachedTexture(term, key, shouldMakeDuplicate);
        }

        return 0;
    }

    public void obtain() {
        mRef++;
    }

    public void abandon() {
        mRef--;
        checkRef();
    }

    /**
     * A count of zero or less releases only when auto-release is set; otherwise the owner must
     * call release directly.
     */
    public void checkRef() {
        if (mRef <= 0) {
            if (mAutoRelease) {
                release();
            }
        }
    }

    public void release() {
        if (mCacheManager != null) {
            mCacheManager.release();
            // Nulling makes a repeated release a no-op.
            mCacheManager = null;
        }
    }

    public CGECacheManagerWrapper getCGECacheManager() {
        return mCacheManager;
    }
}
