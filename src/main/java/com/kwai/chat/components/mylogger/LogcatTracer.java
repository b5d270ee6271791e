/*
 * Sends trace calls to Android logcat under one tag, mapping each category value to a log level.
 */
package com.kwai.chat.components.mylogger;

import android.text.TextUtils;
import android.util.Log;

public final class LogcatTracer extends Tracer {
	private String TAG = "LogcatTracer";

	public LogcatTracer(int categoryFilter, boolean traceEnabled, String tag) {
		setTraceLevel(categoryFilter);
		setEnabled(traceEnabled);
		if (tag != null) {
			TAG = tag;
		}
	}

	@Override
	protected void doTrace(int category, String module, long id, long now, String prefix, String message, Throwable tr) {
		String msgWithPrefix = "";

		// A non-empty prefix is wrapped in brackets before the message, so prefix "net" and
		// message "ok" give "[net]ok".
		if (!TextUtils.isEmpty(prefix)) {
			msgWithPrefix = "[" + prefix + "]";
		}
		// Categories 1, 2, 4 and 8 map to verbose, debug, info and warn, and 16 and 32 both map to
		// error; any other value is dropped.
		switch (category) {
			case 1:
				Log.v(TAG, msgWithPrefix + message, tr);
				break;
			case 2:
				Log.d(TAG, msgWithPrefix + message, tr);
				break;
			case 4:
				Log.i(TAG, msgWithPrefix + message, tr);
				break;
			case 8:
				Log.w(TAG, msgWithPrefix + message, tr);
				break;
			case 16:
				Log.e(TAG, msgWithPrefix + message, tr);
				break;
			case 32:
				Log.e(TAG, msgWithPrefix + message, tr);
				break;
			default:
				break;
		}
	}

	@Override
	protected void doTrace(String line) {
		// Preformatted lines always go out at verbose level.
		Log.v(TAG, line);
	}
}
