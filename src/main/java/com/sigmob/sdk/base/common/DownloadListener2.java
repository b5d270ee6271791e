/*
 * Connects the download queue to CacheTask for one ad unit. a(item) starts a CacheTask with no
 * error, so the file gets validated; b(item) logs item.h and passes ERROR_AD_DOWNLOAD, which
 * CacheTask returns unchanged. Either way the task decrements pendingCount.
 */
package com.sigmob.sdk.base.common;

import com.sigmob.sdk.base.common.LogUtils.Logger;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.volley.toolbox.a;
import com.sigmob.volley.toolbox.l;

class DownloadListener2 extends l {
    final BaseAdUnit unit;
    final AdCacheManager manager;

    DownloadListener2(AdCacheManager manager, BaseAdUnit unit) {
        this.manager = manager;
        this.unit = unit;
    }

    @Override
    public void a(a item) {
        new CacheTask(manager).execute(new Object[]{item, unit, null});
    }

    @Override
    public void b(a item) {
        Logger.debug("onErrorResponse: ", item.h);
        new CacheTask(manager).execute(new Object[]{item, unit, ErrorCode.ERROR_AD_DOWNLOAD});
    }
}
