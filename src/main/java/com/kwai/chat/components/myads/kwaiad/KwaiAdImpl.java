/*
 * Implements AdManager on top of KsAdSDK and AdActivitiesUtil. init fills an app-info object and
 * passes it to KsAdSDK, together with the environment choice and four adapters built around this
 * instance. buildPlacement turns placement ids into the SDK's placement model for every cache
 * check, preload and show. showAd presents only a cached ad and otherwise starts a preload.
 * PlacementAdCallback then reports events for that placement to adListener and preloads the
 * placement again. The activity lifecycle hooks have empty bodies.
 */
package com.kwai.chat.components.myads.kwaiad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kwad.sdk.AdActivitiesUtil;
import com.kwad.sdk.KsAdSDK;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myads.api.AdListener;
import com.kwai.chat.components.myads.api.AdManager;
import com.kwai.chat.components.myads.api.AdTypeChecks;
import com.kwai.chat.components.utils.StringUtils;

import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayerInitConfig;

public class KwaiAdImpl implements AdManager {

    /**
     * Only onPermissionChecked sets this flag, and isReadyFor reads it. It is volatile so that the
     * unlocked early-exit check and isReadyFor see a write made on another thread.
     */
    private volatile boolean sdkReady = false;

    /**
     * Package-private so PlacementAdCallback can read it; it may stay null, and every callback
     * then skips the notification.
     */
    AdListener adListener = null;
    /**
     * Stored by reference; only its null-or-empty state is consulted, in onPermissionChecked.
     */
    private List<String> placements = null;

    /**
     * Fills a com.kwad.sdk.b_2 with the token and client id and passes it to KsAdSDK.a.
     */
    public void initAdSdk(String token, int clientid) {
        com.kwad.sdk.b_2 userInfo = new com.kwad.sdk.b_2();
        userInfo.a = token;
        userInfo.b = clientid;
        KsAdSDK.a(userInfo);
    }

    @Override
    public void init(Context context, String appId, String appName, boolean isDebug) {
        // The ijk player setup runs first, ahead of registering VideoPlayerFactory, whose
        // MyAdVideoPlayer instances build IjkMediaPlayer objects.
        IjkMediaPlayerInitConfig.init(context);

        // The package name, appId and appName go in directly; fields d and e come from
        // com.kwad.sdk.d.g helpers applied to the context.
        com.kwad.sdk.e appInfo = new com.kwad.sdk.e();
        appInfo.c = context.getPackageName();
        appInfo.a = appId;
        appInfo.b = appName;
        appInfo.d = com.kwad.sdk.d.g.g(context);
        appInfo.e = com.kwad.sdk.d.g.h(context);

        KsAdSDK.a(true);
        KsAdSDK.a(context, appInfo);

        if (isDebug) {
            KsAdSDK.a(KsAdSDK.EnvConfig.DEBUG);
        } else {
            KsAdSDK.a(KsAdSDK.EnvConfig.Official);
        }
        // Each adapter keeps this instance as its owner. VideoPlayerFactory yields a new
        // MyAdVideoPlayer per TextureView, RevenueProvider reads figures from RevenueManager, and
        // ActionHandler forwards to ActionUtils.
        KsAdSDK.a(new KwaiAdInitListener(this));
        KsAdSDK.a(new RevenueProvider(this));
        KsAdSDK.a(new VideoPlayerFactory(this));
        KsAdSDK.a(new ActionHandler(this));
    }

    @Override
    public void setPreloadPlacements(List<String> adCodes) {
        this.placements = adCodes;
    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onPermissionChecked(Activity activity, int requestCode, boolean granted) {
        // Readiness is granted only after setPreloadPlacements has supplied at least one entry; a
        // null or empty list leaves sdkReady false however often this is called.
        if (sdkReady || placements == null || placements.isEmpty()) {
            return;
        }

        // The flag is checked again under the class lock, so concurrent callers agree; it only
        // ever moves from false to true.
        synchronized (KwaiAdImpl.class) {
            if (!sdkReady) {
                sdkReady = true;
            }
        }
    }

    /**
     * Called by prepareAd and showAd when a placement is not cached, and by PlacementAdCallback
     * after an ad outcome, to request the placement again.
     */
    void preloadVideo(String adCode) {
        Logger.i("KwaiAdImpl", "preloadVideo placementId=" + adCode);
        AdActivitiesUtil.a(buildPlacement(adCode), null, null, true);
    }

    @Override
    public boolean isReadyFor(int adCode) {
        // The adCode argument is not consulted; the result is the flag set in onPermissionChecked.
        return sdkReady;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Cache state comes from AdActivitiesUtil.a for the parsed placement; an id that cannot be
     * split still yields a placement, with its position and scene fields left unset.
     */
    private boolean isCached(String placementId) {
        return AdActivitiesUtil.a(buildPlacement(placementId));
    }

    /**
     * Preloads only when adCode is 1 and the placement is not cached. It returns the cache state
     * seen before any preload, so a fresh preload still returns false. Example: prepareAd("12#3",
     * 1) with nothing cached calls preloadVideo("12#3") and returns false; prepareAd("12#3", 2)
     * only returns false.
     */
    @Override
    public boolean prepareAd(String placementId, int adCode) {
        boolean cached = isCached(placementId);
        if (AdTypeChecks.isCodeOne(adCode)) {
            if (!cached) {
                preloadVideo(placementId);
            }
        }
        return cached;
    }

    // placementId has the form "<position>#<scene>"
    private com.kwad.sdk.protocol.model.a_2 buildPlacement(String placementId) {
        com.kwad.sdk.protocol.model.a_2 placement = new com.kwad.sdk.protocol.model.a_2();
        // Null or empty ids, and ids that do not split into exactly two parts, leave a and b
        // unset. "12#3" gives a=12 and b=3, while "12", "12#" (trailing empty parts are dropped by
        // split) and "1#2#3" set neither field.
        if (!TextUtils.isEmpty(placementId)) {
            String[] split = placementId.split("#");
            if (split != null && split.length == 2) {
                placement.a = StringUtils.parseLong(split[0]);
                placement.b = StringUtils.parseLong(split[1]);
            }
        }
        // c is set to 0 whether or not the id parsed.
        placement.c = 0;

        return placement;
    }

    @Override
    public boolean showAd(Activity context, String placementId, int adCode) {
        boolean ret = false;
        if (isCached(placementId)) {
            AdActivitiesUtil.a(
                    buildPlacement(placementId),
                    context,
                    new PlacementAdCallback(this, placementId)
            );
            ret = true;
        } else {
            preloadVideo(placementId);
        }

        return ret;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }
}
