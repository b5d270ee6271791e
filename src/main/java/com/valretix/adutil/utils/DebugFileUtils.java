package com.valretix.adutil.utils;

import android.os.Environment;
import android.util.Log;

import com.valretix.ValretixAdsConfig;
import com.valretix.common.utils.Logger;

import java.io.File;

/**
 * Enable debug, if a file called mobgiaddebug.txt
 * is pushed to the root of external storage.
 *
 */
public class DebugFileUtils {

	private static final String DEBUG_FLAG_FILE = "mobgiaddebug.txt";

	/**
	 * Only turns debug on. Without the file, the current flags stay as they are. Any exception is
	 * logged and swallowed.
	 */
	public static void enableDebugIfFlagged() {
		try {
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
					DEBUG_FLAG_FILE);
			if (file.exists()) {
				// Enable Debug mode
				ValretixAdsConfig.DEBUG_MODE = true;

				// Enable log output
				Logger.setLogEnabled(true);
			}
		} catch (Exception e) {
			Log.d("ValretixAds", "Failed to open valretix ads log.");
		}
	}

}
