package com.valretix.bannertemp.config;

import android.text.TextUtils;

import com.valretix.adutil.network.NetworkManager;
import com.valretix.adutil.parser.AppBlockInfo;
import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.AppBlockConfig;
import com.valretix.adutil.parser.ThirdPartyInfo;
import com.valretix.adutil.parser.ServerInfo;
import com.valretix.adutil.parser.ExposureRecord;
import com.valretix.common.utils.LocalStorage;
import com.valretix.common.utils.Logger;
import com.valretix.core.SdkContext;
import com.valretix.core.helper.ExposureHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ConfigProcessor;

/**
 * Holds the parsed banner configuration. The list setters fill their maps only once; later calls
 * are ignored while the map exists.
 */
public class BannerConfigCache extends ConfigProcessor {

	private static final String LOG_TAG = "ValretixAds_"
			+ BannerConfigCache.class.getSimpleName();

	private Map<String, AppBlockInfo> adConfigs;
	private Map<String, AppBlockConfig> blockConfigs;
	private Map<String, ThirdPartyInfo> platformConfigs;
	private GlobalConfig globalConfig;
	private ServerInfo sdkConfig;
	private AdData adData;

	public BannerConfigCache() {
	}

	@Override
	public void setAdData(AdData adData) {
		// A null value keeps the previous data.
		if (adData == null) {
			return;
		}
		this.adData = adData;
	}

	@Override
	public AdData getAdData() {
		return adData;
	}

	@Override
	public void setGlobalConfig(GlobalConfig baseStrokeContent) {
		if (baseStrokeContent == null) {
			return;
		}
		baseStrokeContent.setAppkey(SdkContext.appKey);
		// Any status outside 0..1 is reset to 1.
		int data = baseStrokeContent.getSupportNetworkType();
		if (data < 0 || data > 1) {
			baseStrokeContent.setSupportNetworkType(1);
		}
		// The cache duration is at least 30 minutes
		if (baseStrokeContent.getLifeCycle() < 1000 * 60 * 30) {
			// 1000 * 60 * 30 = 1,800,000 ms.
			baseStrokeContent.setLifeCycle(1000 * 60 * 30);
		}
		// The normalized config is stored under "banner_global_config" before it becomes the
		// in-memory value.
		baseStrokeContent.setTimeStamp(System.currentTimeMillis());
		LocalStorage.putString("banner_global_config",
				baseStrokeContent.encode(null).toString());
		this.globalConfig = baseStrokeContent;
	}

	@Override
	public GlobalConfig getGlobalConfig() {
		return globalConfig;
	}

	@Override
	public void setAppBlockIdList(List<AppBlockInfo> adConfigs) {
		// An empty list leaves the map null, so a later non-empty list can still fill it. Entries
		// with an empty block id are dropped, and a repeated id keeps the last entry.
		if (adConfigs.isEmpty()) {
			return;
		}
		if (this.adConfigs == null) {
			this.adConfigs = new HashMap<>();
			for (AppBlockInfo adConfig : adConfigs) {
				if (!TextUtils.isEmpty(adConfig.getBlockId())) {
					this.adConfigs.put(adConfig.getBlockId(), adConfig);
				}
			}
		}
	}

	@Override
	public Map<String, AppBlockInfo> getAppBlockMap() {
		return adConfigs;
	}

	@Override
	public void setThirdPartyAppInfo(List<ThirdPartyInfo> configs) {
		if (configs.isEmpty()) {
			return;
		}
		if (platformConfigs == null) {
			platformConfigs = new HashMap<>();
			for (ThirdPartyInfo platformConfig : configs) {
				if (!TextUtils.isEmpty(platformConfig.getName())) {
					this.platformConfigs
							.put(platformConfig.getName(), platformConfig);
				}
			}
		}
	}

	@Override
	public Map<String, ThirdPartyInfo> getThirdPartyAppMap() {
		return platformConfigs;
	}

	@Override
	public void setThirdBlockList(List<AppBlockConfig> configs) {
		if (configs.isEmpty()) {
			return;
		}
		if (blockConfigs == null) {
			blockConfigs = new HashMap<>();
			for (AppBlockConfig blockConfig : configs) {
				if (!TextUtils.isEmpty(blockConfig.getBlockId())) {
					this.blockConfigs.put(blockConfig.getBlockId(), blockConfig);
				}
				// Records are created per block and per platform entry. Prior entries use the key
				// "banner" + name + "priorit" and normal entries use "banner" + name, so readers
				// must build the same strings.
				ExposureHelper.initRecord(blockConfig.getBlockId());
				List<AppBlockConfig.PriorityConfig> priorConfigs = blockConfig.getPrioritConfigs();
				if (priorConfigs != null && !priorConfigs.isEmpty()) {
					for (AppBlockConfig.PriorityConfig priConfig : priorConfigs) {
						if (priConfig == null) {
							continue;
						}
						ExposureHelper
								.initRecord("banner"
										+ priConfig.getThirdPartyName()
										+ "priorit");
					}
				}
				List<AppBlockConfig.GeneralConfig> normalConfigs = blockConfig.getGeneralConfigs();
				if (normalConfigs != null && !normalConfigs.isEmpty()) {
					for (AppBlockConfig.GeneralConfig priConfig : normalConfigs) {
						if (priConfig == null) {
							continue;
						}
						ExposureHelper.initRecord("banner"
								+ priConfig.getThirdPartyName());
					}
				}
			}
		}
	}

	@Override
	public Map<String, AppBlockConfig> getThirdBlockMap() {
		return blockConfigs;
	}

	@Override
	public void setServerInfo(ServerInfo configs) {
		// The first non-null value is kept.
		if (configs != null && sdkConfig == null) {
			this.sdkConfig = configs;
		}
	}

	@Override
	public ServerInfo getServerInfo() {
		return sdkConfig;
	}

	/**
	 * Returns false for an empty id, a missing record or config, or a limit that is not a number.
	 * A limit of "0" means no limit. With a limit of "3", impression counts 0 to 2 may show; at 3,
	 * event 1704 is reported and false is returned.
	 */
	public boolean canShow(String blockId) {
		if (TextUtils.isEmpty(blockId)) {
			Logger.error(LOG_TAG, "blockId is null");
			return false;
		}
		ExposureRecord record = ExposureHelper.getRecord(blockId);
		Logger.debug(LOG_TAG, "showLimit-->" + record);
		if (record != null && adConfigs != null && !adConfigs.isEmpty()) {
			AppBlockInfo adConfig = adConfigs.get(blockId);
			if (adConfig != null) {
				try {
					Logger.verbose(LOG_TAG, "impression: " + record.getImpressionCount()
							+ " showLimit：" + adConfig.getShowLimit());
					if ("0".equals(adConfig.getShowLimit())) {
						return true;
					}
					if (record.getImpressionCount() < Integer.valueOf(adConfig.getShowLimit())) {
						return true;
					} else {
						NetworkManager.NetworkEvent event = new NetworkManager.NetworkEvent()
								.setBlockId(blockId)
								.setEventType("1704");
						NetworkManager.getInstance().reportEvent(event);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
}
