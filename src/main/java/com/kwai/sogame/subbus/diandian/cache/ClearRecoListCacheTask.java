/*
 * Deletes the stored recommendation-list preference entry when run; DiandianRecoListCache.clearSP
 * submits it to the short-task pool.
 */
package com.kwai.sogame.subbus.diandian.cache;

import com.kwai.chat.components.clogic.PrefsHelper;

final class ClearRecoListCacheTask implements  Runnable {
    @Override
    public void run() {
        PrefsHelper.remove2("sp_key_diandian_reco_list_cache");
    }
}
