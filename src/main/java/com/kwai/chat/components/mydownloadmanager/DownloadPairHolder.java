/*
 * Wraps a LongSparseArray of Long pairs keyed by long; the array passed in is stored and returned
 * as the same reference.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.util.LongSparseArray;
import android.util.Pair;

public class DownloadPairHolder {
    private LongSparseArray<Pair<Long, Long>> pairs;

    public DownloadPairHolder(LongSparseArray<Pair<Long, Long>> array) {
        this.pairs = array;
    }

    public LongSparseArray<Pair<Long, Long>> getPairs() {
        return pairs;
    }
}
