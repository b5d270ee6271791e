/*
 * Final outcome of an action: onError with a code and message, or onSuccess with an optional
 * result, which the room tasks pass as null.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk;

/**
 * 结果的回调
 */

public interface ResultCallback {

  void onError(int code, String msg);

  void onSuccess(Object result);

}
