/*
 * Static registry that maps view ids to display texts and records the order in which distinct ids
 * first registered: idToIndex gives each new id the next position, and orderedIds lists ids in
 * that order.
 */
package com.kwad.sdk.view;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储 view 的ID 和文案
 */
public class ViewIdRegistry {
  public final static SparseArray<String> idToText = new SparseArray<>();
  public final static SparseArray<Integer> idToIndex = new SparseArray<>();
  public final static List<Integer> orderedIds = new ArrayList<>();

  public static void register(int id, String text) {
    // Null or empty text is ignored, so such an id gets neither text nor position.
    if (TextUtils.isEmpty(text)) {
      return;
    }
    idToText.put(id, text);
    // Re-registering an id replaces its text but keeps its first position, e.g. ids 7, 9, 7 give 7
    // index 0 and 9 index 1, with orderedIds [7, 9].
    if (idToIndex.get(id) == null) {
      idToIndex.put(id, idToIndex.size());
      orderedIds.add(id);
    }
  }

  /**
   * Null lists, entry lists and entries are skipped; entries go through register in list order.
   */
  public static void registerAll(IdTextList list) {
    if (list != null) {
      List<IdTextPair> idTextPairList = list.getEntries();
      if (idTextPairList != null) {
        for (IdTextPair pair : idTextPairList) {
          if (pair != null) {
            register(pair.textId, pair.text);
          }
        }
      }
    }
  }

  public static class IdTextList {
    private final ArrayList<IdTextPair> entries = new ArrayList<>();

    public List<IdTextPair> getEntries() {
      return entries;
    }
  }

  public static class IdTextPair {
    public int textId;
    public String text;
  }
}
