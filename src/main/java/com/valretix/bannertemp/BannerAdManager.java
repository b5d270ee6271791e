/*
 * Singleton front for banner ads that ties a BannerPlatformManager, which loads, holds and shows
 * ads per block id, to a BannerConfigProcessor, which supplies per-block platform configs and
 * display limits. Creating the instance sends an event to NetworkManager carrying only an app key.
 * When the config processor is enabled, loadAd refreshes config first and then pushes the block's
 * prior and normal platform configs into the manager before loading; otherwise it pushes them only
 * for a block the manager does not yet know. showAd checks the block's limit and readiness,
 * reports a block event and then shows. Both wrap caller listeners in proxies that log and
 * tolerate a null listener.
 */
package com.valretix.bannertemp;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.ValretixBannerAd;
import com.valretix.adutil.network.AdReporter;
import com.valretix.adutil.network.NetworkManager;
import com.valretix.bannertemp.config.BannerConfigProcessor;
import com.valretix.bannertemp.strategy.BannerChooseStrategy;
import com.valretix.common.utils.Logger;
import com.valretix.core.helper.ExposureHelper;

import java.util.Set;

import app.core.BannerPlatformManager;
import app.core.PlatformConfig;
import app.core.PlatformFactory;
import app.core.PlatformPool;

public class BannerAdManager {
    private static final String LOG_TAG =  "" + BannerAdManager.class.getSimpleName();
    /**
     * Created once by getInstance under a lock on the class, then shared by every caller.
     */
    private static BannerAdManager instance;
    private BannerPlatformManager platformManager;
    private BannerConfigProcessor configProcessor;

    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    // Constructing the manager also runs requestConfig, so the first getInstance
                    // call sends a network report.
                    instance = new BannerAdManager(new BannerPlatformManager(new PlatformFactory(), new PlatformPool()), new BannerConfigProcessor());
                }
            }
        }
        return instance;
    }

    private BannerAdManager(BannerPlatformManager iPlatformManager, BannerConfigProcessor iConfigProcessor) {
        Logger.info("", "version:4.4.2 product:ValretixBannerAd");
        Logger.info(LOG_TAG, "");
        Logger.debug(LOG_TAG, "Platform list : " + iPlatformManager.getPlatformList());
        this.configProcessor = iConfigProcessor;
        this.platformManager = iPlatformManager;
        // Passes "15" as the app key with no block id; the block-level report is sent later from
        // showAd.
        requestConfig("15");
    }

    public void loadAd(@NonNull final String blockId, @NonNull final Activity cx, @Nullable final ValretixBannerAd.AdLoadListener listener) {
        // The proxy is built before branching, so both success and failure reach the caller
        // through the same logging wrapper, even when listener is null.
        final ValretixBannerAd.AdLoadListener loadListener = new LoadListenerProxy(listener);
        // When enabled, every load waits on a config refresh, and the refreshed configs replace
        // the manager's for this block (forceAll true). On a refresh error no load is attempted
        // and the caller gets code 500101.
        if (configProcessor.isEnabled()) {
            configProcessor.refreshConfig(platformManager.getPlatformList(), new BannerConfigProcessor.RefreshCallback() {
                @Override
                public void onComplete() {
                    updatePlatforms(blockId, true);
                    platformManager.loadAd(blockId, cx, loadListener);
                }

                @Override
                public void onError(int errorCode, String msg) {
                    Logger.info(LOG_TAG, "refresh config Failed, errorCode=" + errorCode + ",msg=" + msg);
                    loadListener.onAdLoadFailed(blockId, 500101 , "Data error from server."); // 数据错误
                }
            });
        } else {
            // Without a refresh, configs are copied only the first time a block id is seen, and
            // later loads reuse what the manager already holds.
            updatePlatforms(blockId, false);
            platformManager.loadAd(blockId, cx, loadListener);
        }
    }

    private void updatePlatforms(String blockId, boolean forceAll) {
        // With forceAll false this returns early for a known block; otherwise the Prior set and
        // then the Normal set are read and handed to the manager in that order, with forceAll
        // passed through.
        if (!forceAll) {
            boolean hasBlockId = platformManager.hasBlock(blockId);
            if (hasBlockId) {
                return;
            }
        }
        Set<PlatformConfig> priorConfigs = configProcessor.getConfigs(blockId, BannerChooseStrategy.Type.Prior);
        Set<PlatformConfig> normalConfigs = configProcessor.getConfigs(blockId, BannerChooseStrategy.Type.Normal);
        platformManager.setPlatformConfigs(blockId, BannerChooseStrategy.Type.Prior, priorConfigs, forceAll);
        platformManager.setPlatformConfigs(blockId, BannerChooseStrategy.Type.Normal, normalConfigs, forceAll);
    }

    public void showAd(@NonNull String blockId, @NonNull ViewGroup container, @NonNull Activity cx, @Nullable ValretixBannerAd.AdInteractionListener listener) {
        ValretixBannerAd.AdInteractionListener interactionListener = new InteractionListenerProxy(listener);
        // The limit check comes first, so a block over its limit reports 5003 and has clearBlock
        // called even if an ad is ready.
        if (configProcessor.isBlocked(blockId)) {
            Logger.warn(LOG_TAG, "It's over showLimit [blockId = " + blockId + "]");
            interactionListener.onAdError(blockId, 5003, "The impressions is out of limits." );
            platformManager.clearBlock(blockId);
            return;
        }
        boolean hasReady = isAdReady(blockId);
        // Only a ready block sends the block event (empty app key, this block id); a block that is
        // not ready reports 1001 and sends nothing.
        if (hasReady) {
            sendBlockRequest("", blockId);
            platformManager.showAd(blockId, container, cx, interactionListener);
        } else {
            Logger.warn(LOG_TAG, blockId + " no ready");
            interactionListener.onAdError(blockId, 1001 , "No AD ready.");
        }
    }

    public boolean isAdReady(String blockId) {
        return platformManager.isAdReady(blockId);
    }

    private void requestConfig(String appKey) {
        sendBlockRequest(appKey, null);
    }

    private void sendBlockRequest(String appKey, String ourBlockId) {
        NetworkManager.NetworkEvent networkEvent = new NetworkManager.NetworkEvent().setAppKey(appKey);
        // The block id is set only when non-empty, so requestConfig's null yields an app-key-only
        // event, and showAd's call yields an empty app key plus the block id.
        if (!TextUtils.isEmpty(ourBlockId)) {
            networkEvent.setBlockId(ourBlockId);
        }
        NetworkManager.getInstance().report(networkEvent);
    }

    /**
     * Logs each load outcome and forwards it only when the caller supplied a listener.
     */
    private class LoadListenerProxy implements ValretixBannerAd.AdLoadListener {

        private ValretixBannerAd.AdLoadListener delegate;

        LoadListenerProxy(ValretixBannerAd.AdLoadListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdLoaded(String ourBlockId) {
            Logger.info(LOG_TAG, "onAdLoaded [ourBlockId=" + ourBlockId + "]");
            if (delegate != null) {
                delegate.onAdLoaded(ourBlockId);
            }
        }

        @Override
        public void onAdLoadFailed(String ourBlockId, int errorCode, String msg) {
            Logger.info(LOG_TAG, "onAdLoadFailed [ourBlockId=" + ourBlockId + ",errorCode=" + errorCode + ",msg=" + msg + "]");
            if (delegate != null) {
                delegate.onAdLoadFailed(ourBlockId, errorCode, msg);
            }
        }
    }

    /**
     * Forwards the same way as LoadListenerProxy, with one extra step: onAdDisplay records an
     * impression through ExposureHelper before forwarding.
     */
    private class InteractionListenerProxy implements ValretixBannerAd.AdInteractionListener {

        private ValretixBannerAd.AdInteractionListener delegate;

        InteractionListenerProxy(@Nullable ValretixBannerAd.AdInteractionListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdClicked(String ourBlockId) {
            Logger.info(LOG_TAG, "onAdClicked [ourBlockId=" + ourBlockId + "]");
            if (delegate != null) {
                delegate.onAdClicked(ourBlockId);
            }
        }

        @Override
        public void onAdDisplay(String ourBlockId) {
            // Recorded before the null check, so impressions count even when no caller listener
            // was given.
            ExposureHelper.addImpression(ourBlockId);
            Logger.info(LOG_TAG, "onAdDisplay [ourBlockId=" + ourBlockId + "]");
            if (delegate != null) {
                delegate.onAdDisplay(ourBlockId);
            }
        }

        @Override
        public void onAdClose(String ourBlockId) {
            Logger.info(LOG_TAG, "onAdClose [ourBlockId=" + ourBlockId + "]");
            if (delegate != null) {
                delegate.onAdClose(ourBlockId);
            }
        }

        @Override
        public void onAdError(String ourBlockId, int errorCode, String msg) {
            Logger.info(LOG_TAG, "onAdLoadFailed [ourBlockId=" + ourBlockId + ",errorCode=" + errorCode + ",msg=" + msg + "]");
            if (delegate != null) {
                delegate.onAdError(ourBlockId, errorCode, msg);
            }
        }
    }

    /**
     * Does nothing, so the singleton and its managers stay in place after a call.
     */
    public void release() {
    }

}
