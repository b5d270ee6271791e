/*
 * Static logging front end: debug sends messages at DEBUG priority through the current LogPrinter.
 * setPrinter replaces that printer, and a null argument resets it to the Android printer.
 */
package jp.co.cyberagent.android.gpuimage.logging;

import android.util.Log;

public class GpuLogger {
	private static LogPrinter defaultPrinter = new AndroidLogPrinter();
	private static LogPrinter printer = defaultPrinter;

	/**
	 * 设置日志打印器，如果为null则恢复至默认的打印器
	 *
	 * @param printer 用于日志输出的接口
	 */
	public static void setPrinter(LogPrinter printer) {
		if (printer != null) {
			GpuLogger.printer = printer;
		} else {
			GpuLogger.printer = defaultPrinter;
		}
	}

	public static int debug(String tag, String msg) {
		return printer.print(Log.DEBUG, tag, msg);
	}
}
