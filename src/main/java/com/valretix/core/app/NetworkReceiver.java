/*
 * Single broadcast receiver for connectivity changes, registered on SdkContext.appContext. On each
 * change it passes the action string to the native, interstitial and video strategy managers. It
 * then passes the action to any cached Adx video, interstitial and native ad objects.
 */
package com.valretix.core.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.valretix.common.utils.Logger;
import com.valretix.core.SdkContext;
import com.valretix.core.strategy.InterstitialAdManager;
import com.valretix.core.strategy.NativeAdLoader;
import com.valretix.core.strategy.VideoAdStrategy;
import com.valretix.adx.AdxInterstitialManager;
import com.valretix.adx.AdxNativeSdk;
import com.valretix.adx.AdxVideoSdk;

/**
 * 维护网络状态变化的事件处理的广播监听器
 * 目前只分发网络切换通知，当网络断开、切换有无网之间时，通知处理。
 */
public class NetworkReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "ValretixAds_" + NetworkReceiver.class.getSimpleName();
    private static NetworkReceiver instance;

    private NetworkReceiver(){
    }

    /**
     * Registers at most one receiver, for CONNECTIVITY_ACTION only; repeat calls are ignored while
     * instance is set. SdkContext.appContext must already be set.
     */
    public static void register(){
        if(instance == null){
            instance = new NetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络切换
            SdkContext.appContext.registerReceiver(instance, filter);
        }
    }

    /**
     * instance is cleared only when unregistering succeeds. On failure the error is logged and
     * instance is left set, so register() will not add a second receiver.
     */
    public static void unregister(){
        try{
            if(instance != null){
                SdkContext.appContext.unregisterReceiver(instance);
                instance = null;
            }
        }catch(Exception e){
            Logger.warn(LOG_TAG, "NetworkStateReceiver unregister failed.");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(null == intent){
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Logger.info(LOG_TAG, "NetworkReceiver#onReceive: intent failed.");
            return;
        }

        // Managers are notified first in this fixed order, then cached ads. Cache entries are
        // looked up under fixed keys and cast to the matching Adx types.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Logger.info(LOG_TAG, "NetworkReceiver#onReceive: connectivity change.");

            // 网络发生变化，分发通知。
            NativeAdLoader.getInstance().onMessageReceived(action);

            //向配置策略分发通知
            InterstitialAdManager.getInstance().onConnectivityAction(action);

            //向策略控制器，分发消息
            VideoAdStrategy.getInstance().handleBroadcast(action);

            //向已缓存的视频、插屏、原生广告分发网络变化通知
            if(SdkContext.cache.size() > 0){
                if(SdkContext.cache.containsKey("dspvideo")){
                    ((AdxVideoSdk) SdkContext.cache.get("dspvideo")).onReceiveMessage(action);
                }
                if(SdkContext.cache.containsKey("dspinterstitial")){
                    ((AdxInterstitialManager) SdkContext.cache.get("dspinterstitial")).onNetworkChanged(action);
                }

                //可能有多个原生广告实例，逐个通知
                if(SdkContext.recentKeys.size() > 0){
                    // Native ads can have several instances, so each key in recentKeys that starts
                    // with "dspnative" is notified. For example, two such keys give two calls.
                    for(int i = 0; i < SdkContext.recentKeys.size(); i++){
                        String key = SdkContext.recentKeys.get(i);
                        if(key.startsWith("dspnative")){
                            ((AdxNativeSdk) SdkContext.cache.get(key)).onReceiveMessage(action);
                        }
                    }
                }
            }
        }
    }
}
