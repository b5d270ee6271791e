/*
 * Handles the expired-row query from AdCacheManager.deleteExpired: each loaded unit goes to
 * findDuplicateAd, which deletes all rows with its crid and adslot_id. On a query error it logs
 * the message and, after 1000 ms, runs RetryCacheAdTask through a Handler that needs a Looper on
 * the calling thread.
 */
package com.sigmob.sdk.base.common;

import android.os.Handler;

import com.sigmob.sdk.base.common.LogUtils.Logger;
import com.sigmob.sdk.base.db.AdLoadListener;
import com.sigmob.sdk.base.db.AdObject;
import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.List;

final class CacheAdLoadListener implements AdLoadListener {
    @Override
    public void onError(Error error) {
        new Handler().postDelayed(new RetryCacheAdTask(this), 1000L);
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
                BaseAdUnit localAdItem = (BaseAdUnit) ads.get(i);
                AdCacheManager.findDuplicateAd(localAdItem);
            }
        }
    }
}
