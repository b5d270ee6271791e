package com.valretix.adutil;

import com.valretix.common.utils.Logger;

/**
 * Log helpers that print with a shared tag.
 */
public final class AdLog {

	private static final String TAG = "";

	/** Print warning log. */
	public static void logWarning(String msg) {
		Logger.warn(TAG, msg);
	}

	/** Print error log. */
	public static void logError(String msg) {
		Logger.error(TAG, msg);
	}
}
