/*
 * Switches that write ValretixAdsConfig fields directly. enableTestMode only ever moves appMode to
 * MODE_TEST, and passing false never switches it back.
 */
package com.valretix.adutil.utils;

import com.valretix.ValretixAdsConfig;
import com.valretix.common.utils.Logger;

public class DebugUtils {

	/**
	 * 设置debug模式，日志输出总是被打开
	 *
	 * @param isDebug 是否设置为debug
	 */
	public static void setDebugMode(boolean isDebug) {
		ValretixAdsConfig.DEBUG_MODE = isDebug;
		Logger.setDebug(true);
	}

	/**
	 * 开启测试模式，密钥匹配时才生效。
	 *
	 * @param enable 是否开启
	 * @param appSecret 用来鉴权的密钥
	 */
	public static void enableTestMode(boolean enable, String appSecret) {
		if (enable && "TEST_MODE_SECRET_PLACEHOLDER".equals(appSecret)) {
			ValretixAdsConfig.appMode = ValretixAdsConfig.Mode.MODE_TEST;
		}
	}
}
