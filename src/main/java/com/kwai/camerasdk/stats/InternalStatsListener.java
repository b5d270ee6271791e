/*
 * Raw stats callbacks that StatsHolder registers with native code.
 */
package com.kwai.camerasdk.stats;

import android.support.annotation.Keep;

@Keep
public interface InternalStatsListener {
  void onDebugInfo(String info);

  void onSessionStats(byte[] stats);

  void onReportJsonStats(String stats);
}
