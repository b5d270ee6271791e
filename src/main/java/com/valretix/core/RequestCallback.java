package com.valretix.core;

/**
 * 供请求或者任务等使用的回调
 *
 */
public interface RequestCallback {
	/**
	 * 操作完成且成功
	 */
	void onComplete(Object... extras);

	/**
	 * 操作失败了
	 */
	void onError(int errorCode, String message);
}
