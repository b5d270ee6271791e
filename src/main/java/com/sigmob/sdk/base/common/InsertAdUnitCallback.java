/*
 * Reports the database insert started by saveToDb: a failure reaches the listener as
 * ERROR_AD_INVALID, and a success calls onCached and then checkCacheLimit, so trimming runs only
 * after the new row exists.
 */
package com.sigmob.sdk.base.common;

import com.sigmob.sdk.base.db.InsertCallback;
import com.sigmob.sdk.base.models.BaseAdUnit;

class InsertAdUnitCallback implements InsertCallback {
    final BaseAdUnit unit;

    final AdCacheManager manager;

    InsertAdUnitCallback(AdCacheManager manager, BaseAdUnit unit) {
        this.manager = manager;
        this.unit = unit;
    }

    @Override
    public void onFailed(Throwable throwable) {
        if (manager.listener != null)
            manager.listener.onCacheFailed(unit, ErrorCode.ERROR_AD_INVALID);
    }

    @Override
    public void onSuccess() {
        if (manager.listener != null)
            manager.listener.onCached(unit);
        manager.checkCacheLimit(unit);
    }
}
