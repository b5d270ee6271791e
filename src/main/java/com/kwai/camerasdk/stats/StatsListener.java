/*
 * Public stats callbacks fed by StatsHolder: debug text, parsed session segment stats and JSON
 * reports.
 */
package com.kwai.camerasdk.stats;

import android.support.annotation.Keep;

import com.kwai.camerasdk.models.SessionStats;

@Keep
public interface StatsListener {
  void onDebugInfo(String info);

  void onSessionSegmentStats(SessionStats report);

  /**
   * @param report 序列化后的json
   */
  void onReportJsonStats(String report);
}
