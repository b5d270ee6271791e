/*
 * Coordinates feed ad loading: it fetches an aggregation config with a 5 s timeout and validates
 * it into per-block lists of third-party platforms. For each loadAd call it starts preloads on
 * cached or newly created platform adapters, then routes their results back to the caller's weakly
 * held listener. Config state changes and most listener callbacks run in handleMessage on the
 * main-looper handler, while DeferredLoad threads poll the atomic config state until a pending
 * fetch ends. A result that arrives after the caller was already notified is cached per block and
 * served by the next loadAd call. init(context) must run before loadAd, because validation and
 * network checks use the stored context.
 */
package com.valretix.core.strategy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.ads.api.AdParams;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.ads.api.ValretixFeedAd;
import com.valretix.adutil.network.NetworkManager;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.app.WeakHandler;
import com.valretix.core.bean.AdRequestBean;
import com.valretix.core.bean.AggregationConfigBean.AppBlockConfig;
import com.valretix.core.bean.AggregationConfigBean.AppBlockInfo;
import com.valretix.core.bean.AggregationConfigBean.BlockConfig;
import com.valretix.core.bean.AggregationConfigBean.RealConfig;
import com.valretix.core.bean.AggregationConfigBean.ThirdPartyAppInfo;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AggregationConfigManager;
import app.core.FeedAdLoader;
import app.core.KeyBuilder;

/**
 * 信息流广告的全局管理类，控制信息流广告的整个请求流程。
 * 
 */
public class FeedAdStrategy implements WeakHandler.HandlerCallback {
	private static final String TAG = "AdSdk_FeedAdStrategy";
	/**
	 * 获取网络配置超时时长5s
	 */
	private static final long LOAD_TIMEOUT_MS = 5000L;
	/**
	 * 调用时间间隔7s
	 */
	private static final long CALL_INTERVAL_MS = 7000L;
	/**
	 * 获取网络配置
	 */
	private static final int MSG_REQUEST_CONFIG = 0x100;
	/**
	 * 网络配置拉取成功
	 */
	private static final int MSG_CONFIG_SUCCESS = 0x101;
	/**
	 * 网络配置拉取失败
	 */
	private static final int MSG_CONFIG_FAILED = 0x102;
	/**
	 * 网络配置拉取超时
	 */
	private static final int MSG_CONFIG_TIMEOUT = 0x103;
	/**
	 * 准备加载广告位的广告
	 */
	private static final int MSG_LOAD_BLOCK = 0x200;
	/**
	 * 具体渠道方广告加载成功
	 */
	private static final int MSG_PLATFORM_LOADED = 0x201;
	/**
	 * 具体渠道方广告加载失败
	 */
	private static final int MSG_PLATFORM_FAILED = 0x202;
	/**
	 * 配置状态--无
	 */
	private static final int STATE_IDLE = 0;
	/**
	 * 配置状态--请求中
	 */
	private static final int STATE_REQUESTING = 1;
	/**
	 * 配置状态--就绪
	 */
	private static final int STATE_READY = 2;
	/**
	 * 配置状态--错误
	 */
	private static final int STATE_ERROR = 3;

	private static final int MAX_ADS_PER_BLOCK = 10;

	/**
	 * handler消息参数
	 */
	private static final String BLOCK_ID_KEY = "__Block_Id__";
	/**
	 * Config failures and the network checks in prepareLoad do not set this key, so their errors
	 * reach appendErrorJson with a null platform name.
	 */
	private static final String PLATFORM_NAME_KEY = "__Platform_Name__";
	private static final String ERROR_CODE_KEY = "__Error_Code__";
	private static final String ERROR_MSG_KEY = "__Error_Msg__";

	/**
	 * Created lazily by getInstance; the private constructor means every caller shares one handler
	 * and one set of maps.
	 */
	private static FeedAdStrategy instance;
	private Context context;
	private RealConfig config;
	/**
	 * Gates only the first-call log and event "15" in init, not the config fetch itself.
	 */
	private boolean configRequested = false;
	/**
	 * Set by requestConfig and handleMessage and polled in a loop by DeferredLoad threads, so it
	 * is held in an AtomicInteger.
	 */
	private AtomicInteger configState = new AtomicInteger(STATE_IDLE);
	/**
	 * Holds the last config failure; handleMessage sets it before switching to STATE_ERROR, and
	 * DeferredLoad then forwards it as a block error.
	 */
	private int errorCode = -1;
	private String errorMessage = "Unknown error!";
	/**
	 * A value of 0 means no loadAd call has been accepted yet; the throttle it drives is shared by
	 * all blocks.
	 */
	private long lastRequestTime = 0;
	/**
	 * Guards loadingFlags, pendingPreloadCounts and errorJsonBuilders when result messages,
	 * preload starts and adapter error callbacks update them.
	 */
	private Object lock = new Object();
	/**
	 * Every message posted through this handler is handled by handleMessage on the main thread.
	 */
	private Handler handler;

	/**
	 * 广告位id -> 广告位信息
	 */
	private Map<String, AppBlockInfo> appBlockInfos;
	/**
	 * 平台名 -> 第三方应用配置
	 */
	private Map<String, ThirdPartyAppInfo> thirdPartyInfos;
	/**
	 * 广告位id -> 可用的平台配置列表
	 */
	private Map<String, List<BlockConfig>> validBlockConfigs;

	/**
	 * Adapters reused across requests, stored under adapter.getId() and looked up by the key
	 * preloadPlatforms builds from name, appKey and third-party block id.
	 */
	private Map<String, BaseFeedAdAdapter> adapterCache;
	/**
	 * Block id to the ids of the adapters created for that block.
	 */
	private Map<String, Set<String>> adapterIdsByBlock;
	/**
	 * True while a block waits for its first result, false once that result has gone to the
	 * listener. When the flag is false, later results are cached instead.
	 */
	private HashMap<String, Boolean> loadingFlags;
	/**
	 * Pending config timeout; cleared by whichever runs first, the timeout itself or a loadConfig
	 * callback.
	 */
	private Runnable timeoutRunnable;
	private long startTime;
	/**
	 * 广告结果缓存
	 */
	private Map<String, PendingResults> pendingResults;
	/**
	 * 请求参数缓存
	 */
	private Map<String, AdParams> adRequests;
	/**
	 * 加载回调缓存，GC的时候会回收
	 */
	private Map<String, WeakReference<FeedAdLoadListener>> listeners;

	/**
	 * Preloads started for the block's current request minus the failures reported so far; errors
	 * reach the listener only when this reads zero.
	 */
	private Map<String, AtomicInteger> pendingPreloadCounts;
	/**
	 * Per-block accumulation of platform errors, emptied by resetPreloadState at the start of each
	 * load.
	 */
	private Map<String, StringBuilder> errorJsonBuilders;

	/**
	 * 单例模式
	 */
	private FeedAdStrategy() {
		handler = new WeakHandler(Looper.getMainLooper(), this);
		// A LinkedHashMap keeps the block order of config.appBlockIdList.
		appBlockInfos = new LinkedHashMap<>();
		thirdPartyInfos = new HashMap<>();
		validBlockConfigs = new HashMap<>();
		adapterCache = new HashMap<>();
		adapterIdsByBlock = new HashMap<>();
		loadingFlags = new HashMap<>();
		pendingResults = new ConcurrentHashMap<>();
		adRequests = new ConcurrentHashMap<>();
		listeners = new ConcurrentHashMap<>();
		pendingPreloadCounts = new ConcurrentHashMap<>();
		errorJsonBuilders = new ConcurrentHashMap<>();
	}

	/**
	 * Config messages only change state, and platform messages decide whether a result goes to the
	 * listener or into the cache.
	 */
	@Override
	public void handleMessage(Message msg) {
		String blockId;
		switch (msg.what) {
		case MSG_REQUEST_CONFIG:
			requestConfig();
			break;
		case MSG_CONFIG_SUCCESS:
			Logger.info(TAG, "拉取网络配置成功，总耗时:" + (System.currentTimeMillis() - startTime) + "ms");
			// isConfigReady becomes true from here, and any DeferredLoad thread that is spinning
			// moves on to MSG_LOAD_BLOCK.
			configState.set(STATE_READY);
			break;
		case MSG_CONFIG_FAILED:
			Logger.error(TAG, "拉取网络配置失败，总耗时:" + (System.currentTimeMillis() - startTime) + "ms\n");
			errorCode = msg.getData().getInt(ERROR_CODE_KEY);
			errorMessage = msg.getData().getString(ERROR_MSG_KEY);
			Logger.error(TAG, "错误码: " + errorCode + ", 错误信息: " + errorMessage);
			configState.set(STATE_ERROR);
			break;
		case MSG_CONFIG_TIMEOUT:
			Logger.error(TAG, "拉取网络配置超时，总耗时:" + (System.currentTimeMillis() - startTime) + "ms\n");
			// Fixed code for the 5 s timeout; a late loadConfig callback still posts its own
			// message, so the state can move from ERROR to READY afterwards.
			errorCode = 5004;
			errorMessage = "Load config timeout.";
			configState.set(STATE_ERROR);
			break;
		case MSG_LOAD_BLOCK:
			blockId = msg.getData().getString(BLOCK_ID_KEY);
			prepareLoad(blockId);
			break;
		case MSG_PLATFORM_LOADED:
			synchronized (lock) {
				blockId = msg.getData().getString(BLOCK_ID_KEY);
				String platformName = msg.getData().getString(PLATFORM_NAME_KEY);
				List<ValretixFeedAd> ads = (List<ValretixFeedAd>) msg.obj;
				int size = (null == ads) ? 0 : ads.size();
				Logger.error(TAG, "Platform " + platformName + " load success : " + size);
				Boolean loading = loadingFlags.get(blockId);
				// A null flag (no load ever started for this block) falls to the else branch and
				// is treated as a first result.
				if (null != loading && !loading.booleanValue()) {
					Logger.warn(TAG, "加载结果已经回调了,返回。");
					// 结果已经回调过，这时候的结果需要缓存起来供下次请求使用
					PendingResults results = pendingResults.get(blockId);
					if (null == results) {
						results = new PendingResults(blockId);
					}
					results.addResult(platformName, new PlatformResult(platformName, ads));
					pendingResults.put(blockId, results);
				} else {
					// Cleared before calling the listener, so any further platform success for
					// this request goes to pendingResults.
					loadingFlags.put(blockId, false);
					WeakReference<FeedAdLoadListener> listener = listeners.get(blockId);
					if (null != listener && null != listener.get()) {
						listener.get().onAdLoaded(ads);
					}
				}
			}
			break;
		case MSG_PLATFORM_FAILED:
			synchronized (lock) {
				blockId = msg.getData().getString(BLOCK_ID_KEY);
				int mErrorCode = msg.getData().getInt(ERROR_CODE_KEY);
				String mErrorMsg = msg.getData().getString(ERROR_MSG_KEY);
				String platformName = msg.getData().getString(PLATFORM_NAME_KEY);
				Logger.error(TAG, "Platform " + platformName + " preload fail : code=" + mErrorCode + ", msg=" + mErrorMsg);
				AtomicInteger count = pendingPreloadCounts.get(blockId);
				String jsonError;
				// Example with three started platforms: failures decrement the count to 2, 1 and 0
				// before posting, so the first two only append and the third sends all three
				// errors. The count is read when the message is handled, not when it was sent.
				if (null != count && count.get() != 0) {
					appendErrorJson(blockId, mErrorMsg, platformName);
				} else {
					jsonError = appendErrorJson(blockId, mErrorMsg, platformName);
					WeakReference<FeedAdLoadListener> listener = listeners.get(blockId);
					if (null != listener && null != listener.get()) {
						listener.get().onAdError(mErrorCode, jsonError);
					}
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Appends one {"name":msg} fragment without separators or quoting of msg and returns the whole
	 * accumulated text. For example, A failing with x and then B with y gives {"A":x}{"B":y}.
	 */
	private String appendErrorJson(String blockId, String mErrorMsg, String platformName) {
		StringBuilder builder = errorJsonBuilders.get(blockId);
		if (null == builder) {
			builder = new StringBuilder();
		}
		builder.append("{").append("\"").append(platformName).append("\":").append(mErrorMsg).append("}");
		errorJsonBuilders.put(blockId, builder);
		return builder.toString();
	}

	// ##########################################################
	// ### Globals methods(class(static): public methods) start
	// ##########################################################

	/**
	 * 获取FeedAdStrategy实例
	 * 
	 * @return FeedAdStrategy
	 */
	public static FeedAdStrategy getInstance() {
		// Double-checked locking: the class lock is taken only while no instance exists yet.
		if (null == instance) {
			synchronized (FeedAdStrategy.class) {
				if (null == instance) {
					instance = new FeedAdStrategy();
				}
			}
		}
		return instance;
	}
	// ##########################################################
	// ### Globals methods (class(static): public methods) end
	// ##########################################################

	// ##########################################################
	// ### Local methods (objects: public methods) start
	// ##########################################################

	/**
	 * 聚合策略初始化
	 * 
	 * @param context
	 *            上下文
	 */
	public void init(Context context) {
		// The context is kept for the package-name check, network checks and adapter preloads.
		this.context = context;
		boolean b = !this.configRequested;
		if (b) {
			Logger.info(TAG, "Feed ads platform list : " + FeedAdLoader.getInstance().getSupported());
			reportEvent("15");
			this.configRequested = true;
		}
		// A new fetch starts whenever the config is not ready, including while an earlier fetch is
		// still in flight or after a failure.
		if (!isConfigReady()) {
			requestConfig();
		}
	}

	/**
	 * 配置信息是否就绪
	 * 
	 * @return true:就绪， false:未就绪
	 */
	private boolean isConfigReady() {
		// The null check covers the timeout case, where the state can change before any config was
		// stored.
		return this.configState.get() == STATE_READY && null != this.config;
	}

	/**
	 * 上报事件入口
	 * 
	 * @param eventId
	 *            事件ID
	 */
	private void reportEvent(String eventId) {
		NetworkManager.NetworkEvent ev = new NetworkManager.NetworkEvent().setEventId(eventId);
		NetworkManager.getInstance().report(ev);
	}

	/**
	 * 初始化拉取网络配置
	 */
	private void requestConfig() {
		// Set first, so a DeferredLoad started after this waits for the outcome instead of reading
		// a stale state.
		configState.set(STATE_REQUESTING);
		reportEvent("01");
		startTime = System.currentTimeMillis();
		// The timer is posted before loadConfig, so a callback that arrives immediately can still
		// cancel it.
		scheduleTimeout();
		AggregationConfigManager.getInstance().loadConfig(8, new RequestCallback() {
			@Override
			public void onComplete(Object... response) {
				handler.removeCallbacks(timeoutRunnable);
				timeoutRunnable = null;
				// The config is stored even when validation fails; isConfigReady still rejects it
				// because the state becomes STATE_ERROR.
				config = (RealConfig) response[0];
				int result = validateConfig();
				// 1000 is the success value returned by validateConfig; any other result is posted
				// as a failure with that code and "Invalid config.".
				if (result == 1000) {
					reportEvent("02");
					handler.sendEmptyMessage(MSG_CONFIG_SUCCESS);
				} else {
					Message msg = handler.obtainMessage(MSG_CONFIG_FAILED);
					Bundle msgData = msg.getData();
					msgData.putInt(ERROR_CODE_KEY, result);
					msgData.putString(ERROR_MSG_KEY, "Invalid config.");
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onError(int code, String message) {
				// A failed fetch cancels the timeout as well, so only one failure message is
				// posted for this fetch.
				handler.removeCallbacks(timeoutRunnable);
				timeoutRunnable = null;
				Message msg = handler.obtainMessage(MSG_CONFIG_FAILED);
				Bundle msgData = msg.getData();
				msgData.putInt(ERROR_CODE_KEY, code);
				msgData.putString(ERROR_MSG_KEY, message);
				handler.sendMessage(msg);
			}
		});
	}

	private synchronized void scheduleTimeout() {
		// When it fires, it posts MSG_CONFIG_TIMEOUT and clears the field, so a later
		// removeCallbacks from loadConfig has nothing to cancel.
		timeoutRunnable = new Runnable() {
			@Override
			public void run() {
				Log.e("tag_adsdk", "获取网络配置超时: " + "总持续时间" + (System.currentTimeMillis() - startTime) + "ms");
				handler.obtainMessage(MSG_CONFIG_TIMEOUT).sendToTarget();
				// 清除消息
				handler.removeCallbacks(timeoutRunnable);
				timeoutRunnable = null;
			}
		};
		handler.postDelayed(timeoutRunnable, LOAD_TIMEOUT_MS);
	}

	/**
	 * 配置验证
	 * 
	 * @return int 错误码
	 */
	private int validateConfig() {
		String curPkgName = context.getPackageName();
		// A package mismatch is only logged; validation continues.
		if (!curPkgName.equals(config.serverInfo.packageName)) {
			Logger.warn(TAG,
					"The package name is mismatch. " + "The current app " + curPkgName + " and the server " + config.serverInfo.packageName);
		}

		// All three lookup maps are rebuilt from scratch on each successful fetch. An early return
		// leaves the maps not yet reached holding their previous contents.
		appBlockInfos.clear();
		for (AppBlockInfo blockIdEntity : config.appBlockIdList) {
			if (!TextUtils.isEmpty(blockIdEntity.ourBlockId)) {
				appBlockInfos.put(blockIdEntity.ourBlockId, blockIdEntity);
			}
		}
		if (appBlockInfos.size() == 0) {
			Logger.error(TAG, "The valid ads block list is empty.");
			return 500102;
		}

		thirdPartyInfos.clear();
		// Entries need both a name and an app key. A later entry with the same name overwrites an
		// earlier one.
		for (ThirdPartyAppInfo platform : config.thirdPartyAppInfo) {
			if (TextUtils.isEmpty(platform.thirdPartyName) || TextUtils.isEmpty(platform.thirdPartyAppkey)) {
				Logger.error(TAG, "Invalid third-party config. PlatformName=" + platform.thirdPartyName + ", AppKey=" + platform.thirdPartyAppkey);
				continue;
			}
			thirdPartyInfos.put(platform.thirdPartyName, platform);
		}
		if (thirdPartyInfos.size() == 0) {
			Logger.error(TAG, "The valid third-party ads config list is empty.");
			return 500103;
		}

		Iterator<Entry<String, AppBlockInfo>> iter = appBlockInfos.entrySet().iterator();
		validBlockConfigs.clear();
		while (iter.hasNext()) {
			Entry<String, AppBlockInfo> entry = iter.next();
			String blockId = entry.getKey();
			// 仅当找到未配置流量的匹配项时才保留该广告位信息
			boolean hasEmptyConfig = false;
			// A block can match several thirdBlockList entries; each builds its own list, and a
			// later non-empty list replaces an earlier one in validBlockConfigs.
			for (AppBlockConfig thirdBlock : config.thirdBlockList) {
				if (thirdBlock == null || !blockId.equals(thirdBlock.blockId)) {
					continue;
				}
				List<BlockConfig> configs = new ArrayList<>();
				// Priority entries come before general entries. Only platforms present in
				// thirdPartyInfos are kept. Example: priority [A, B] and general [C] with B
				// unknown give [A, C].
				if (null != thirdBlock.prioritConfig
						&& thirdBlock.prioritConfig.size() > 0) {
					for (BlockConfig platform : thirdBlock.prioritConfig) {
						if (TextUtils.isEmpty(platform.thirdPartyName) || !thirdPartyInfos.containsKey(platform.thirdPartyName)) {
							continue;
						}
						// The app key and secret are written onto the config's own BlockConfig
						// objects, and preloadPlatforms reads them from there.
						platform.appKey = thirdPartyInfos.get(platform.thirdPartyName).thirdPartyAppkey;
						platform.appSecret = thirdPartyInfos.get(platform.thirdPartyName).thirdPartyAppsecret;
						configs.add(platform);
					}
				}
				if (null != thirdBlock.generalConfigs
						&& thirdBlock.generalConfigs.size() > 0) {
					for (BlockConfig platform : thirdBlock.generalConfigs) {
						if (TextUtils.isEmpty(platform.thirdPartyName) || !thirdPartyInfos.containsKey(platform.thirdPartyName)) {
							continue;
						}
						platform.appKey = thirdPartyInfos.get(platform.thirdPartyName).thirdPartyAppkey;
						platform.appSecret = thirdPartyInfos.get(platform.thirdPartyName).thirdPartyAppsecret;
						configs.add(platform);
					}
				}
				if (configs.size() == 0) {
					Logger.error(TAG, "No traffic is configured at block " + blockId + ".\n");
				}

				if (!configs.isEmpty()) {
					validBlockConfigs.put(blockId, configs);
					continue;
				}
				hasEmptyConfig = true;
			}
			// The AppBlockInfo stays only when some matching entry produced no platforms;
			// otherwise the value becomes null while the key remains.
			if (!hasEmptyConfig) {
				entry.setValue(null);
			}
		}
		// Returns 500104 when no block has any usable platform, even if blocks and third parties
		// were valid.
		if (validBlockConfigs.size() == 0) {
			Logger.error(TAG, "The ads traffic config table is empty.");
			return 500104;
		}
		return 1000;
	}

	/**
	 * 判断是否是网络配置中的blockId
	 * @param blockId 广告位id
	 * @return true--存在， false--不存在
	 */
	private boolean isBlockConfigured(String blockId) {
		// Checks the raw appBlockIdList, so a block listed there but without usable platforms
		// passes here and is filtered later in prepareLoad.
		if (TextUtils.isEmpty(blockId) || null == config) {
			return false;
		}
		for (AppBlockInfo blockInfo : config.appBlockIdList) {
			if (blockId.equals(blockInfo.ourBlockId)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 加载信息流广告
	 * @param adRequest 广告请求
	 * @param callback 加载回调
	 */
	public void loadAd(AdParams adRequest, FeedAdLoadListener callback) {
		// The window is inclusive. After an accepted call at t=0, a call at t=7000 ms is rejected
		// and one at t=7001 ms is accepted, whatever the block. This rejection calls the listener
		// directly on the caller's thread.
		if (lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime <= CALL_INTERVAL_MS) {
			if (null != callback) {
				callback.onAdError(-1, "It may be called too frequently.");
			}
			return;
		}
		lastRequestTime = System.currentTimeMillis();
		// Latest params and listener replace any earlier ones for the same block, so an in-flight
		// result is delivered to the newest listener.
		String blockId = adRequest.getPlacementId();
		adRequests.put(blockId, adRequest);
		listeners.put(blockId, new WeakReference<FeedAdLoadListener>(callback));
		PendingResults cached = pendingResults.get(blockId);
		// A cached result is served instead of starting new preloads. PendingResults returns its
		// EMPTY marker when nothing usable is left, and then a normal load runs.
		if (null != cached && cached.hasResults()) {
			PlatformResult result = cached.pollResult();
			if (null != result && !result.isEmpty()) {
				// Setting the flag to true makes handleMessage deliver this cached result to the
				// listener rather than cache it again.
				loadingFlags.put(blockId, true);
				notifyLoaded(blockId, result.platformName, result.ads);
				return;
			}
		}

		// When the config is not ready, loading waits on a background thread rather than blocking
		// the caller.
		if (isConfigReady()) {
			prepareLoad(blockId);
		} else {
			startDeferredLoad(blockId);
		}
	}

	/**
	 * 配置未就绪，开启延时加载线程
	 * @param blockId 广告位id
	 */
	private void startDeferredLoad(String blockId) {
		Thread deferredThread = new Thread(new DeferredLoad(blockId));
		deferredThread.start();
	}

	/**
	 * 清除预加载堆积的错误信息和计数，准备新的请求
	 * @param blockId 广告位id
	 */
	private void resetPreloadState(String blockId) {
		// The counter is created here when missing; preloadPlatforms relies on this, because it
		// increments the counter without a null check.
		synchronized (lock) {
			StringBuilder builder = errorJsonBuilders.get(blockId);
			if (null != builder) {
				builder.setLength(0);
				errorJsonBuilders.put(blockId, builder);
			}
			AtomicInteger counter = pendingPreloadCounts.get(blockId);
			if (null != counter) {
				counter.set(0);
			} else {
				counter = new AtomicInteger();
			}
			pendingPreloadCounts.put(blockId, counter);
		}
	}

	/**
	 * 开始预加载
	 * @param blockId 广告位id
	 */
	private void prepareLoad(String blockId) {
		Logger.info(TAG, "准备加载广告: " + blockId);
		// 重置预加载的状态：因为这里每次预加载的时候会去检查是否是需要的位置代码
		// 如果不需要的位置代码，这是不会走具体广告平台的预加载里的，也就不会
		// 回调到notifyLoadError()方法里去，这时候errorJsonBuilders就会堆积广告加载的失败状态
		resetPreloadState(blockId);
		// Each failure below is posted with no platform name and a reset count of 0, so it reaches
		// the listener at once. For example, offline gives error 3002 with {"null":Network
		// disconnect}.
		if (isBlockConfigured(blockId)) {
			//无网络
			if (!NetworkUtil.isNetworkAvailable(context)) {
				Message errorMsg = handler.obtainMessage(MSG_PLATFORM_FAILED);
				Bundle bundleNetError = errorMsg.getData();
				bundleNetError.putString(BLOCK_ID_KEY, blockId);
				bundleNetError.putInt(ERROR_CODE_KEY, 3002);
				bundleNetError.putString(ERROR_MSG_KEY, "Network disconnect");
				errorMsg.sendToTarget();
				return;
			}
			//网络类型不匹配
			if (config.globalConfig.supportNetworkType == 0 && NetworkUtil.getNetworkType(context) != NetworkUtil.NetworkType.NETWORK_WIFI) {
				// A supportNetworkType of 0 allows loading only on Wi-Fi.
				Message errorMsg = handler.obtainMessage(MSG_PLATFORM_FAILED);
				Bundle bundleNetTypeError = errorMsg.getData();
				bundleNetTypeError.putString(BLOCK_ID_KEY, blockId);
				bundleNetTypeError.putInt(ERROR_CODE_KEY, 3003);
				bundleNetTypeError.putString(ERROR_MSG_KEY, "Network type mismatch.");
				errorMsg.sendToTarget();
				return;
			}

			// If the block has no usable platforms, the flag is left unchanged, no preload starts
			// and nothing is posted from here.
			List<BlockConfig> platforms = this.validBlockConfigs.get(blockId);
			if (null != platforms && platforms.size() > 0) {
				loadingFlags.put(blockId, true);
				preloadPlatforms(blockId, platforms);
			}
		} else {
			Logger.info(TAG, "没有找到该广告位信息：" + blockId);
			Message mCallback = handler.obtainMessage(MSG_PLATFORM_FAILED);
			Bundle mbundle = mCallback.getData();
			mbundle.putString(BLOCK_ID_KEY, blockId);
			mbundle.putInt(ERROR_CODE_KEY, 2005);
			mbundle.putString(ERROR_MSG_KEY, "Block id error(No found or mismatch).");
			mCallback.sendToTarget();
		}
	}

	/**
	 * 根据策略进行平台的预加载
	 * 
	 * @param blockId
	 *            聚合广告位
	 * @param platforms
	 *            优先级内或者由低到高排序的配置
	 */
	private void preloadPlatforms(final String blockId, final List<BlockConfig> platforms) {
		// Platforms are tried in the validated order, priority first.
		for (final BlockConfig blockConfig : platforms) {
			String adapterId = KeyBuilder.joinKey(blockConfig.thirdPartyName, blockConfig.appKey, blockConfig.thirdPartyBlockId);
			BaseFeedAdAdapter adapter = adapterCache.get(adapterId);
			if (null == adapter) {
				adapter = FeedAdLoader.getInstance().getAdapter(blockConfig.thirdPartyName, blockConfig.appKey, blockConfig.appSecret,
						blockConfig.thirdPartyBlockId);
				if (null != adapter) {
					adapterCache.put(adapter.getId(), adapter);
					Set<String> adIds = adapterIdsByBlock.get(blockId);
					if (null == adIds) {
						adIds = new HashSet<>();
						adapterIdsByBlock.put(blockId, adIds);
					}
					adIds.add(adapter.getId());
				}
			}
			if (null != adapter) {
				int status = adapter.getStatusCode();
				// 状态2：已加载；状态1：加载中
				if (status == 2 || (status == 1 && !adapter.isTimeout())) {
					// This return ends the whole loop, so platforms after a loading or loaded
					// adapter are not started for this request.
					Logger.info(TAG, "Platform " + blockConfig.thirdPartyName + " is loading or loaded ready.");
					return;
				} else {
					// Incremented before preload, so an adapter that fails synchronously cannot
					// take the count below zero.
					synchronized (lock) {
						AtomicInteger counter = pendingPreloadCounts.get(blockId);
						counter.incrementAndGet();
						pendingPreloadCounts.put(blockId, counter);
					}
					AdRequestBean adParams = new AdRequestBean();
					// Carries the latest AdParams that loadAd stored for the block.
					adParams.setAdRequest(adRequests.get(blockId));
					adParams.setAdType(8);
					adParams.setBlockId(blockId);
					adapter.preload(context, adParams, new FeedAdLoadListener() {
						@Override
						public void onAdLoaded(List<ValretixFeedAd> ads) {
							notifyLoaded(blockId, blockConfig.thirdPartyName, ads);
						}

						@Override
						public void onAdError(int errorCode, String errorMsg) {
							// Decremented before posting, so the handler sees the updated count
							// when deciding whether to report.
							synchronized (lock) {
								AtomicInteger counter = pendingPreloadCounts.get(blockId);
								counter.decrementAndGet();
								pendingPreloadCounts.put(blockId, counter);
							}
							notifyLoadError(blockId, blockConfig.thirdPartyName, errorCode, errorMsg);
						}
					});
				}
			} else {
				// Posted without a count change, so if no other preload is pending the listener
				// gets this error at once, while later platforms in the list may still start.
				notifyLoadError(blockId, blockConfig.thirdPartyName, 2006, "Can not create the instance of platform " + blockConfig.thirdPartyName);
			}
		}
	}

	/**
	 * 通知广告加载成功
	 * 
	 * @param blockId
	 *            聚合广告位
	 * @param platform
	 *            渠道方
	 * @param ads
	 *            加载成功的广告
	 */
	private void notifyLoaded(String blockId, String platform, List<ValretixFeedAd> ads) {
		Message msg = handler.obtainMessage(MSG_PLATFORM_LOADED);
		msg.getData().putString(BLOCK_ID_KEY, blockId);
		msg.getData().putString(PLATFORM_NAME_KEY, platform);
		// The ad list travels in msg.obj rather than the Bundle; handleMessage casts it back.
		msg.obj = ads;
		msg.sendToTarget();
	}

	/**
	 * 通知广告加载失败
	 * 
	 * @param blockId
	 *            聚合广告位
	 * @param platform
	 *            渠道方
	 * @param errorCode
	 *            错误码
	 * @param errorMsg
	 *            错误信息
	 */
	private void notifyLoadError(String blockId, String platform, int errorCode, String errorMsg) {
		Message errorMessage = handler.obtainMessage(MSG_PLATFORM_FAILED);
		errorMessage.getData().putInt(ERROR_CODE_KEY, errorCode);
		errorMessage.getData().putString(ERROR_MSG_KEY, errorMsg);
		errorMessage.getData().putString(BLOCK_ID_KEY, blockId);
		errorMessage.getData().putString(PLATFORM_NAME_KEY, platform);
		errorMessage.sendToTarget();
	}

	public void release() {
	}

	// ##########################################################
	// ### Local methods (objects: public methods) end
	// ##########################################################

	// ##########################################################
	// ### Local nested class (objects: private class) start
	// ##########################################################

	/**
	 * 延迟加载
	 */
	private class DeferredLoad implements Runnable {
		private String blockId;

		public DeferredLoad(String blockId) {
			this.blockId = blockId;
		}

		@Override
		public void run() {
			// A state of STATE_IDLE (fetch never started) matches none of the branches below, so
			// nothing is posted for the block.
			try {
				// 主线程执行到广告加载这里的时候，是需要去等待网络配置的
				// 但是呢，网络获取失败的时候，handler得到失败信息后仍然需要把这个异常信息同步到广告加载这个地方，就是等待网络配置的地方
				// 这个是网络配置获取失败，然后监听到广告位信息状态也失败了。即：！=1了
				while (configState.get() == STATE_REQUESTING) {
				}
				if (configState.get() == STATE_ERROR) {
					Message msg = handler.obtainMessage(MSG_PLATFORM_FAILED);
					Bundle msgData = msg.getData();
					msgData.putString(BLOCK_ID_KEY, blockId);
					msgData.putInt(ERROR_CODE_KEY, errorCode);
					msgData.putString(ERROR_MSG_KEY, errorMessage);
					msg.sendToTarget();
					// 如果网络配置异常码是5005或5006，这里则不再去拉取一次网络配置。其他都重新拉取一次
					if (errorCode != 5005 && errorCode != 5006) {
						// For codes other than 5005 and 5006 the config is fetched again on the
						// handler thread; this block's failure is still reported first.
						handler.obtainMessage(MSG_REQUEST_CONFIG).sendToTarget();
					}
					return;
				}
				// Loading goes back to the handler thread, where prepareLoad runs against the
				// stored config.
				if (configState.get() == STATE_READY) {
					Message msg = handler.obtainMessage(MSG_LOAD_BLOCK);
					msg.getData().putString(BLOCK_ID_KEY, blockId);
					msg.sendToTarget();
				}
			} catch (Throwable e) {
				// Any exception while waiting or posting is turned into a generic -1 failure for
				// the block.
				Message msg = handler.obtainMessage(MSG_PLATFORM_FAILED);
				Bundle msgData = msg.getData();
				msgData.putString(BLOCK_ID_KEY, blockId);
				msgData.putInt(ERROR_CODE_KEY, -1);
				msgData.putString(ERROR_MSG_KEY, "Unknown error!");
				msg.sendToTarget();
			}
		}
	}

	/**
	 * 广告结果缓存类
	 *
	 */
	private static class PendingResults {
		private String blockId;
		private Map<String, PlatformResult> resultsByPlatform;

		public PendingResults(String blockId) {
			this.blockId = blockId;
			// A TreeMap makes pollResult return cached platforms in name order; each platform
			// keeps only its newest result.
			this.resultsByPlatform = new TreeMap<>();
		}

		/**
		 * Null or empty results are not stored, so hasResults counts only usable entries.
		 */
		public synchronized void addResult(String platformName, PlatformResult result) {
			if (!TextUtils.isEmpty(platformName) && null != result && !result.isEmpty()) {
				resultsByPlatform.put(platformName, result);
				return;
			}
		}

		public synchronized boolean hasResults() {
			return resultsByPlatform.size() > 0;
		}

		/**
		 * Removes and returns the first non-empty result in name order, one result per call.
		 */
		public synchronized PlatformResult pollResult() {
			for (Map.Entry<String, PlatformResult> entry : resultsByPlatform.entrySet()) {
				String platformName = entry.getKey();
				PlatformResult result = entry.getValue();
				if (null != result && !result.isEmpty()) {
					resultsByPlatform.remove(platformName);
					return result;
				}
			}
			return PlatformResult.EMPTY;
		}
	}

	/**
	 * 渠道方广告缓存类
	 *
	 */
	private static class PlatformResult {
		/**
		 * Named "EMPTY" with null ads, so isEmpty() is true and loadAd falls through to a normal
		 * load.
		 */
		public static PlatformResult EMPTY = new PlatformResult("EMPTY", null);
		private String platformName;
		private List<ValretixFeedAd> ads;

		public PlatformResult(String platformName, List<ValretixFeedAd> ads) {
			this.platformName = platformName;
			this.ads = ads;
		}

		public boolean isEmpty() {
			// A null list counts as empty, the same as a list of size 0.
			return ads == null || ads.size() == 0;
		}
	}

	// ##########################################################
	// ### Local nested class (objects: private class) end
	// ##########################################################
}
