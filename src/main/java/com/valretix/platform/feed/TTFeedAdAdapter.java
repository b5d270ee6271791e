/*
 * Loads feed ads from the ByteDance open ad SDK and adapts them to the Valretix feed API. preload
 * validates the request and stores the context, parameters and listener in fields; a posted task
 * then gets the shared TTAdManager, creates the native loader and calls loadAd. Each loaded
 * TTFeedAd is wrapped in a TouTiaoFeedAd and recorded in mDataTable, and the wrappers route
 * registerViewForInteraction and release back here, keyed by the raw TTFeedAd. Views are built
 * lazily in getMediaView and cached in mFeedAdViewTable. mStatusCode tracks progress, and
 * statistic events are reported at request, fill, registration, show and click.
 */
package com.valretix.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.ads.api.AdParams;
import com.valretix.ads.api.FeedAdInteractionListener;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.ValretixFeedAd;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.AppInfoUtils;
import com.valretix.common.utils.Logger;
import com.valretix.core.bean.AdRequestBean;
import com.valretix.platform.toutiao.ToutiaoManagerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTFeedAdAdapter extends BaseFeedAdAdapter {
    private static final String TAG = "ValretixAds_TTFeedAdAdapter";
    private Context mContext;
    private AdParams mFeedAdParams;
    /**
     * Layouts built by getMediaView are keyed by the TTFeedAd, so a re-registered ad reuses the
     * same FeedAdLayout; entries are dropped only in release.
     */
    private Map<Object, FeedAdLayout> mFeedAdViewTable = new HashMap<>();
    /**
     * Maps each loaded TTFeedAd to its TouTiaoFeedAd wrapper, because SDK interaction callbacks
     * carry only the raw ad; entries are removed per ad in release.
     */
    private Map<Object, ValretixFeedAd> mDataTable = new HashMap<>();
    private FeedAdLoadListener mLoadListener;
    private TTAdNative mTTAdNative;
    /**
     * One listener is shared by all ads from this adapter: each registerViewForInteraction
     * overwrites it, so callbacks for earlier-registered ads also go to the latest listener.
     */
    private FeedAdInteractionListener mInteractionListener;
    // api statistics blockId
    private String mBlockId;
    /**
     * Read through getStatusCode. It is 0 before preload, 1 once preload passes validation, 2
     * after ads arrive, 3 on view registration and 4 on any load failure.
     */
    private int mStatusCode = 0;

    public TTFeedAdAdapter(String thirdPartyAppkey, String solicitedPlatformName,
                           String valretixRequestBlockId, String thirdPartyBlockId) {
        super(thirdPartyAppkey, solicitedPlatformName, valretixRequestBlockId, thirdPartyBlockId);
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload(final Context context, final AdRequestBean adRequestBean,
                        final FeedAdLoadListener listener) {
        if (!isIncludeOk()) {
            mStatusCode = 4;
            Logger.error(TAG, "preload: 广告商穿山甲接入异常");
            if (listener != null) {
                listener.onAdError(-1, "广告商穿山甲接入异常");
            }
            return;
        }
        // Validation fails fast with code 4001 and leaves fields and mStatusCode untouched. The
        // extra must be an AdParams because loadAd reads the count and image size from it.
        if (context == null || adRequestBean == null ||
                TextUtils.isEmpty(adRequestBean.getBlockId()) || adRequestBean.getExtra() == null) {
            if (listener != null) {
                listener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }
        Object extra = adRequestBean.getExtra();
        if (!(extra instanceof AdParams)) {
            if (listener != null) {
                listener.onAdError(4001, "Invalid arguments.");
            }
            return;
        }
        // Fields are set before posting because the posted task and loadAd read them instead of
        // the parameters; a second preload on the same adapter replaces them, including the load
        // listener.
        this.mBlockId = adRequestBean.getBlockId();
        this.mFeedAdParams = (AdParams) extra;
        this.mContext = context;
        this.mLoadListener = listener;
        mStatusCode = 1;
        postTask(new Runnable() {
            @Override
            public void run() {
                // The manager and loader use the application context; only the permission request
                // gets the context as passed in. loadAd runs last on the same task, so mTTAdNative
                // is set before it is used.
                TTAdManager ttAdManager = ToutiaoManagerHolder.getInstance(mThirdPartyAppKey,
                        AppInfoUtils.getAppName(mContext.getApplicationContext()),
                        mContext.getApplicationContext());
                mTTAdNative = ttAdManager.createAdNative(mContext.getApplicationContext());
                ttAdManager.requestPermissionIfNecessary(mContext);
                loadAd();
            }
        });
    }

    private void loadAd() {
        Logger.verbose(TAG, "post load ad request----->" + mThirdPartyBlockId);
        reportEvent("03");
        // the requested ad count is clamped to 0..3
        int n = mFeedAdParams.getCount();
        // For example, a count of 5 requests 3 ads and a count of -2 requests 0.
        if (n <= 0) {
            n = 0;
        } else if (n > 3) {
            n = 3;
        }
        // The accepted image size is the AdParams width and height exactly as given.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mThirdPartyBlockId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mFeedAdParams.getWidth(), mFeedAdParams.getHeight())
                .setAdCount(n)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // SDK errors are logged with their own code but reported to the listener as 1001,
                // the same code as an empty result. They are delivered directly rather than
                // through postTask.
                Logger.error(TAG, "Load ads error, code=" + code + ", message=" + message);
                mStatusCode = 4;
                if (mLoadListener != null) {
                    mLoadListener.onAdError(1001, "No AD ready.");
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    Logger.error(TAG, "Load ads error, code=1001, message=返回数据为空");
                    mStatusCode = 4;
                    if (mLoadListener != null) {
                        mLoadListener.onAdError(1001, "No AD ready.");
                    }
                } else {
                    mStatusCode = 2;
                    reportEvent("04");
                    // Each raw ad is stored in mDataTable before the listener sees the wrappers,
                    // so interaction callbacks can find the wrapper as soon as a view is
                    // registered.
                    final List<ValretixFeedAd> feedAds = new ArrayList<>();
                    for (TTFeedAd ad : list) {
                        TouTiaoFeedAd feedAd = new TouTiaoFeedAd(TTFeedAdAdapter.this, ad);
                        mDataTable.put(ad, feedAd);
                        feedAds.add(feedAd);
                    }
                    // Success is handed to the listener through postTask, unlike the error paths
                    // above.
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoadListener != null) {
                                mLoadListener.onAdLoaded(feedAds);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Refreshes and returns the cached layout, or builds, fills and caches a new one for a
     * TTFeedAd; any other data gives null. The cached path casts without a type check, which holds
     * because only TTFeedAd keys are ever stored.
     */
    public View getMediaView(Object data) {
        if (mFeedAdViewTable.containsKey(data)) {
            FeedAdLayout layout = mFeedAdViewTable.get(data);
            updateFeedAdLayout((TTFeedAd) data, layout);
            return layout;
        }
        if (data instanceof TTFeedAd) {
            FeedAdLayout feedAdLayout = new FeedAdLayout(mContext);
            updateFeedAdLayout((TTFeedAd) data, feedAdLayout);
            mFeedAdViewTable.put(data, feedAdLayout);
            return feedAdLayout;
        }
        return null;
    }

    private void updateFeedAdLayout(TTFeedAd ad, FeedAdLayout feedAdLayout) {
        final List<TTImage> imageList = ad.getImageList();
        // The first image URL becomes the layout's placeholder image; with no images it is set to
        // an empty string.
        if (imageList != null && imageList.size() > 0) {
            feedAdLayout.setHolderImageUrl(imageList.get(0).getImageUrl());
        } else {
            feedAdLayout.setHolderImageUrl("");
        }
        View adView = ad.getAdView();
        // The SDK ad view is attached only while it has no parent, so a view already placed in
        // this or another layout is left where it is.
        if (adView != null && adView.getParent() == null) {
            feedAdLayout.updateAdView(adView);
        }
    }

    /**
     * Each event carries the event type, the platform name, a fixed SDK version string and
     * mBlockId. mBlockId stays null until preload has validated a request.
     */
    public void reportEvent(String actionType) {
        final AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent().setEventType(actionType)
                .setDspId(mSolicitedPlatformName)
                .setDspVersion("1.9.7.0")
                .setBlockId(mBlockId);
        AdStatReporter.getInstance().reportFeed(event);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, ViewGroup renderViewGroup,
                                           List<View> clickViews, List<View> creativeViews, Object data,
                                           FeedAdInteractionListener listener) {
        Logger.debug(TAG, "[TouTiao] Register view, current item view is visible? " + isVisibleToUser(container));
        mStatusCode = 3;
        mInteractionListener = listener;
        try {
            // The render group is emptied first so only this ad's layout remains in it. The cached
            // layout is then detached from its previous parent, because Android's addView rejects
            // a child that already has one.
            renderViewGroup.removeAllViews();
            if (data instanceof TTFeedAd) {
                reportEvent("14");
                View view = getMediaView(data);
                if (view instanceof FeedAdLayout) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    renderViewGroup.addView(view);
                } else {
                    Logger.warn(TAG, "没有添加广告视图");
                }
                // The lookup returns null once the ad has been released; its listener then still
                // reports events but forwards nothing to the app.
                ValretixFeedAd feedAd = mDataTable.get(data);
                ((TTFeedAd) data).registerViewForInteraction(renderViewGroup, clickViews, creativeViews, new NativeAdInteractionListener(feedAd));
            } else {
                Logger.warn(TAG, "没有添加广告视图2");
            }
        } catch (Throwable t) {
            Logger.error(TAG, "An error occurred while registering the interactive view. -->" + t);
        }
    }

    @Override
    public void release(Object data) {
        // Removing both entries means a later getMediaView for the same ad builds a fresh layout.
        // Show or click callbacks for it then no longer reach the app listener.
        if (data != null) {
            mFeedAdViewTable.remove(data);
            mDataTable.remove(data);
        }
    }

    @Override
    public boolean isIncludeOk() {
        return true;
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    /**
     * Bridges SDK interaction callbacks to the shared mInteractionListener, holding the wrapper
     * found at registration; callbacks with a null ad are ignored entirely.
     */
    private class NativeAdInteractionListener implements TTNativeAd.AdInteractionListener {

        private ValretixFeedAd feedAd;

        public NativeAdInteractionListener(ValretixFeedAd feedAd) {
            this.feedAd = feedAd;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            if (ad != null) {
                reportEvent("06");
                if (mInteractionListener != null && feedAd != null) {
                    mInteractionListener.onAdClicked(feedAd);
                }
            }
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            if (ad != null) {
                reportEvent("06");
                if (mInteractionListener != null && feedAd != null) {
                    mInteractionListener.onAdClicked(feedAd);
                }
            }
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            if (ad != null) {
                Logger.debug(TAG, "onAdShow : title : " + ad.getTitle() +
                        ", desc : " + ad.getDescription());
                reportEvent("05");
                if (mInteractionListener != null && feedAd != null) {
                    mInteractionListener.onAdShow(feedAd);
                }
            }
        }
    }
}
