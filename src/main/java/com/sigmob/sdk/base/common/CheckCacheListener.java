/*
 * Receives the oldest rows chosen by AdCacheManager.checkCacheLimit and hands each to
 * findDuplicateAd, which deletes every row sharing its crid and adslot_id. A null or empty list
 * does nothing; a query error is only logged, with no retry.
 */
package com.sigmob.sdk.base.common;

import com.sigmob.sdk.base.common.LogUtils.Logger;
import com.sigmob.sdk.base.db.AdLoadListener;
import com.sigmob.sdk.base.db.AdObject;
import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.List;

class CheckCacheListener implements AdLoadListener {
    final AdCacheManager manager;

    CheckCacheListener(AdCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(Error error) {
        Logger.error(error.getMessage());
    }

    @Override
    public void onLoaded(List<? extends AdObject> ads) {
        if (ads != null) {
            if (ads.isEmpty())
                return;
            for (int i = 0; ; i++) {
                if (i >= ads.size())
                    break;
                AdCacheManager.findDuplicateAd((BaseAdUnit) ads.get(i));
            }
        }
    }
}
