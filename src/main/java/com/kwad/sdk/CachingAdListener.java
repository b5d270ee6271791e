/*
 * Wraps a caller's response callback so that each ad response first updates the shared template
 * cache in AdActivitiesUtil and, when asked, starts preloading material files.
 */
package com.kwad.sdk;

import com.kwad.sdk.protocol.model.AdRequest;
import com.kwad.sdk.protocol.model.AdTemplateSsp;
import com.kwad.sdk.protocol.request.AdRequester;
import com.kwad.sdk.protocol.request.AdResponse;

import java.util.List;

final class CachingAdListener implements AdRequester.ResponseCallback {
    final AdRequest adRequest;
    final boolean preloadMaterial;
    final AdRequester.ResponseCallback callback;

    CachingAdListener(AdRequest adRequest, boolean preloadMaterial, AdRequester.ResponseCallback callback) {
        this.adRequest = adRequest;
        this.preloadMaterial = preloadMaterial;
        this.callback = callback;
    }

    @Override
    public void onResponse(AdResponse adResponse, List<AdTemplateSsp> adTemplateList, int errorCode) {

        if (adTemplateList != null && adTemplateList.size() > 0) {
            // Only the first template is cached; any others in the list are ignored here.
            final AdTemplateSsp adTemplateSsp = adTemplateList.get(0);
            AdActivitiesUtil.templateCache.put(adRequest.getRequestKey(), adTemplateSsp);
            if (preloadMaterial) {
                AdActivitiesUtil.preloadMaterials(adTemplateSsp);
            }

        } else {
                // Clearing the key on an empty or null list keeps isAdReady from reporting a stale
                // ad.
                AdActivitiesUtil.templateCache.remove(adRequest.getRequestKey());
        }

        // The caller still gets the full, unchanged response, template list and error code.
        if (callback != null) {
            callback.onResponse(adResponse, adTemplateList, errorCode);
        }
    }
}
