/*
 * Adapts the GDT InterstitialAD to the platform interface. preload stores the keys, then either
 * reloads an existing InterstitialAD on the main thread or, the first time, builds one on a
 * background thread guarded by mCreating. GDTListener updates statusCode and forwards SDK events
 * to the stat reporter and the InterstitialAdEventListener. show runs InterstitialAD.show on the
 * main thread and depends on preload having created the ad.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GDTInterstitial extends BasePlatform {
    private static final String TAG = "ValretixAds_" + GDTInterstitial.class.getSimpleName();
	/**
	 * Volatile because the worker thread in preload writes it while the caller's thread and the UI
	 * thread read it.
	 */
	private volatile InterstitialAD mInterstitialAD;
	/**
	 * Set by the first preload that creates the ad. Later preloads take the reload branch once
	 * mInterstitialAD exists.
	 */
	private final AtomicBoolean mCreating = new AtomicBoolean();
	private InterstitialAdEventListener mListener;
	private String mOurBlockId ="",mBlockId="",mAppkey="";
	private GDTListener mGdtListener;

	public static final String NAME = "GDT";
	public static final String VERSION = "4.20.580";
	public static final String CLASS_NAME = "com.qq.e.ads.interstitial.InterstitialAD";
	/**
	 * 0.没有加载
	 * 1.正在加载中
	 * 2.预加载完成
	 * 3.正在播放
	 * 4.广告获取失败
	 */
	public int statusCode = 0;

	public GDTInterstitial(String platformKey, String blockId, String ourBlockId, int priceLevel) {
		super(platformKey, blockId, ourBlockId, priceLevel);
	}

	@Override
	public void preload(final Activity activity, String appid, String blockId, String placementId, final String ourBlockId, final InterstitialAdEventListener listener) {
        Logger.debug(TAG, "preload GDT : [appKey=" + appid + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        if (checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appid)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity)) {
            return;
        }
		mAppkey = appid;
		mBlockId = blockId;
		reportEvent("03");
		// Status 1 and the 03 report are set on every valid preload, whichever branch below runs.
		statusCode = 1;

		// On the reload path, loadAD is called directly on the main looper and posted through
		// runOnUiThread from any other thread.
		if (mInterstitialAD!=null){
			if (Looper.myLooper() == Looper.getMainLooper()){
				mInterstitialAD.loadAD();
			}else{
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mInterstitialAD.loadAD();
					}
				});
			}
		}else if (mCreating.compareAndSet(false, true)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					mInterstitialAD = new InterstitialAD(activity,mAppkey, mBlockId);
					// The listener is attached before loadAD, so the callbacks of the first load
					// reach GDTListener.
					mGdtListener = new GDTListener();
					mInterstitialAD.setADListener(mGdtListener);
					mInterstitialAD.loadAD();
				}
			}).start();
		}
    }

	@Override
	public void show(final Activity activity, String blockId, String ourBlockId) {
        Logger.debug(TAG, "GDT show: " + blockId + " " + ourBlockId);
        // An empty ourBlockId ends show before mOurBlockId is overwritten or anything is reported.
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)) {
            return;
        }
        this.mOurBlockId = ourBlockId;
		reportEvent("14");

		// mInterstitialAD is created by preload's worker thread; before that the show fails.
		if (mInterstitialAD == null) {
			if (mListener != null) {
				mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "No ready but call show()");
			}
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()){
			mInterstitialAD.show(activity);
		}else{
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mInterstitialAD.show(activity);
				}
			});
		}

	}

    /**
     * 上报事件
     *
     * @param event 03：开始请求广告、04：广告缓存成功、05：广告播放开始、06：广告点击、07：广告关闭
     */
    private void reportEvent(String event) {
        // The reported platform name carries the price level when it is positive. For example,
        // level 2 gives "GDT2" and level 0 gives "GDT".
        String sourceId = NAME;
        if (platformPriceLevel > 0) {
            sourceId += platformPriceLevel;
        }
        AdStatReporter.ReportEvent er = new AdStatReporter.ReportEvent()
                .setEventType(event)
                .setPlatformName(sourceId)
                .setPlatformVersion(VERSION)
                .setBlockId(mOurBlockId);
        AdStatReporter.getInstance().report(er);
    }

	@Override
    public int getStatusCode(String ourBlockId) {
		return statusCode;
	}

	public class GDTListener implements InterstitialADListener{

        @Override
        public void onADReceive() {
            statusCode = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
        	Logger.warn(TAG,"GDT errorcode： "+adError.getErrorCode() + "   " + adError.getErrorMsg());
            statusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + adError.getErrorCode() + "   message:" + adError.getErrorMsg());
            }
        }

        /**
         * onADOpened sets status 3 and notifies the listener. The 05 play-start report is sent
         * separately from onADExposure.
         */
        @Override
        public void onADOpened() {
            statusCode = 3;
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onADExposure() {
            reportEvent("05");
        }

        @Override
        public void onADClicked() {
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }
    }
	
}
