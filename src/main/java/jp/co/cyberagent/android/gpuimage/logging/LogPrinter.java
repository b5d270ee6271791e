package jp.co.cyberagent.android.gpuimage.logging;

/**
 * 定义日志输出的接口
 */
public interface LogPrinter {
	/**
	 * 将日志输出
	 *
	 * @param priority 日志级别，ERROR，WARN，INFO，DEBUG，VERBOSE，ASSERT
	 *                 {@link android.util.Log}
	 * @param tag      日志tag
	 * @param msg      日志消息
	 */
	int print(int priority, String tag, String msg);
}
