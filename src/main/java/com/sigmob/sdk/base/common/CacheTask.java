/*
 * Validates one cached or downloaded file off the main thread, then counts it against
 * AdCacheManager.pendingCount back on the main thread. The argument array holds the item, the ad
 * unit and an optional incoming ErrorCode; doInBackground returns null for success or an
 * ErrorCode, and onPostExecute passes that to finishTask. Across the tasks of one cache pass, the
 * first error is kept per manager, and the task that brings pendingCount to zero either saves the
 * unit or reports that error.
 */
package com.sigmob.sdk.base.common;

import android.os.AsyncTask;

import com.sigmob.sdk.base.common.LogUtils.Logger;
import com.sigmob.sdk.base.common.device.FileUtils;
import com.sigmob.sdk.base.common.device.TarGzipUtils;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.volley.toolbox.a;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

class CacheTask extends AsyncTask {
    /**
     * Set in the background step and read afterwards in finishTask.
     */
    private BaseAdUnit adUnit = null;

    /**
     * Weak keys, so an entry does not keep a manager alive.
     */
    private static final Map<AdCacheManager, ErrorCode> firstErrors = new WeakHashMap<AdCacheManager, ErrorCode>();

    final AdCacheManager manager;

    CacheTask(AdCacheManager manager) {
        this.manager = manager;
    }

    protected ErrorCode processDownload(Object[] download) {
        // At least three entries are required.
        if (download == null || download.length <= 2) {
            return ErrorCode.ERROR_AD_INVALID;
        }

        a item = (a) download[0];
        String path = item.c;

        adUnit = (BaseAdUnit) download[1];
        ErrorCode error = (ErrorCode) download[2];

        // An incoming error, or a null path with no error, is returned unchanged at the end.
        if (error == null && path != null) {
            String ext = FileUtils.getExtension(path);
            String channelId = adUnit.getAd_source_channel();

            // Units from any channel other than "1000" skip validation and count as success.
            if (!channelId.equals("1000")){
                return null;
            }

            // The video passes only if checkVideoValid holds; either way a tracking event with
            // iscached 0 is sent.
            if (ext.equalsIgnoreCase("mp4")) {
                if (adUnit.checkVideoValid()) {
                    item.g = 1;

                    manager.trackDownload(item, adUnit, null, 0);

                    return null;
                }

                item.g = 0;

                manager.trackDownload(item, adUnit, "md5 fail", 0);

                Logger.error("doInBackground: checkVideoValid failed");

            } else if (ext.equalsIgnoreCase("tgz")) {

                // A valid zip is unpacked into the end card directory; a failed check and an
                // unpack exception both end as ERROR_ADFILE_ERROR.
                if (adUnit.checkEndCardZipValid()) {
                    try {
                        Logger.debug("doInBackground: uncompressTarGzipSync start");
                        TarGzipUtils.uncompress(new File(path), new File(adUnit.getEndCardDirPath()));
                        return null;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.error("doInBackground: checkEndCardZipValid failed");
                }

            } else {
                return ErrorCode.ERROR_AD_INVALID;
            }
            return ErrorCode.ERROR_ADFILE_ERROR;
        }
        return error;
    }

    protected void finishTask(ErrorCode error) {
        super.onPostExecute(error);
        manager.pendingCount--;
        Logger.info("wait Finish num " + manager.pendingCount);
        // Example: two pending files, the first fails with ERROR_AD_DOWNLOAD and the second
        // succeeds. The count goes from 2 to 1 and stores the error, then from 1 to 0 with null,
        // and the stored error is reported through onCacheFailed.
        if (error != null && !firstErrors.containsKey(manager)) {
            firstErrors.put(manager, error);
        }
        if (manager.pendingCount > 0){
            return;
        }
        // Removing the entry resets it for the next cache pass.
        ErrorCode firstError = firstErrors.remove(manager);
        if (firstError != null) {
            error = firstError;
        }

        if (error == null) {
            manager.saveToDb(adUnit);
        } else if (manager.listener != null){
            manager.listener.onCacheFailed(adUnit, error);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return processDownload(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishTask((ErrorCode) result);
    }
}
