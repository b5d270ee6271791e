package com.valretix.bannertemp.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valretix.adutil.network.NetworkManager;
import com.valretix.adutil.parser.BaseStrokeContent;
import com.valretix.adutil.parser.BlockConfig;
import com.valretix.adutil.parser.PlatformConfig;
import com.valretix.bannertemp.strategy.BannerChooseStrategy;
import com.valretix.common.utils.DeviceUtils;
import com.valretix.common.utils.Logger;
import com.valretix.core.SdkContext;
import com.valretix.core.RequestCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.AdConfigManager2;
import app.core.BannerItem;
import app.core.ConfigProcessor;

/**
 * Builds banner candidate sets for a block from the cached configuration, and triggers reloads of
 * that configuration.
 */
public class BannerConfigProcessor {

	private static final String LOG_TAG = "ValretixAds_"
			+ BannerConfigProcessor.class.getSimpleName();

	private BannerConfigCache configCache;

	/**
	 * 根据全局配置判断横幅广告是否开启
	 */
	public boolean isEnabled() {
		// A missing cache or global config counts as enabled. Only a global config that is
		// explicitly not open turns banners off.
		BannerConfigCache configCache = getConfigCache();

		if (configCache != null) {
			BaseStrokeContent baseStrokeContent = configCache.getGlobalConfig();
			if (baseStrokeContent != null) {
				if (!baseStrokeContent.isOpen()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Fetched lazily. A failed lookup leaves the field null, so the next call tries again. Uses
	 * the same processor id 7 as refreshConfig.
	 */
	private BannerConfigCache getConfigCache() {
		if (configCache == null) {
			try {
				configCache = (BannerConfigCache) AdConfigManager2
						.getInstance().getProcessor(7, null);
			} catch (Exception e) {
				configCache = null;
				e.printStackTrace();
			}
		}
		return configCache;
	}

	/**
	 * The callback always gets exactly one answer. When offline it gets error code 0 and no load
	 * is started.
	 */
	public void refreshConfig(String sdkVersion,
			@NonNull final RefreshCallback callback) {
		if (!isNetworkAvailable()) {
			callback.onError(0, "Network unavailable");
			return;
		}
		AdConfigManager2.getInstance().loadAdConfig(7,
				sdkVersion, new RequestCallback() {
			@Override
			public void onComplete(Object... args) {
				callback.onComplete();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				Logger.warn(LOG_TAG,
						"Failed to load banner AD configuration. [errorCode="
								+ errorCode + ", errorMsg=" + errorMsg
								+ "]");
				callback.onError(errorCode, errorMsg);
			}
		});
	}

	/**
	 * Event 1703 is reported only when a context exists but the device is offline; a missing
	 * context is only logged.
	 */
	private boolean isNetworkAvailable() {
		if (SdkContext.appContext == null) {
			Logger.error(LOG_TAG,
					"SdkContext.appContext is null!!");
			return false;
		}
		if (!DeviceUtils
				.isNetworkAvailable(SdkContext.appContext)) {
			Logger.warn(LOG_TAG, "Network connection failed");
			reportError("1703", "");
			return false;
		}
		return true;
	}

	private void reportError(String errorCode, @Nullable String blockId) {
		NetworkManager.NetworkEvent networkEvent = new NetworkManager.NetworkEvent()
				.setEventType(errorCode);
		// Without a block id the event carries only its type.
		if (!TextUtils.isEmpty(blockId)) {
			networkEvent.setBlockId(blockId);
		}
		NetworkManager.getInstance().reportConfigEvent(networkEvent);
	}

	public interface RefreshCallback {
		void onComplete();

		void onError(int errorCode, String errorMsg);
	}

	/**
	 * Never returns null. An unavailable cache or the Error type yields an empty set.
	 */
	public Set<BannerItem> getConfigs(String blockId,
			BannerChooseStrategy.Type type) {
		BannerConfigCache configProcessor = getConfigCache();
		if (configProcessor == null) {
			Logger.error(LOG_TAG, "The config processor is null");
			return new HashSet<>();
		}
		switch (type) {
			case Prior:
				return collectPriorConfigs(blockId, configProcessor);
			case Normal:
				return collectNormalConfigs(blockId, configProcessor);
		}
		return new HashSet<>();
	}

	/**
	 * An unknown block id, or a block without prior entries, gives an empty set. Each entry's name
	 * must be a key in the third-party app map.
	 */
	private Set<BannerItem> collectPriorConfigs(String blockId,
			ConfigProcessor configProcessor) {
		Map<String, PlatformConfig> thirdPartyAppMap = configProcessor
				.getThirdPartyAppMap();
		Map<String, BlockConfig> thirdBlockMap = configProcessor
				.getThirdBlockMap();
		BaseStrokeContent baseStrokeContent = configProcessor
				.getGlobalConfig();

		Set<BannerItem> priorConfigs = new HashSet<>();

		BlockConfig blockConfig = thirdBlockMap == null ? null : thirdBlockMap.get(blockId);
		if (blockConfig != null) {
			List<BlockConfig.PriorConfig> priorConfigList = blockConfig.getPriorConfigs();
			if (priorConfigList == null) {
				Logger.debug(LOG_TAG, "getPriorConfig():"
						+ "blockConfigs is null");
				return priorConfigs;
			}
			Logger.debug(LOG_TAG,
					"getPriorConfig() --> config is empty : "
							+ priorConfigList.isEmpty());
			for (BlockConfig.PriorConfig priorConfig : priorConfigList) {
				String name = priorConfig.getName();
				String placementId = priorConfig.getPlacementId();
				String sourceId = thirdPartyAppMap.get(name).getSourceId();
				String appId = thirdPartyAppMap.get(name).getAppId();

				int showLimit = priorConfig.getShowLimit();
				int count = priorConfig.getCount();
				// Every item takes its priority from the global config, not from the entry. The
				// item's block id is set to the platform name.
				int priority = baseStrokeContent.getPriority();
				BannerItem bannerItem = new BannerItem()
						.setType(BannerChooseStrategy.Type.Prior)
						.setBlockId(name).setSdkName(sourceId)
						.setPlatformId(appId).setPlacementId(placementId)
						.setShowLimit(showLimit).setPriority(priority);
				bannerItem.setCount(count);
				priorConfigs.add(bannerItem);

			}
		}
		return priorConfigs;

	}

	/**
	 * Same lookup as the prior path, but each accepted rate becomes the item's weight for weighted
	 * random choice.
	 */
	private Set<BannerItem> collectNormalConfigs(String blockId,
			ConfigProcessor configProcessor) {
		Map<String, PlatformConfig> thirdPartyAppMap = configProcessor
				.getThirdPartyAppMap();
		Map<String, BlockConfig> thirdBlockMap = configProcessor
				.getThirdBlockMap();
		BaseStrokeContent baseStrokeContent = configProcessor
				.getGlobalConfig();
		Set<BannerItem> normalConfigs = new HashSet<>();

		BlockConfig blockConfig = thirdBlockMap == null ? null : thirdBlockMap.get(blockId);
		if (blockConfig != null) {
			List<BlockConfig.NormalConfig> normalConfigList = blockConfig.getNormalConfigs();
			if (normalConfigList == null) {
				Logger.debug(LOG_TAG, "getNormalConfig():"
						+ "blockConfigs is null");
				return normalConfigs;
			}
			Logger.debug(LOG_TAG,
					"getNormalConfig() --> config is empty : "
							+ normalConfigList.isEmpty());
			for (BlockConfig.NormalConfig normalConfig : normalConfigList) {
				String name = normalConfig.getName();
				String appId = thirdPartyAppMap.get(name).getAppId();
				String sourceId = thirdPartyAppMap.get(name).getSourceId();
				String placementId = normalConfig.getPlacementId();
				double rate = normalConfig.getRate();
				int showLimit = normalConfig.getShowLimit();
				int priority = baseStrokeContent.getPriority();
				// Only rates within (0, 1] are accepted
				if (rate <= 0.0 || rate > 1.0) {
					Logger.warn(LOG_TAG,
							"Config isn't pass rate judge : [rate=" + rate
									+ ", name=" + name + "]");
					// Each rejected entry reports 1705 with the requested block id and is left
					// out; the remaining entries are still collected.
					reportError("1705", blockId);
					continue;
				}
				BannerItem bannerItem = new BannerItem()
						.setType(BannerChooseStrategy.Type.Normal)
						.setBlockId(name).setSdkName(sourceId)
						.setPlatformId(appId).setPlacementId(placementId)
						.setShowLimit(showLimit).setPriority(priority);
				bannerItem.setWeight(rate);
				normalConfigs.add(bannerItem);
			}
		}
		return normalConfigs;
	}

	/**
	 * Reads the field directly, so the cache must already have been loaded through getConfigCache.
	 */
	public boolean isBlocked(String blockId) {
		boolean isBlocked = !configCache.canShow(blockId);
		return isBlocked;
	}

}
