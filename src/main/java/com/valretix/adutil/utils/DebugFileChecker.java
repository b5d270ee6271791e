/*
 * Turns on ValretixAdsConfig.DEBUG_MODE and Logger output when a file named mobgiaddebug.txt
 * exists at the external storage root. It only ever enables them, and any exception during the
 * check is logged and ignored.
 */
package com.valretix.adutil.utils;

import android.os.Environment;
import android.util.Log;

import com.valretix.ValretixAdsConfig;
import com.valretix.common.utils.Logger;

import java.io.File;

/**
 * 这是一个调试环境的模式检测类，读取外部存储根目录下的指定文件，判断是否需要打开广告的调试模式。
 */
public class DebugFileChecker {

	private static final String DEBUG_FILE_NAME = "mobgiaddebug.txt";

	/**
	 * 检测是否存在标识文件，如果存在则修改日志开关。
	 */
	public static void enableDebugIfFlagFile() {
		try {
			File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), DEBUG_FILE_NAME);
			if (root.exists()) {
				ValretixAdsConfig.DEBUG_MODE = true;
				Logger.setDebug(true);
			}
		} catch (Exception e) {
			Log.d("ValretixAds", "Failed to open valretix ads log.");
		}
	}
}
