/*
 * Request for the content-info endpoint. It wraps the content type, UI type and third-party-ad
 * flag into a nested contentInfo JSON object in the body, next to the AdSceneRequest fields.
 */
package com.kwad.sdk.core.request;

import com.kwad.sdk.config.UrlConfig;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.AdSceneRequest;
import com.kwad.sdk.protocol.model.AdScene;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentInfoRequest extends AdSceneRequest {
    ContentInfoRequest(AdScene footer, int contentType, int uiType, int allowInsertThirdAd) {
        super(footer);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contentType", contentType);
            jsonObject.put("uiType", uiType);
            jsonObject.put("allowInsertThirdAd", allowInsertThirdAd);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
        }
        putBody("contentInfo", jsonObject);
    }

    @Override
    public String getUrl() {
        return UrlConfig.CONTENT_INFO_URL;
    }
}
