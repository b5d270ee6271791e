/*
 * Request to the photo-share endpoint; its body adds the photo id to the AdSceneRequest fields
 * taken from the scene.
 */
package com.kwad.sdk.core.request;

import com.kwad.sdk.config.UrlConfig;
import com.kwad.sdk.core.network.AdSceneRequest;
import com.kwad.sdk.protocol.model.AdScene;

public class PhotoShareRequest extends AdSceneRequest {
    public PhotoShareRequest(AdScene adScene, long photoId) {
        super(adScene);
        putBody("photoId", photoId);
    }

    @Override
    public String getUrl() {
        return UrlConfig.PHOTO_SHARE_URL;
    }
}
