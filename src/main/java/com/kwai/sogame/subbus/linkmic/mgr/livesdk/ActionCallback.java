/*
 * Result callback plus onReady, which room entry fires before the final success or error.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk;

/**
 * 动作请求的回调
 */

public interface ActionCallback extends ResultCallback {
  void onReady();
}
