/*
 * Caches one ad template per request key, preloads its video and cover files, and launches the
 * video ad screen once those files are on disk. requestAd routes responses through
 * CachingAdListener, which fills templateCache before the caller's callback runs. isAdReady and
 * showAd then read that cache and check the material files with isMaterialReady. showAd also
 * stores the caller's AdLoadCallback in resultListeners, keyed by grid unit id, and
 * getResultListeners exposes that map.
 */
package com.kwad.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwad.sdk.cache.FileCache;
import com.kwad.sdk.export.bridge.AdShowInfo;
import com.kwad.sdk.log.ErrorReporter;
import com.kwad.sdk.page.KsVideoAdActivity;
import com.kwad.sdk.protocol.model.AdInfo;
import com.kwad.sdk.protocol.model.AdRequest;
import com.kwad.sdk.protocol.model.AdTemplateSsp;
import com.kwad.sdk.protocol.request.AdRequester;
import com.kwad.sdk.support.DownloadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdActivitiesUtil {
    /**
     * Shared with CachingAdListener. It puts the first template of a non-empty response under the
     * request key and removes the key on an empty or null one, so a later response for the same
     * key replaces the earlier template.
     */
    static Map<String, AdTemplateSsp> templateCache = new HashMap<>();

    public @interface ResultCode {
        int RESULT_FAIL = 0;
        int RESULT_SUCCESS = 1;
        int RESULT_CANCEL = 2;
    }

    public static void requestAd(@NonNull AdRequest adRequest, @Nullable AdRequester.ResponseCallback callback,
                                 @Nullable JSONObject extraData, boolean autoPreload) {
        // Wrapping the callback means the cache is updated, and preloading started, before the
        // caller hears of the response.
        AdRequester.request(adRequest, new CachingAdListener(adRequest, autoPreload,
                callback),extraData,true);
    }

    public static void preloadMaterials(AdTemplateSsp adTemplateSsp) {
        if (adTemplateSsp==null){
            return;
        }

        // A download starts only when the cache file is absent, and it gets no listener. Readiness
        // is later judged by file existence alone.
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adTemplateSsp.getDefaultAdInfo().adMaterialInfo.materralFeatures) {
            // feature type 1 is a video material
            if (materialFeature.featureType== 1)
            {
                if (ErrorReporter.isEnabled()) {
                    ErrorReporter.log("ksAdSDK","start download VIDEO material url ="+materialFeature.materialUrl);
                }
                File videoFile= FileCache.getCacheFile(materialFeature.materialUrl);
                if (!videoFile.exists()) {
                    DownloadHelper.downloadFile(materialFeature.materialUrl,videoFile.getAbsolutePath(),null);
                }
                File imageFile=FileCache.getCacheFile(materialFeature.coverUrl);
                if (!imageFile.exists()){
                    DownloadHelper.downloadFile(materialFeature.coverUrl,imageFile.getAbsolutePath(),null);
                }
            }

        }
    }

    public static boolean isAdReady(AdRequest adRequest) {
        if (adRequest == null) {
            return false;
        }
        AdTemplateSsp adTemplateSsp = templateCache.get(adRequest.getRequestKey());
        if (adTemplateSsp == null) {
            if (ErrorReporter.isEnabled()) {
                ErrorReporter.log("ksAdSDK", adRequest.getRequestKey() + ":本地无缓存广告");
            }
            return false;
        }
        return isMaterialReady(adTemplateSsp);
    }

    public static boolean showAd(AdRequest adRequest,Context context,AdLoadCallback listener){
        AdTemplateSsp adTemplateSsp = templateCache.get(adRequest.getRequestKey());
        if (adTemplateSsp==null){
            return false;
        }
        adTemplateSsp.getDefaultAdInfo();
        if (isMaterialReady(adTemplateSsp)){
            // HashMap.put replaces any listener already stored for the same grid unit id.
            resultListeners.put(adTemplateSsp.gridUnitId,listener);
           context.startActivity(KsVideoAdActivity.createIntent(context,adTemplateSsp));
            return true;
        }
        return false;
    }

    public static boolean isMaterialReady(AdTemplateSsp adTemplateSsp){
        if (adTemplateSsp==null){
            return false;
        }
        // -1: no video material seen, 1: all video materials cached, 0: a video material is missing
        int tag=-1;
        AdInfo adInfo = adTemplateSsp.getDefaultAdInfo();
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materralFeatures) {
            // feature type 1 is a video material
            if (materialFeature.featureType== 1)
            {
                File videoFile= FileCache.getCacheFile(materialFeature.materialUrl);
                // The first cached video moves tag from -1 to 1, and any missing one forces 0,
                // which later cached videos cannot lift. For example, cached, missing, cached
                // gives -1, 1, 0, 0 and returns false. A template with no type-1 features stays at
                // -1 and also returns false.
                if (videoFile!=null&& videoFile.exists()){
                    if (tag==-1){
                        tag=1;
                    }
                }else{
                    tag=0;
                }
            }
        }
        return tag>0;
    }
    private static Map<String, AdLoadCallback> resultListeners = new HashMap<>();



    public static Map<String, AdLoadCallback> getResultListeners() {
        return resultListeners;
    }

    /**
     * Subclasses must implement onAdLoaded and onAdFailed; onAdClick and onAdShow default to doing
     * nothing.
     */
    public static abstract class AdLoadCallback {
        public abstract void onAdLoaded(AdTemplateSsp adTemplateSsp);

        public abstract void onAdFailed(AdTemplateSsp adTemplateSsp,@ResultCode int resultCode);

        public void onAdClick(AdShowInfo adShowInfo){

        }

        public void onAdShow(AdShowInfo adShowInfo){

        }
    }
}
