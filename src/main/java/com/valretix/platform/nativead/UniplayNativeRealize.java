/*
 * Loads native ads from the Uniplay AdNative SDK through one process-wide singleton, one block id
 * at a time. init records the listener and app key for a block id and appends the id to a FIFO.
 * The main-looper handler loads the head of that FIFO, and each SDK callback removes the head and
 * posts the next load, so only one load runs at a time. A received ad is copied into a
 * NativeAdBean and its images are fetched by NativeDownloadManager; only then is it put in
 * NativeAdCache and the block's listener told onCacheReady. show and click pass an integer parsed
 * from their string argument back to AdNative.
 */
package com.valretix.platform.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.core.NativeDownloadManager;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeAdCache;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.common.utils.Logger;
import com.valretix.core.bean.NativeClickInfo;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.listener.NativeDownloadListener;
import com.uniplay.adsdk.AdNative;
import com.uniplay.adsdk.AdNativeListener;
import com.uniplay.adsdk.NativeAdInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class UniplayNativeRealize {
    public static final String NAME = "Uniplay";
    public static final String VERSION = "5.7.4";

    private static final String TAG = "ValretixAds_UniplayNativeRealize";
    /**
     * The only message the handler acts on: load the block id at the head of mDownloadList.
     */
    private final static int DOWNLOAD_NEXT_ONE = 1;
    private Handler mHandler;
    private static UniplayNativeRealize sInstance;
    private Context mContext;
    /**
     * Listener per block id; init keeps the first listener registered for a block and ignores
     * later ones for the same id.
     */
    private Map<String, InterstitialAdEventListener> mListenerMap = Collections.synchronizedMap(new HashMap<>());//多线程map
    /**
     * Block ids waiting to load, in call order; the head stays in the list while its load is in
     * flight. init appends unconditionally, so the same id can be queued and loaded more than
     * once.
     */
    private LinkedList<String> mDownloadList = new LinkedList<>();
    /**
     * App key per block id, looked up by the handler; as with the listener, the first key given
     * for a block is kept.
     */
    private HashMap<String, String> appidMap = new HashMap<>();

    private UniplayNativeRealize() {
        handler();
    }

    public static synchronized UniplayNativeRealize getInstance() {
        if (sInstance == null) {
            sInstance = new UniplayNativeRealize();
        }
        return sInstance;
    }

    private void handler() {
        if (mHandler == null) {
            // Bound to the main looper, so every loadAd call starts on the main thread; the
            // message is handled in dispatchMessage before delegating to super.
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    switch (msg.what) {
                        case DOWNLOAD_NEXT_ONE:
                            if (!mDownloadList.isEmpty()) {
                                // Peek, not remove: the head leaves the list only in an SDK
                                // callback, and that is what holds back the next load.
                                String blockId = mDownloadList.getFirst();
                                String appId = appidMap.get(blockId);
                                if (!TextUtils.isEmpty(blockId)) {
                                    loadAd(blockId, appId);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    super.dispatchMessage(msg);
                }
            };
        }
    }

    public void init(Context mContext, String appKey, String blockId, InterstitialAdEventListener listener) {
        this.mContext = mContext;
        if (!mListenerMap.containsKey(blockId)) {
            mListenerMap.put(blockId, listener);
        }
        if (!appidMap.containsKey(blockId)) {
            appidMap.put(blockId, appKey);
        }
        // Posts only when the list goes from empty to one entry. Example: init(A) then init(B)
        // before A answers: A makes the size 1 and is posted; B makes it 2 and waits until A's
        // callback removes A and posts again.
        mDownloadList.add(blockId);
        if (mDownloadList.size() == 1) {
            Message message = new Message();
            message.what = DOWNLOAD_NEXT_ONE;
            mHandler.sendMessage(message);
        }
    }

    private void loadAd(final String blockId, String appKey) {
        Logger.debug(TAG, "loadAd:" + blockId + "   " + appKey);

        // The SDK is initialised again with each block's own app key before every load.
        AdNative.getInstance().init(mContext, appKey);
        AdNative.getInstance().loadAdNativeData(new AdNativeListener() {
            @Override
            public void onAdFailed(String reason) {
                Logger.info(TAG, "onAdFailed:" + reason);
                // The queue is advanced before the listener is notified, on failure just as on
                // success.
                if (!mDownloadList.isEmpty()) {
                    mDownloadList.removeFirst();
                    Message message = new Message();
                    message.what = DOWNLOAD_NEXT_ONE;
                    mHandler.sendMessage(message);
                }
                if (mListenerMap.containsKey(blockId))
                    mListenerMap.get(blockId).onAdFailed(blockId, ValretixAdsError.INTERNAL_ERROR, reason);
            }

            @Override
            public void onAdRecieved(String str, NativeAdInfo mNativeAdInfo) {
                Logger.info(TAG, "onAdRecieved");
                if (!mDownloadList.isEmpty()) {
                    mDownloadList.removeFirst();
                    Message message = new Message();
                    message.what = DOWNLOAD_NEXT_ONE;
                    mHandler.sendMessage(message);
                }
                // A null info still advances the queue but sends no callback to the listener.
                if (mNativeAdInfo != null) {
                    Logger.info(TAG, "icon：" + mNativeAdInfo.getIcon_url() + "   image:" + mNativeAdInfo.getImage_url()
                            + "   title:" + mNativeAdInfo.getTitle() + "   desc:" + mNativeAdInfo.getDesc());

                    NativeAdBean adBean = new NativeAdBean();
                    adBean.platformName = (UniplayNativeRealize.NAME);
                    adBean.iconUrl = (mNativeAdInfo.getIcon_url());
                    adBean.imageUrl = (mNativeAdInfo.getImage_url());
                    adBean.title = (mNativeAdInfo.getTitle());
                    adBean.desc = (mNativeAdInfo.getDesc());
                    adBean.extraInfo = "";
                    // The SDK index as text; show and click turn their argument back into an int
                    // with Integer.valueOf.
                    adBean.adId = (String.valueOf(mNativeAdInfo.getIndex()));
                    adBean.blockId = blockId;
                    // The listener hears onCacheReady only after the image download succeeds and
                    // the bean is cached. A download failure is reported as INTERNAL_ERROR even
                    // though the SDK returned an ad.
                    NativeDownloadManager.getInstance().download(mContext, blockId, adBean, new NativeDownloadListener() {
                        @Override
                        public void onDownloadSucceeded(NativeAdBean nativeAdBean) {
                            NativeAdCache.getInstance().put(blockId, nativeAdBean);
                            if (mListenerMap.containsKey(blockId))
                                mListenerMap.get(blockId).onCacheReady(blockId);
                        }

                        @Override
                        public void onDownloadFailed(NativeAdBean nativeAdBean) {
                            if (mListenerMap.containsKey(blockId))
                                mListenerMap.get(blockId).onAdFailed(blockId, ValretixAdsError.INTERNAL_ERROR, "Platform return success, but image or icon download failed.");
                        }
                    });
                }
            }
        });
    }

    public void show(String str) {
        Logger.debug(TAG, "show:" + str);
        try {
            // A non-numeric argument throws NumberFormatException, which is printed, and nothing
            // is displayed.
            AdNative.getInstance().onDisplay(Integer.valueOf(str));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void click(String str) {
        Logger.debug(TAG, "click:" + str);
        try {
            AdNative.getInstance().setOnClickListener(Integer.valueOf(str));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click(String str, NativeClickInfo uniplayNativeAdParams) {
        Logger.debug(TAG, "new click:" + str);
        try {
            // Passes the down and up touch coordinates along with the index; a null
            // NativeClickInfo throws inside the try and is caught by the general Exception catch.
            AdNative.getInstance().setOnClickListener(Integer.valueOf(str), uniplayNativeAdParams.downX, uniplayNativeAdParams.downY, uniplayNativeAdParams.upX, uniplayNativeAdParams.upY);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
