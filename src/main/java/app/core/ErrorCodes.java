/*
 * Error-code constants plus predicates that classify a numeric code. The constants here are
 * negative, server codes lie in 10000..19999 inclusive, and only 0 means success.
 */
package app.core;

/**
 * 错误码
 */
public class ErrorCodes {

	public static final int ERROR_1000 = -1000;

	public static final int ERROR_1001 = -1001;

	public static final int ERROR_1002 = -1002;

	public static final int ERROR_1003 = -1003;

	public static final int ERROR_1004 = -1004;

	/**
	 * 判断错误码是否属于服务端
	 * 
	 * @param errorCode
	 *            错误码
	 */
	public static final boolean isServerRange(int errorCode) {
		// Both ends are inclusive: 10000 and 19999 return true, while 20000 returns false.
		return (errorCode >= 10000 && errorCode <= 19999);
	}

	/**
	 * 判断错误码是否为正常
	 */
	public static final boolean isSuccess(int errorCode) {
		return errorCode == 0;
	}

	/**
	 * 判断错误码是否为登陆被踢出错误码
	 */
	public static final boolean isKickedOut(int value) {
		return value == 10018;
	}

	/**
	 * 判断错误码是否为账号封禁错误码
	 */
	public static final boolean isBlocked(int value) {
		return value == 10029;
	}

	/**
	 * 判断是否需要重试的错误码
	 */
	public static final boolean isRetryable(int value) {
		// These are exact matches only; 10005 returns false even though it lies in the server
		// range.
		return value == 10004 || value == 10026 || value == 10027;
	}

	/**
	 * 是否为未登录错误码
	 */
	public static final boolean isNotLoggedIn(int value) {
		return value == 10025 || value == 10028;
	}
}
