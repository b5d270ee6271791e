/*
 * A single no-argument callback, onRelogin, for implementers to supply.
 */
package com.kwai.logger;

/**
 * Re-login callback
 */

public interface ReloginCallback {
  void onRelogin();
}
