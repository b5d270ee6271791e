/*
 * Loads native feed ads through the Mintegral SDK and binds them to app views. preload checks the
 * request, stores the listener and AdParams, and then starts SDK initialisation on the main
 * thread. The init callback either calls loadAd or reports an error. MtgAdListener wraps each
 * returned Campaign in a MintegralFeedAd, reports success on the main thread and queues a further
 * SDK preload. registerViewForInteraction later fetches that Campaign's wrapper and cached
 * FeedAdLayout, places the layout in the target container and registers click views. release drops
 * both map entries for a Campaign.
 */
package com.valretix.platform.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.valretix.ads.api.AdParams;
import com.valretix.ads.api.FeedAdInteractionListener;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.ValretixFeedAd;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AdRequestBean;
import com.valretix.platform.mobvista.MTGAdManagerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mintegral native feed adapter. Each loaded Campaign keys both its ValretixFeedAd wrapper and its
 * cached FeedAdLayout.
 */
public class MTGFeedAdAdapter extends BaseFeedAdAdapter {

    private static final String TAG = "ValretixAds_MTGFeedAdAdapter";
    /**
     * The status is 0 until a preload is accepted. It becomes 1 when a preload is accepted, 2 when
     * the load succeeds, 3 at view registration and 4 on any load failure.
     */
    private int mStatusCode = 0;
    /**
     * This is the block id from the request bean and is used only in reports; the SDK loads use
     * mThirdPartyBlockId from the constructor.
     */
    private String mBlockId;
    private FeedAdLoadListener mLoadListener;
    private FeedAdInteractionListener mInteractionListener;
    private RequestCallback mInitSDKCallback;
    private AdParams mFeedAdParams;
    /**
     * The handler is created on the first loadAd and reused for later loads and for registerView,
     * so a load must run before registration.
     */
    private MtgNativeHandler mNativeHandler;
    private Context mContext;


    /**
     * 当前注册的是哪条数据
     */
    private volatile Object mCurrentRegisteredFeedAd;
    /**
     * Holds one container per Campaign, filled lazily by getMediaView, so repeated registrations
     * reuse the same layout.
     */
    private Map<Object, FeedAdLayout> mFeedAdViewTable = new HashMap<>();
    /**
     * Filled in onAdLoaded; it maps SDK click callbacks and registrations back to the wrapper
     * handed to the app.
     */
    private Map<Object, ValretixFeedAd> mDataTable = new HashMap<>();

    public MTGFeedAdAdapter(String solicitedPlatformName, String appKey, String secret, String blockId) {
        super(solicitedPlatformName, appKey, secret, blockId);

    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    public void reportEvent(String eventType) {
        // Each event carries the platform name and the block id from the last accepted preload;
        // before any preload that id is null.
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setDspId(mSolicitedPlatformName)
                .setDspVersion("9.2.0")
                .setBlockId(mBlockId);
        AdStatReporter reporter = AdStatReporter.getInstance();
        reporter.reportFeed(reportEvent);
    }

    @Override
    public boolean isIncludeOk() {
        return true;
    }

    /**
     * @param requestBean 广告位请求数据
     * @param callback 数据回调
     */
    @Override
    public void preload(final Context context, AdRequestBean requestBean, final FeedAdLoadListener callback) {
        if (isIncludeOk()) {
            // All four checks must pass and the params must be an AdParams. Otherwise control
            // falls through to the 4001 error, and the status stays as it was.
            if (context != null && requestBean != null && !TextUtils.isEmpty(requestBean.getBlockId()) && requestBean.getParams() != null) {
                Object object = requestBean.getParams();
                if (object instanceof AdParams) {
                    mBlockId = requestBean.getBlockId();
                    mFeedAdParams = (AdParams) object;
                    this.mContext = context;
                    this.mLoadListener = callback;
                    // The status is set before init starts, because init and loading finish
                    // asynchronously.
                    mStatusCode = 1;
                    mInitSDKCallback = new RequestCallback(){
                        @Override
                        public void onComplete(final Object... params) {
                            // Loading uses the constructor's block id, not the one in the request.
                            loadAd(context, mThirdPartyBlockId);
                        }

                        @Override
                        public void onError(int code, final String msg) {
                            postAdLoadError(code, msg);
                        }
                    };
                    // preload returns at once; the result reaches the listener only through
                    // mInitSDKCallback and the SDK listener.
                    postTask((new Runnable() {
                        @Override
                        public void run() {
                            MTGAdManagerHolder.getInstance().doSDKInit(context, mThirdPartyAppSecret, mThirdPartyAppKey, mInitSDKCallback);
                        }
                    }));
                    return;
                }
            }

            // With a null callback, the invalid-arguments case is silent.
            if (callback != null) callback.onAdError(4001, "Invalid arguments.");
        } else {
            mStatusCode = 4;
            if (callback != null) callback.onAdError(-1, "广告商接入异常");
        }
    }

    private void loadAd(Context context, String blockId) {
        Logger.debug(TAG, "post load ad request-----> " + blockId);
        reportEvent("03");
        // The properties start from the SDK defaults for the unit, and the width, height and count
        // from AdParams then override them.
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(blockId);
        properties.put("native_video_width", mFeedAdParams.getWidth());
        properties.put("native_video_height", mFeedAdParams.getHeight());
        properties.put("ad_num", mFeedAdParams.getCount());
        properties.put("videoSupport", true);
        // Only the first call builds a handler; the properties map built on later calls is not
        // passed to it.
        if (mNativeHandler == null) {
            mNativeHandler = new MtgNativeHandler(properties, context);
            MtgAdListener adListener = new MtgAdListener();
            mNativeHandler.setAdListener(adListener);
            NativeTrackingLogger trackingListener = new NativeTrackingLogger();
            mNativeHandler.setTrackingListener(trackingListener);
        }
        mNativeHandler.load();

    }

    private void preloadAgain() {
        MIntegralSDK mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, Object> preloadMap = new HashMap<String, Object>();
        // This asks the SDK to preload the next batch for the same unit, with the same size and
        // count plus image preloading.
        preloadMap.put("layout_type", 0);
        preloadMap.put("native_video_width", mFeedAdParams.getWidth());
        preloadMap.put("native_video_height", mFeedAdParams.getHeight());
        preloadMap.put("ad_num", mFeedAdParams.getCount());
        preloadMap.put("unit_id", mThirdPartyBlockId);
        preloadMap.put("videoSupport", true);
        preloadMap.put("isPreloadImg", true);
        mIntegralSDK.preload(preloadMap);
    }

    private void postAdLoadError(int errorCode, String errorMsg) {
        // The status becomes 4 before the listener is told, and a null listener leaves only the
        // status change.
        mStatusCode = 4;
        if (mLoadListener != null) mLoadListener.onAdError(errorCode, errorMsg);
    }

    private void postAdLoadSuccess(List<ValretixFeedAd> adList) {
        reportEvent("04");
        mStatusCode = 2;
        if (mLoadListener != null) mLoadListener.onAdLoaded(adList);
    }

    @Override
    public void release(Object data) {
        if (data == null) {
            return;
        }
        // 释放内部消耗了的数据
        mFeedAdViewTable.remove(data);
        mDataTable.remove(data);
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    public View getMediaView(Object data) {
        // On a cache hit the stored container is returned without rebinding;
        // registerViewForInteraction does the rebinding.
        if (mFeedAdViewTable.containsKey(data)) {
            return mFeedAdViewTable.get(data);
        }
        // Only a Campaign gets a container, built with mContext from the last preload. Any other
        // type returns null and nothing is cached.
        if (data instanceof Campaign) {
            FeedAdLayout container = new FeedAdLayout(mContext);
            MTGMediaView mediaView = new MTGMediaView(mContext);
            mediaView.setAllowLoopPlay(false);
            mediaView.setIsAllowFullScreen(true);
            mediaView.setAllowVideoRefresh(true);
            mediaView.setNativeAd((Campaign) data);
            container.updateAdView(mediaView);
            mFeedAdViewTable.put(data, container);
            return container;
        }
        return null;
    }



    /**
     * 注册可点击的view，在注册前，确保调用 {@link #preload(Context, AdRequestBean, FeedAdLoadListener)} 方法加载了一个有效的信息流广告
     */
    @Override
    public void registerViewForInteraction(ViewGroup containerToRemove, ViewGroup containerToAdd, List<View> clickableViews, List<View> creativeViews, Object target, FeedAdInteractionListener listener) {

        // The visibility result is only logged and does not affect registration.
        Logger.info(TAG, "[MobVista] Register view for interaction, current item view is visible? "
                + isVisibleToUser(containerToRemove));
        // The status becomes 3 before any step that can fail, so it stays 3 even if registration
        // then fails.
        mStatusCode = 3;
        mInteractionListener = listener;
        ValretixFeedAd valretixFeedAd;
        try {
            // The target container is emptied first, so a previous ad leaves it even when the new
            // target is not a Campaign.
            containerToAdd.removeAllViews();
            boolean isSuccess = true;
            // The wrapper is looked up before the type check, so it is null for a released or
            // never-loaded target, and onAdShow is then skipped.
            valretixFeedAd = mDataTable.get(target);
            if (target instanceof Campaign) {
                mCurrentRegisteredFeedAd = target;
                reportEvent("14");
                View adContainer = getMediaView(target);
                if (adContainer instanceof FeedAdLayout) {
                    View mediaView = ((FeedAdLayout) adContainer).getAdView();
                    // A reused container keeps its old media view, so the view is torn down and
                    // bound to this campaign again.
                    if (mediaView instanceof MTGMediaView) {
                        ((MTGMediaView) mediaView).destory();
                        ((MTGMediaView) mediaView).setNativeAd((Campaign) target);
                    }
                    // A View may have only one parent, so it is detached from its last container
                    // before addView.
                    if (adContainer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                    }
                    containerToAdd.addView(adContainer);
                    Logger.debug(TAG, "Add ad view to container. " + containerToAdd);
                    Logger.debug(TAG, "Add ad view to container. " + adContainer);
                    Logger.debug(TAG, "Add ad view to container. " + mediaView);
                } else {
                    Logger.info(TAG, "没有添加广告视图");
                }
                List<View> viewsForInteraction = new ArrayList<>();
                viewsForInteraction.addAll(clickableViews);
                viewsForInteraction.addAll(creativeViews);
                // Clicks are registered on containerToRemove with the merged clickable and
                // creative views, not on containerToAdd.
                mNativeHandler.registerView(containerToRemove, viewsForInteraction, (Campaign) target);
            } else {
                isSuccess = false;
                Logger.info(TAG, "没有添加广告视图2");
            }
            if (!isSuccess) {
                return;
            }
        } catch (Throwable throwable) {
            // Any error ends registration without onAdShow.
            Logger.error(TAG, "An error occurred while registering the interactive view. -->" + throwable);
            return;
        }
        if (mInteractionListener != null && valretixFeedAd != null) mInteractionListener.onAdShow(valretixFeedAd);
        else Logger.error(TAG, "展示事件回传失败，ValretixFeedAd==null?" + (valretixFeedAd == null));
    }

    private class MtgAdListener implements NativeListener.NativeAdListener {

        // 拉取到MTG广告回调
        @Override
        public void onAdLoaded(List<Campaign> campaignList, int template) {
            // A null or empty result is reported as error 1001 on the main thread.
            if (campaignList == null || campaignList.size() <= 0) {
                // 触发在主线程
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        postAdLoadError(1001, "No AD ready.");
                    }
                });
            } else {
                final List<ValretixFeedAd> feedAds = new ArrayList<>();
                for (Campaign campain : campaignList) {
                    ValretixFeedAd nativeData = new MintegralFeedAd(MTGFeedAdAdapter.this, campain);
                    Logger.info(TAG, "" + campain.getType());
                    // Each campaign is stored with its wrapper so that later clicks and
                    // registrations can find it.
                    mDataTable.put(campain, nativeData);
                    feedAds.add(nativeData);
                }
                // 触发在主线程
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        postAdLoadSuccess(feedAds);
                    }
                });
                // This runs at once on the callback's thread, before the posted success is
                // delivered.
                preloadAgain();
            }

        }

        // 加载广告返回错误回调
        @Override
        public void onAdLoadError(String errorMsg) {
            Logger.info(TAG, "本次加载失败：" + errorMsg);
            // Unlike the success path, this error goes through postAdLoadError directly, not
            // through postTask.
            postAdLoadError(1001, errorMsg);
        }

        @Override
        public void onAdClick(Campaign campain) {
            Logger.info(TAG, "广告被点击：" + campain.getAppName() + ", ID=" + campain.getId());
            reportEvent("06");
            // The click is mapped back through mDataTable, so a released campaign only produces
            // the error log.
            ValretixFeedAd feedAd = mDataTable.get(campain);
            if (mInteractionListener != null && feedAd != null) mInteractionListener.onAdClicked(feedAd);
            else Logger.error(TAG, "点击事件回传失败，ValretixFeedAd==null?" + (feedAd == null));
        }

        @Override
        public void onLoggingImpression(int value) {
            Logger.info(TAG, "广告展示: " + value);
            // An event is reported for every impression callback; the value is only logged.
            reportEvent("05");
        }

        @Override
        public void onAdFramesLoaded(List<Frame> frames) {
            Log.e("tag_valretix", "onAdFramesLoaded: " + frames.size());
        }

    }

    /**
     * Static because it uses no adapter state. It only logs redirection and download progress, and
     * the loading callbacks do nothing.
     */
    private static class NativeTrackingLogger implements NativeListener.NativeTrackingListener {
        @Override
        public void onStartRedirection(Campaign campaign, String s) { Log.e("tag_valretix", "onStartRedirection---"); }

        @Override
        public void onRedirectionFailed(Campaign campaign, String s) { Log.e("tag_valretix", "onRedirectionFailed---"); }

        @Override
        public void onFinishRedirection(Campaign campaign, String s) { Log.e("tag_valretix", "onFinishRedirection---" + s); }

        @Override
        public void onDownloadStart(Campaign campaign) { Log.e("tag_valretix", "start---"); }

        @Override
        public void onDownloadFinish(Campaign campaign) { Log.e("tag_valretix", "finish---"); }

        @Override
        public void onDownloadProgress(int i) { Log.e("tag_valretix", "progress----" + i); }

        @Override
        public boolean onInterceptDefaultLoadingDialog() { return false; }

        @Override
        public void onShowLoading(Campaign campaign) { }

        @Override
        public void onDismissLoading(Campaign campaign) { }
    }
}
