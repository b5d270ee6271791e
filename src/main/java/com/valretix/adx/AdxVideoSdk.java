package com.valretix.adx;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdHttpHelper;
import com.valretix.adutil.network.AdReporter;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.listener.AdxAdListener;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.core.SdkContext;
import com.valretix.listener.AdConfigRequestListener;

import java.io.File;
import java.lang.ref.WeakReference;

import app.core.AdConfigManager2;
import app.core.VideoConfigManager;

/**
 * The project's own video ad source (ADX, ad type 1): requests the video ad from the ad server,
 * downloads its video into the video folder, plays it in AdxVideoActivity and passes the
 * activity's events on to the listener.
 */
public class AdxVideoSdk {
    private static final String TAG = "ValretixAds_AdxVideoSdk";

    private static final AdxVideoSdk INSTANCE = new AdxVideoSdk();

    private WeakReference<Activity> activityRef;
    private String appKey;
    private AdxAdListener listener;
    private AdData.AdInfo adInfo;
    private volatile boolean downloading;

    public static AdxVideoSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appKey, AdxAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.appKey = appKey;
        this.listener = listener;
        SdkContext.cache.put("dspvideo", this);
    }

    /**
     * Network change from NetworkReceiver: once a connection is back and no ad is ready, load again.
     */
    public void onReceiveMessage(String action) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                && NetworkUtil.isNetworkAvailable(SdkContext.appContext) && !isCacheReady(getActivity())
                && !downloading) {
            load();
        }
    }

    public void load() {
        AdConfigManager2.getInstance().requestAdConfig(1, 1, appKey, null, null, new AdConfigRequestListener() {
            @Override
            public void onFinished(String json) {
                VideoConfigManager config = getAdConfig();
                AdData adData = config == null ? null : config.getAdData();
                if (adData == null || adData.getAdInfos() == null || adData.getAdInfos().isEmpty()
                        || adData.getAdInfos().get(0) == null) {
                    if (listener != null) {
                        listener.onAdFailed(getActivity(), "", ValretixAdsError.ADINFO_ERROR);
                    }
                    return;
                }
                AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                        .setSspType(1)
                        .setAdType(1)
                        .setBlockId(adData.getSessionId())
                        .setEventType("02")
                        .setBidId(adData.getBidId());
                AdStatReporter.getInstance().sendReport(AdReporter.fillRequestParams(1, reportEvent));
                prepareVideo(adData.getAdInfos().get(0));
            }
        });
    }

    private void prepareVideo(final AdData.AdInfo info) {
        String videoUrl = info.getExtraInfo() == null ? null : info.getExtraInfo().getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            if (listener != null) {
                listener.onAdFailed(getActivity(), info.getSessionId(), ValretixAdsError.ADINFO_ERROR);
            }
            return;
        }
        final String videoPath = getVideoPath(videoUrl);
        if (new File(videoPath).exists()) {
            onVideoReady(info);
            return;
        }
        downloading = true;
        AdHttpHelper.getInstance().rangeDownload(videoUrl, videoPath, new DownloadListener() {
            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onDownloadProcess(double progress, long sum) {
            }

            @Override
            public void onDownloadCompleted() {
                downloading = false;
                onVideoReady(info);
            }

            @Override
            public void onDownloadFailed(String errorMsg) {
                downloading = false;
                Logger.warn(TAG, "Video download failed: " + errorMsg);
                if (listener != null) {
                    listener.onAdFailed(getActivity(), info.getSessionId(), ValretixAdsError.INTERNAL_ERROR);
                }
            }
        });
    }

    private void onVideoReady(AdData.AdInfo info) {
        adInfo = info;
        if (listener != null) {
            listener.onAdLoaded(getActivity(), info.getSessionId());
        }
    }

    /**
     * Same place AdxVideoActivity plays the video from.
     */
    private static String getVideoPath(String videoUrl) {
        return ValretixAdsConfig.AD_VIDEO_ROOT_PATH + File.separator + videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
    }

    public boolean isCacheReady(Activity activity) {
        AdData.AdInfo info = adInfo;
        return info != null && info.getExtraInfo() != null && !TextUtils.isEmpty(info.getExtraInfo().getVideoUrl())
                && new File(getVideoPath(info.getExtraInfo().getVideoUrl())).exists();
    }

    public void show(Activity activity, String blockId) {
        if (activity == null || !isCacheReady(activity)) {
            notifyPlayFailed(activity, blockId);
            return;
        }
        Intent intent = new Intent(activity, AdxVideoActivity.class);
        intent.putExtra(AdxVideoActivity.EXTRA_BLOCK_ID, blockId);
        activity.startActivity(intent);
    }

    public VideoConfigManager getAdConfig() {
        return (VideoConfigManager) AdConfigManager2.getInstance().getProcessor(1, null);
    }

    public void release() {
        adInfo = null;
        listener = null;
    }

    private Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public void notifyAdShow(Activity activity, String blockId) {
        if (listener != null) {
            listener.onAdShow(activity, blockId);
        }
    }

    public void notifyReward(Activity activity, String blockId) {
        if (listener != null) {
            listener.onAdReward(activity, blockId);
        }
    }

    public void notifyAdClick(Activity activity, String blockId) {
        if (listener != null) {
            listener.onAdClick(activity, blockId);
        }
    }

    public void notifyAdClose(Activity activity, String blockId) {
        // A played ad is used up; the next show needs a new load.
        adInfo = null;
        if (listener != null) {
            listener.onAdClose(activity, blockId);
        }
    }

    public void notifyPlayFailed(Activity activity, String blockId) {
        if (listener != null) {
            listener.onPlayFailed(activity, blockId);
        }
    }
}
