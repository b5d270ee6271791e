/*
 * Serializable record of one tracking URL with its type, an optional payload and a mutable clicked
 * flag. The package-private constructor rejects a null type or URL. Both public constructors fix
 * the type to TRACKING_URL.
 */
package com.sigmob.sdk.videoAd;

import android.support.annotation.NonNull;

import com.sigmob.sdk.base.common.device.Preconditions;

import java.io.Serializable;

public class TrackingEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    @NonNull private final TrackingType type;
    @NonNull private final String url;
    private final String payload;
    /**
     * Starts false and is only ever set to true by markClicked.
     * VideoAdModel.getTrackersForProgress leaves out events that have this flag set.
     */
    private boolean clicked;

    TrackingEvent(@NonNull final TrackingType type, @NonNull final String url, @NonNull String payload) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull((Object) url);

        this.type = type;
        this.url = url;
        this.payload = payload;
    }

    /**
     * The payload is left null here.
     */
    public TrackingEvent(@NonNull final String url){
        this(TrackingType.TRACKING_URL, url, null);
    }

    public TrackingEvent(@NonNull final String url, @NonNull String payload){
        this(TrackingType.TRACKING_URL, url, payload);
    }

    @NonNull
    public TrackingType getType() {
        return type;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public void markClicked() {
        this.clicked = true;
    }

    public boolean isClicked() {
        return clicked;
    }


    public String getPayload() {
        return payload;
    }
}
