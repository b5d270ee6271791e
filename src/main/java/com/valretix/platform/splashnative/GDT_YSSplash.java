/*
 * Loads one native ad from the third-party SDK and a zipped HTML splash template in parallel, and
 * reports the splash ready only once both have arrived. preload checks its arguments and reads
 * "time" and "htmlUrl" from the appSecret JSON, then starts the ad request and the template fetch
 * back to back. The ad path fills a NativeAdBean, downloads its images and averages the icon
 * colour. Two flags, html and ad, are set under the object's lock, and whichever path finishes
 * second fires onAdsReady. show renders the bean inside the unpacked template through
 * SplashNativeView and relays its events to the caller's listener and to stat reports, while
 * mStatusCode tracks progress for getStatusCode.
 */
package com.valretix.platform.splashnative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.ValretixAds;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdHttpHelper;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.network.AdStatReporter.ReportEvent;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.utils.AppUtils;
import com.valretix.common.utils.Logger;
import com.valretix.core.bean.AggregationConfigBean;
import com.valretix.core.tasks.RGBAverageTask;
import com.valretix.listener.NativeDownloadListener;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AggregationConfigManager;
import app.core.NativeDownloadManager;

/**
 * Serves both as the splash platform adapter and as the SDK's native-ad listener, so load results
 * come back to onADLoaded and onNoAD on this same object.
 */
public class GDT_YSSplash extends BaseSplashPlatform implements NativeAD.NativeAdListener {
	
    private static final String TAG = "ValretixAds_GDT_YSSplash";
    
	/**
	 * 平台名称
	 */
	public static final String NAME = "GDT_YS";
	
	/**
	 * 平台版本号
	 */
	public static final String VERSION = "4.20.580";

	/**
	 * 平台对应类的全名称
	 */
	public static final String CLASS_NAME = "com.qq.e.ads.nativ.NativeAD";
	
	/**
	 * Held weakly; show checks get() for null and dismisses with FinishState.ERROR when the
	 * activity is gone.
	 */
	private WeakReference<Activity> mActivity;
	/**
	 * Application context taken from the activity in preload and passed to NativeDownloadManager
	 * for the image download.
	 */
	private Context mContext;
	private SplashAdListener mSplashAdListener;

    /**状态码：0：无缓存，1:正在缓存，2:缓存成功，3:展示成功，4:缓存失败,5:展示失败*/
	private int mStatusCode = 0;
	
	/**
     * 自身的blockId
     */
	private String mOurBlockId = "";
	
	/**
	 * 第三方的blockId
	 */
    private String mBlockId = "";

    //For YS-->
    private String mTime = "";

    /**
     * Read from the appSecret JSON; both the zip cache file name and the unpacked folder name are
     * derived from it through AppUtils.
     */
    private String mHtmlUrl = "";

    /**
     * Folder under AD_HTML_ROOT_PATH that SplashNativeView receives as the template location.
     */
    private String mHtmlPath = "";

    //应用评分
    private String mScore="";

    //行为描述("免费下载"和"立即打开")
    private String mAction="";
    //<--For YS
    
    private NativeADDataRef nativeADDataRef;
    /**
     * Created on the first performLoadAd and reused by later loads; onDestory clears it, so the
     * next load builds a new one.
     */
    private NativeAD nativeAD;
    /**
     * Starts as an empty bean so show has something to stamp the block id on;
     * invokeCacheReadyIfHtmlOk replaces it with the downloaded bean.
     */
    private NativeAdBean mNativeAdBean = new NativeAdBean();

    /**
     * Readiness flag for the template; paired with ad below, each is set by its own synchronized
     * method, which then checks the other.
     */
    private boolean html = false;
    private boolean ad = false;

    public GDT_YSSplash(String realPlatformId, String appSecret, String blockId, int layer) {
        super(realPlatformId, appSecret, blockId, layer);
    }
    
    /**
     * The platform name is NAME alone when platformPriceLevel is zero or below, otherwise NAME
     * with the level appended, e.g. level 2 gives "GDT_YS2". A duration is attached only when
     * positive, so the one-argument overload's -1 leaves it unset.
     */
    private void reportEvent(String event,int duration) {
        String mLayerPlatName = ""
                + (platformPriceLevel <= 0 ? GDT_YSSplash.NAME : GDT_YSSplash.NAME + platformPriceLevel);

        ReportEvent ev = new ReportEvent()
                .setEventType(event)
                .setPlatformName(mLayerPlatName)
                .setSdkVersion(GDT_YSSplash.VERSION)
                .setBlockId(mOurBlockId);
        if(duration > 0){
            ev.setDuration(duration);
        }
        AdStatReporter.getInstance().report(ev);
    }
    
    private void reportEvent(String event){
        reportEvent(event, -1);
    }
	
	@Override
	public void preload(Activity activity, final String appKey, final String appSecret, final String blockId,
			String secondId, SplashAdListener listener) {

        // Set before any check so that even validation failures below reach the listener under our
        // block id; a null secondId becomes "".
        mOurBlockId = secondId != null ? secondId : "";
		this.mSplashAdListener = listener;
        Logger.debug(TAG, "GDT_YSSplash preload: [appKey=" + appKey + ",thirdBlockId=" + blockId + "]");
		// Each failed check goes through callbackFailed, which sets status 4, and returns before
		// any loading starts; a missing appSecret is logged only as a warning but still fails.
		if (activity == null) {
			String errorLogger = LogMsgConstants.getParameterEmptyLogger("activity");
			Logger.error(TAG, errorLogger);
			callbackFailed(ValretixAdsError.INTERNAL_ERROR, errorLogger);
			return;
		}

		if (TextUtils.isEmpty(appKey)) {
            String errorLogger = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.error(TAG, errorLogger);
            callbackFailed(ValretixAdsError.INTERNAL_ERROR, errorLogger);
			return;
		}

        if (TextUtils.isEmpty(blockId)) {
            String errorLogger = LogMsgConstants.getParameterEmptyLogger("blockId");
            Logger.error(TAG, errorLogger);
            callbackFailed(ValretixAdsError.INTERNAL_ERROR, errorLogger);
            return;
        }

		if (TextUtils.isEmpty(appSecret)) {
            String errorLogger = LogMsgConstants.getParameterEmptyLogger("appSecret");
            Logger.warn(TAG, errorLogger);
            callbackFailed(ValretixAdsError.INTERNAL_ERROR, errorLogger);
            return;
        }

        // appSecret carries a JSON object here. getString throws JSONException when "time" or
        // "htmlUrl" is absent, which lands in the catch below, while an empty htmlUrl is rejected
        // separately.
        try {
            JSONObject jsonAppId = new JSONObject(appSecret);
            mTime = jsonAppId.getString("time");
            mHtmlUrl = jsonAppId.getString("htmlUrl");
            if (TextUtils.isEmpty(mHtmlUrl)) {
                String errorLogger = LogMsgConstants.getParameterEmptyLogger("htmlUrl");
                Logger.error(TAG, errorLogger);
                callbackFailed(ValretixAdsError.INTERNAL_ERROR, errorLogger);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG, "Failed to parse \"appSecret\" as a JSONObject. Exception is " + e.getMessage());
            callbackFailed(ValretixAdsError.INTERNAL_ERROR, "Failed to parse \"appSecret\" as a JSONObject.");
            return;
        }

        // These fields are assigned only after every input has passed its check.
        mActivity = new WeakReference<>(activity);
        mContext = activity.getApplicationContext();
		mBlockId = blockId;

        // The ad request and the template fetch complete independently; neither waits for the
        // other.
        performLoadAd(activity, appKey, blockId);

        obtainSplashHtmlTemplate();
    }

    /**
     * 参数错误、广告源加载或资源下载失败时调用此方法
     */
    private void callbackFailed(ValretixAdsError errorCode, String errorMessage) {
        mStatusCode = 4;
        if (mSplashAdListener != null) {
            mSplashAdListener.onAdsFailure(mOurBlockId, errorCode, errorMessage);
        }
    }

    private void performLoadAd(Activity activity, String appId, String blockId) {
        // Skips a new request while one is loading (1) or already loaded (2); states 0, 3, 4 and 5
        // allow another load.
        if (mStatusCode == 1 || mStatusCode == 2) {
            Logger.verbose(TAG, "Third-party ads are being loaded or have been loaded.");
            return;
        }

        if (null == nativeAD){
            nativeAD = new NativeAD(
                    activity,
                    appId,
                    blockId,
                    this);
        }

        // Clearing ad makes readiness wait for fresh ad data. html is not cleared, so a template
        // already fetched by an earlier call still counts.
        ad = false;
        // Requests a single ad; status becomes 1 right after the call, and the outcome arrives
        // through onADLoaded or onNoAD.
        nativeAD.loadAD(1);
        mStatusCode = 1;
        reportEvent("03");
    }

    /**
     * The zip is saved under the full file name and the view gets the folder named by the stem;
     * for tpl.zip that is ROOT/tpl.zip and ROOT/tpl.
     */
    private void obtainSplashHtmlTemplate() {
        // The download target is the zip file and the template path handed to the view is the
        // folder it unpacks to.
        final String cacheFilePath = ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileName(mHtmlUrl);
        final File cacheFile = new File(cacheFilePath);
        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileNameWithoutExtension(mHtmlUrl);
        //如果Html模板已经缓存过，直接使用本地的缓存
        if (cacheFile.exists()) {
            // Finding the zip alone counts as cached; invokeCacheReadyIfAdOk unzips it again
            // either way.
            invokeCacheReadyIfAdOk();
        } else {
            // A completed download takes the same path as a cache hit. A failed one reports
            // failure through callbackFailed even when the ad data has already arrived.
            AdHttpHelper.getInstance().rangeDownload(mHtmlUrl, cacheFilePath, new DownloadListener() {
                @Override
                public void onDownloadStarted() {
                    Logger.verbose(TAG, "onDownloadStarted");
                }

                @Override
                public void onDownloadProcess(double downloadRatio, long downloadBytes) {

                }

                @Override
                public void onDownloadFailed(String errorMessage) {
                    Logger.error("onDownloadFailed->" + errorMessage);
                    callbackFailed(ValretixAdsError.INTERNAL_ERROR, "onDownloadFailed->" + errorMessage);
                }

                @Override
                public void onDownloadCompleted() {
                    Logger.debug(TAG, "onDownloadCompleted");
                    invokeCacheReadyIfAdOk();
                }
            });
        }
    }

    /**
     * Sets html, unzips the template, and if the ad is already in, sets status 2, reports and
     * fires onAdsReady; otherwise invokeCacheReadyIfHtmlOk does so later. Sharing the instance
     * lock with that method keeps both sides from checking before either flag is set, since the
     * colour task runs on its own thread.
     */
    private synchronized void invokeCacheReadyIfAdOk() {
        html = true;
        AppUtils.unzipAd(mHtmlUrl);
        if (ad) {
            mStatusCode = 2;// 缓存成功
            reportEvent("04");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsReady(mOurBlockId);
            }
        }
    }

    /**
     * Mirror of invokeCacheReadyIfAdOk for the ad side; it also stores the bean that now carries
     * the icon colour values.
     */
    private synchronized void invokeCacheReadyIfHtmlOk(NativeAdBean bean) {
        ad = true;
        mNativeAdBean = bean;
        if (html) {
            mStatusCode = 2;// 缓存成功
            reportEvent("04");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsReady(mOurBlockId);
            }
        }
    }
	
	@Override
	public void show(final ViewGroup container, String scenes, final String secondId) {
        Logger.verbose(TAG, "GDT_YSSplash show: " + secondId);
        // The caller's secondId replaces the stored block id only when non-empty, and the bean is
        // stamped with the result before it reaches the view.
        if (!TextUtils.isEmpty(secondId)) {
            mOurBlockId = secondId;
        }
        mNativeAdBean.blockId = mOurBlockId;
        reportEvent("14");
        if (mActivity.get() != null) {
            // The view is built on the UI thread. Its listener relays each event to
            // mSplashAdListener, adding stat reports and the SDK's exposure and click
            // notifications.
            mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SplashNativeView splashNativeView = new SplashNativeView();
                    splashNativeView.showSplash(mActivity.get(), container, mNativeAdBean, mHtmlPath, mTime, mScore, mAction, new SplashAdListener() {
                        @Override
                        public void onAdSkip(long totalDuration) {
                            Logger.info(TAG, "Third-party splash ads are skipped by user, duration time is "
                                    + totalDuration);
                            // The skip duration is cast to int for the report. The caller then
                            // gets both onAdSkip and onAdsDismissed with SKIPPED.
                            reportEvent("16", (int) totalDuration);
                            if (mSplashAdListener != null) {
                                mSplashAdListener.onAdSkip(totalDuration);
                                mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.SKIPPED);
                            }
                        }

                        @Override
                        public void onAdsPresent(String blockId) {
                            Logger.info(TAG, "Third-party splash ads are exposed successfully.");
                            // onExposured tells the SDK that the ad was shown in this container;
                            // status then moves to 3.
                            if (nativeADDataRef != null) {
                                nativeADDataRef.onExposured(container);
                            }
                            mStatusCode = 3;// 展示成功
                            reportEvent("05");
                            if (mSplashAdListener != null) {
                                mSplashAdListener.onAdsPresent(blockId);
                            }
                        }

                        @Override
                        public void onAdsClick(String blockId) {
                            Logger.info(TAG, "Third-party splash ads are clicked successfully.");
                            // Forwards the click on the container to the SDK before reporting it.
                            if (nativeADDataRef != null) {
                                nativeADDataRef.onClicked(container);
                            }
                            reportEvent("06");
                            if (mSplashAdListener != null) {
                                mSplashAdListener.onAdsClick(blockId);
                            }
                        }

                        @Override
                        public void onAdsDismissed(String blockId, ValretixAds.FinishState finishState) {
                            Logger.info(TAG, "Third-party splash ads are closed.");
                            reportEvent("07");
                            if (mSplashAdListener != null) {
                                mSplashAdListener.onAdsDismissed(blockId, finishState);
                            }
                        }

                        @Override
                        public void onAdsFailure(String blockId, ValretixAdsError errorCode, String errorMessage) {
                            Logger.info(TAG, "Third-party splash ads show failed, message is " + errorMessage);
                            // Status 5; the caller is notified under mOurBlockId rather than the
                            // view's blockId.
                            mStatusCode = 5;// 展示失败
                            if (mSplashAdListener != null) {
                                mSplashAdListener.onAdsFailure(mOurBlockId, errorCode, errorMessage);
                            }
                        }

                        @Override
                        public void onAdsReady(String blockId) {
                        }

                    });
                }
            });
        } else {
			Logger.warn(TAG, "The splash activity is destroyed.");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.ERROR);
            }
		}
	}

    @Override
    public int getStatusCode(String blockId) {

        // The same status is returned whatever blockId is passed.
        return mStatusCode;
    }

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
    public void onDestory(){
        if (null != nativeAD){
            nativeAD = null;
        }

        if (null != nativeADDataRef){
            nativeADDataRef = null;
        }
    }

    /**
     * 第三方广告读取成功回调
     */
    @Override
    public void onADLoaded(List<NativeADDataRef> adList) {
        Logger.debug(TAG, "Third-party ads load successfully.");
        // Only the first ad in the list is used. A null entry fails with THIRD_INFO_BEAN_ERROR
        // instead of filling the bean.
        if (adList.get(0) != null) {
            nativeADDataRef = adList.get(0);
            //For YS-->
            mNativeAdBean.platformName = GDT_YSSplash.NAME;
            mNativeAdBean.blockId = mBlockId;
            mNativeAdBean.iconUrl = nativeADDataRef.getIconUrl();
            mNativeAdBean.imageUrl = nativeADDataRef.getImgUrl();
            mNativeAdBean.title = nativeADDataRef.getTitle();
            mNativeAdBean.desc = nativeADDataRef.getDesc();
            // App branding is copied only when both the config and its globalConfig exist;
            // otherwise those bean fields keep their prior values.
            AggregationConfigBean.RealConfig config = AggregationConfigManager.getInstance().getConfig(4);
            if (null != config && null != config.globalConfig) {
                mNativeAdBean.appIcon = config.globalConfig.icon;
                mNativeAdBean.appName = config.globalConfig.appName;
                mNativeAdBean.appDesc = config.globalConfig.appDesc;
            }
            // The numeric score becomes text via String.valueOf.
            mScore = String.valueOf(nativeADDataRef.getAPPScore());
            if (nativeADDataRef.isAPP()) {
                mAction = "免费下载";
            } else {
                mAction = "立即打开";
            }

            // 下载图片
            NativeDownloadManager.getInstance().download(mContext, mBlockId, mNativeAdBean, new ImageDownloadListener());

            //<--For YS
        } else {
            Logger.error(TAG, "Third-party ads response data is error!");
            callbackFailed(ValretixAdsError.THIRD_INFO_BEAN_ERROR, "Third-party ads response data is error!");
        }
    }

    /**
     * 第三方广告源加载失败时回调
     */
    @Override
    public void onNoAD(AdError error) {
        Logger.error(TAG, "Third-party ads load failure, error code is " + error.getErrorCode() +
                ", error msg is " + error.getErrorMsg());
        // The SDK's error code and message are folded into the message passed on, and
        // callbackFailed sets status 4.
        callbackFailed(ValretixAdsError.INTERNAL_ERROR, "Third-party ads load failure, error code is "
                + error.getErrorCode() + ", error msg is " + error.getErrorMsg());
    }

    /**
     * 第三方广告源错误回调
     */
    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError error) {
        // Only logs; status and listener are left unchanged.
        Logger.error(TAG, "Third-party ads load failure, error code is " + error.getErrorCode() +
                ", error msg is " + error.getErrorMsg());
    }

    /**
     * app下载状态更新回调
     */
    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        Logger.verbose(TAG, "onADStatusChanged");
    }

    /**
     * 图片资源下载结果回调，成功后计算图标的平均RGB值
     */
    private class ImageDownloadListener implements NativeDownloadListener {

        @Override
        public void onDownloadSucceeded(final NativeAdBean bean) {
            Logger.verbose(TAG, "Third-party ads load successfully, and download image or icon resource success.");
            // 求RGB值
            Bitmap bitmap = BitmapFactory.decodeFile(bean.iconUrl);
            RGBAverageTask rgbAverageTask = new RGBAverageTask(bitmap, new RGBAverageTask.Callback() {
                @Override
                public void onSuccess(int r, int g, int b, int avgRgb) {
                    bean.red = r;
                    bean.green = g;
                    bean.blue = b;

                    invokeCacheReadyIfHtmlOk(bean);
                }

                @Override
                public void onFailure(String errorMessage) {
                    Logger.error(TAG, errorMessage);
                    invokeCacheReadyIfHtmlOk(bean);
                }
            });
            new Thread(rgbAverageTask).start();
        }

        @Override
        public void onDownloadFailed(NativeAdBean bean) {
            Logger.error(TAG, "Third-party ads load successfully, but download image or icon resource failure.");
            // A failed image download fails the whole load with THIRD_INFO_BEAN_ERROR and status
            // 4, whatever state the template is in.
            mStatusCode = 4;
            callbackFailed(ValretixAdsError.THIRD_INFO_BEAN_ERROR,
                    "Third-party ads load successfully, but download image or icon resource failure.");
        }

    }
	
}
