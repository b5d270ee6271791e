/*
 * Singleton that carries data from the ad caller to InterstitialNativeActivity and relays the
 * activity's events back to the caller's listener. A show method stores the entry, an optional
 * fragment and the listener in fields, then starts the activity, which reads them through the
 * getters in onCreate. The activity reports events through onAdShow, onAdClick, onAdClose and
 * onAdFailed, which are passed to the stored listener. There is one instance with one set of
 * fields, so each show call replaces the data and listener of the previous one.
 */
package com.valretix.platform.interstitialnative;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeAdEntry;
import com.valretix.listener.InterstitialAdEventListener;

import java.lang.ref.WeakReference;

/**
 * Used for show interacte native
 */
public class InterstitialNativeManager {

    private static InterstitialNativeManager sInstance;

    private static final String TAG = "ValretixAds_" + InterstitialNativeManager.class.getSimpleName();

    private NativeAdEntry mNativeCustomBean;

    /**
     * Set only by the deprecated showAd and returned by getTTNativeAd.
     */
    private Object mUpcomingTTNativeAd;

    /**
     * Set only by showToutiao. The activity reads it only when its fragment extra is true.
     */
    private Fragment mShowingFragment;

    private InterstitialAdEventListener mInterstitialAdEventListener;

    /**
     * Weak so the manager does not keep a finished activity alive.
     */
    private WeakReference<Activity> cachedYSInsertActivity;

    private InterstitialNativeManager() {
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from creating two instances.
     */
    public static InterstitialNativeManager getInstance() {
        if (sInstance == null) {
            synchronized (InterstitialNativeManager.class) {
                if (sInstance == null) {
                    sInstance = new InterstitialNativeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Any Throwable from startActivity, such as an undeclared activity, is reported to the
     * listener as SHOW_ERROR. Callers set mNativeCustomBean first, because its blockId is read
     * here.
     */
    private void tryStartActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Throwable t) {
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdFailed(mNativeCustomBean.blockId, ValretixAdsError.SHOW_ERROR, "Start InterstitialNativeActivity Error!");
            }
        }
    }

    /**
     * Show Toutiao native
     *
     * @param nativeCustomBean
     * @param fragment
     * @param insertAdEventListener
     */
    public void showToutiao(Activity activity, NativeAdEntry nativeCustomBean,
                            ToutiaoFragment fragment, InterstitialAdEventListener insertAdEventListener) {
        // The fields must be set before the activity starts, because it reads them in onCreate.
        mNativeCustomBean = nativeCustomBean;
        mShowingFragment = fragment;
        mInterstitialAdEventListener = insertAdEventListener;
        final Intent intent = new Intent(activity, InterstitialNativeActivity.class);
        intent.putExtra(InterstitialNativeActivity.KEY_IS_USE_FRAGMENT, true);
        tryStartActivity(activity, intent);
    }

    /**
     * Show native
     *
     * @param activity
     * @param nativeCustomBean
     * @param insertAdEventListener
     */
    public void showAd(final Activity activity, final NativeAdEntry nativeCustomBean,
                       final InterstitialAdEventListener insertAdEventListener) {
        mNativeCustomBean = nativeCustomBean;
        mInterstitialAdEventListener = insertAdEventListener;
        final Intent intent = new Intent(activity, InterstitialNativeActivity.class);
        intent.putExtra(InterstitialNativeActivity.KEY_IS_USE_FRAGMENT, false);
        tryStartActivity(activity, intent);
    }

    @Deprecated
    public void showAd(final Activity activity,
                       final NativeAdEntry nativeCustomBean,
                       final Object nativeAdExpress,
                       final InterstitialAdEventListener insertAdEventListener) {

        // A null express object fails at once and leaves the stored state unchanged.
        if (nativeAdExpress == null) {
            if (insertAdEventListener != null) {
                insertAdEventListener.onAdFailed(nativeCustomBean.blockId, ValretixAdsError.SHOW_ERROR, "Start YS_Activity Error!");
            }
            return;
        }

        mNativeCustomBean = nativeCustomBean;
        mUpcomingTTNativeAd = nativeAdExpress;
        mInterstitialAdEventListener = insertAdEventListener;
        try {
            Intent intent = new Intent(activity, InterstitialNativeActivity.class);
            // Always true here, because null returned early.
            intent.putExtra(InterstitialNativeActivity.KEY_FROM_TT, mUpcomingTTNativeAd != null);
            activity.startActivity(intent);
        } catch (Throwable t) {
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdFailed(mNativeCustomBean.blockId, ValretixAdsError.SHOW_ERROR, "Start YS_Activity Error!");
            }
        }

    }

    /**
     * Called from the activity's forwarding listener. Events are dropped when no listener was
     * given.
     */
    public void onAdShow(String blockId, String ourPlatformName) {
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdShow(blockId, ourPlatformName);
        }
    }

    public void onAdFailed(String blockId, ValretixAdsError errorCode, String errorDetail) {
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdFailed(blockId, errorCode, errorDetail);
        }
    }

    public void onAdClick(String blockId) {
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClick(blockId);
        }
    }

    public void onAdClose(String blockId) {
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClose(blockId);
        }
    }

    public NativeAdEntry getNativeCustomBean() {
        return mNativeCustomBean;
    }

    public Object getTTNativeAd() {
        return mUpcomingTTNativeAd;
    }

    public Fragment getShowingFragment() {
        return mShowingFragment;
    }

    /**
     * Called from the activity's initData.
     */
    public void setActivity(Activity activity) {
        cachedYSInsertActivity = new WeakReference<>(activity);
    }

    /**
     * Returns null before any activity has registered, or after the registered activity has been
     * collected.
     */
    public Activity getActivity() {
        if (cachedYSInsertActivity == null) {
            return null;
        }
        return cachedYSInsertActivity.get();
    }

}
