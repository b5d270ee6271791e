/*
 * Listener for ongoing status, adding onWarning to the error and success reports.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk;

/**
 * 状态回调
 */

public interface StatusCallback {
  void onError(int code, String msg);

  void onWarning(int code, String msg);

  void onSuccess(Object object);
}
