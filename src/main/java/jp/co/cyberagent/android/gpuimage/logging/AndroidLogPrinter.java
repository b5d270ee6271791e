/*
 * Default LogPrinter that forwards every call to android.util.Log.println and returns its result.
 */
package jp.co.cyberagent.android.gpuimage.logging;

import android.util.Log;

final class AndroidLogPrinter implements LogPrinter {

	@Override
	public int print(int priority, String tag, String msg) {
		return Log.println(priority, tag, msg);
	}
}
