/*
 * Event that carries two sparse maps: unread counts with an int outer key and a long inner key,
 * and pairs of longs keyed by long. Both are stored and returned as the same references, so
 * changes the sender makes after posting are seen by receivers.
 */
package com.kwai.sogame.combus.event;

import android.util.LongSparseArray;
import android.util.Pair;
import android.util.SparseArray;

import com.kwai.chat.components.myannotation.MyKeep;

@MyKeep
public class SetConversaitonUnreadCountEvent {

  /**
   * Outer key is an int, inner key a long, and the value is an Integer count.
   */
  private SparseArray<LongSparseArray<Integer>> unreadCounts;
  private LongSparseArray<Pair<Long, Long>> rangeMap;

  public SetConversaitonUnreadCountEvent(
      SparseArray<LongSparseArray<Integer>> unreadCounts,
      LongSparseArray<Pair<Long, Long>> rangeMap) {
    this.unreadCounts = unreadCounts;
    this.rangeMap = rangeMap;
  }

  public LongSparseArray<Pair<Long, Long>> getRangeMap() {
    return rangeMap;
  }

  public SparseArray<LongSparseArray<Integer>> getUnreadCounts() {
    return unreadCounts;
  }
}
