/*
 * Receives stat events with their page logger, sequence id, type, optional action id, code, extra,
 * and save and flush flags.
 */
package com.kwai.kanas;

import com.kwai.kanas.page.PageLogger;

/**
 * 统计事件回调, 所有 {@code Activity} 共享同一个回调.
 */
public interface StatEventCallback {
  void onStatEvent(
      PageLogger pageLogger,
      int seqId,
      int eventType,
      Integer actionId,
      Integer code,
      Long extra,
      boolean saveDisk,
      boolean flush);
}
