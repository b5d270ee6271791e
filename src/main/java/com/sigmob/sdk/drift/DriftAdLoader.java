/*
 * Drives one drift ad for a single placement from request to close and relays the results to a
 * DriftAdListener. requestAd sends the load request with this object as the request listener.
 * onAdRequestSuccess keeps the returned unit and hands it to a DriftImageLoader, which was built
 * with this object as its status listener. Load success creates the presenter, so showAd only
 * works after it, and reset clears the unit and presenter again. Callbacks from the request and
 * load stages are posted to the main thread through mainHandler, and each stage is also recorded
 * through trackEvent.
 */
package com.sigmob.sdk.drift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sigmob.sdk.base.common.AdActivity;
import com.sigmob.sdk.base.common.AdStatusListener;
import com.sigmob.sdk.base.common.AdType;
import com.sigmob.sdk.base.common.BaseFilter;
import com.sigmob.sdk.base.common.Constants;
import com.sigmob.sdk.base.common.SdkConfig;
import com.sigmob.sdk.base.common.eventTrack.EventTracker;
import com.sigmob.sdk.base.common.eventTrack.TrackingChannel;
import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.sdk.base.common.utils.ClientMetadata;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.LoadAdRequest;
import com.sigmob.sdk.base.network.AdRequestListener;
import com.sigmob.sdk.base.network.AdRequestSender;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class DriftAdLoader implements AdRequestListener, AdStatusListener {

    private BaseAdUnit adUnit;

    private Context context;

    String placementId;

    DriftAdListener listener;

    private DriftAdPresenter presenter;

    private DriftImageLoader imageLoader;

    private Handler mainHandler;

    public DriftAdLoader(@NonNull Context context,
                         @NonNull String placementId,
                         @NonNull DriftAdListener listener) {
        // Invalid arguments are reported at once on the caller's thread, and every field is left
        // unset on either early return.
        if (TextUtils.isEmpty(placementId)) {
            SigmobLog.warn("placement is empty");

            if (listener != null) {
                listener.onDriftAdError(BaseFilter.ERROR_AD_REQUEST, placementId);
            }

            return;
        }

        if (context == null) {
            SigmobLog.warn("context is null");

            if (listener != null) {
                listener.onDriftAdError(BaseFilter.ERROR_AD_REQUEST, placementId);
            }
            return;
        }

        this.context = context;
        this.placementId = placementId;
        this.listener = listener;

        this.imageLoader = new DriftImageLoader(this);

        // Bound to the main looper, so posted listener calls run on the main thread whatever
        // thread the request or download callback arrived on.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the property map for one event: category and placement_id are always set,
     * sub_category only when non-null, error_message only when non-empty, plus fixed ad type and
     * platform values. For example trackEvent("0", "respond", null, id, null) sends
     * category=respond, sub_category=0 and placement_id=id, with no error_message.
     */
    private void trackEvent(String subCategory, String category, BaseAdUnit adUnit, String placementId, String message) {

        EventTracker track = EventTracker.getInstance();
        Map<String, String> props = new HashMap<String, String>();
        props.put("category", category);

        if (subCategory != null) {
            props.put("sub_category", subCategory);
        }

        props.put(Constants.AD_TYPE, "3");
        props.put("platform", "sigmob");

        if (!TextUtils.isEmpty(message)) {
            props.put("error_message", message);
        }

        props.put("placement_id", placementId);
        track.track(adUnit, TrackingChannel.SIGMOB_TRACKING, AdType.SPLASH, props);

    }

    /**
     * Logs first, then posts the listener call; the listener is checked again when the runnable
     * runs.
     */
    private void notifyError(final BaseFilter error, final String placementId) {

        SigmobLog.info("onDriftError: " + error + " :placementId: " + placementId);

        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriftAdError(error, placementId);
                }
            }
        });
    }

    /**
     * A presenter exists only after onAdLoadSuccess and is cleared by reset. Without one,
     * ERROR_NO_AD is delivered synchronously instead of being posted.
     */
    public void showAd() {
        if (presenter != null && adUnit != null && context != null && imageLoader != null) {
            // beforeShow runs before the image loader starts the ad activity.
            presenter.beforeShow(context, 0, adUnit);
            imageLoader.showAd(context, adUnit);

        } else {
            if (listener != null) {

                listener.onDriftAdError(BaseFilter.ERROR_NO_AD, placementId);
            }

        }
    }

    public void handleClick(Context context, final String placement) {

        // The click is tracked before the unit is checked, so a click with no unit still logs a
        // click event and then posts ERROR_NOT_READY with the placement argument.
        trackEvent(null, "click", adUnit, placementId, null);

        if (adUnit == null) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {

                        listener.onDriftAdError(BaseFilter.ERROR_NOT_READY, placement);
                    }
                }
            });
            return;
        }

        AdActivity.start(context, AdActivity.class, adUnit, adUnit.getRequestId().hashCode());
    }

    @Override
    public void onAdRequestFailed(BaseFilter error, String placementId) {
        // Tracking uses this loader's placementId, while the listener gets the placementId passed
        // in by the sender.
        trackEvent("0", "respond", null, this.placementId, null);
        notifyError(error, placementId);
    }

    @Override
    public void onAdLoadFailed(BaseAdUnit adUnit, BaseFilter error) {
        // The specific load error goes only into the tracking message; the listener always
        // receives ERROR_AD_DOWNLOAD.
        trackEvent("0", "loadend", adUnit, adUnit.getadslot_id(), error.toString());


        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {

                    listener.onDriftAdError(BaseFilter.ERROR_AD_DOWNLOAD, placementId);
                }
            }
        });
    }

    @Override
    public void onAdRequestSuccess(BaseAdUnit adUnit, String ad) {
        trackEvent("1", "respond", adUnit, this.placementId, null);

        // Stored before loading starts, because onAdLoadSuccess builds the presenter from this
        // field, and showAd and handleClick read it too.
        this.adUnit = adUnit;

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("AD_UNIT_KEY", adUnit);
        // The int hash of the request id is widened to long and travels with the unit in the data
        // map given to the image loader.
        data.put("broadcastIdentifier", (long) adUnit.getRequest_id().hashCode());
        imageLoader.loadAd(context, data, adUnit);

    }

    /**
     * Entry point of the flow; the outcome comes back through onAdRequestSuccess or
     * onAdRequestFailed.
     */
    public void requestAd() {
        trackEvent("init", "request", null, this.placementId, null);

        LoadAdRequest loadAdRequest = new LoadAdRequest(ClientMetadata.getInstance().getUserId(), placementId, null);
        AdRequestSender.send(SdkConfig.getInstance().getAdRequestUrl(), AdType.DRIFT, null, loadAdRequest, this);

    }

    @Override
    public void onAdLoadStart(BaseAdUnit adUnit) {
        trackEvent(null, "loadstart", adUnit, adUnit.getadslot_id(), null);
    }

    @Override
    public void onAdShow() {

        // The presenter is notified before the present callback is posted.
        presenter.onShow(context, 0, adUnit);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriftAdPresent(placementId);
                }
            }
        });
    }

    @Override
    public void onAdLoadSuccess(BaseAdUnit adUnit) {
        // Builds the presenter from the stored unit; showAd depends on this assignment.
        presenter = DriftAdPresenter.create(this.adUnit);
        trackEvent("1", "loadend", adUnit, adUnit.getadslot_id(), null);


        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {

                    listener.onDriftAdReceive(placementId);
                }
            }
        });
    }

    /**
     * Completion is ignored; no listener callback corresponds to it.
     */
    @Override
    public void onAdComplete() {

    }

    @Override
    public void onAdClose() {

        // Close is tracked and reported only while a unit is held, so after reset a close produces
        // no callback.
        if (adUnit != null) {
            trackEvent(null, "close", adUnit, adUnit.getadslot_id(), null);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDriftAdClose(placementId);
                    }
                }
            });
        }

    }

    /**
     * Returns the image file resolved by the loader, or null before any load or when no cached
     * copy was found.
     */
    public File getMaterialFile() {

        if (imageLoader != null) {

            return imageLoader.getImageFile();
        }

        return null;
    }

    /**
     * Clears only the unit and presenter. The image loader and its imageFile stay, and showAd
     * reports ERROR_NO_AD until another load succeeds.
     */
    public void reset() {
        this.adUnit = null;
        this.presenter = null;
    }

    public void trackCloseDrift() {
        // Uses the current unit, which is null after reset.
        trackEvent(null, "close_drift", adUnit, placementId, null);
    }
}
