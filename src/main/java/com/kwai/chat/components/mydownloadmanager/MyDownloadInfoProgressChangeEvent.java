/*
 * Carries a batch of changes as a LongSparseArray of Long pairs keyed by long; the constructor
 * keeps the caller's array reference rather than a copy, so later changes to that array show
 * through getChangedArray.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.util.LongSparseArray;
import android.util.Pair;

/**
 * 进度改变Event
 */

public class MyDownloadInfoProgressChangeEvent {
    public MyDownloadInfoProgressChangeEvent(LongSparseArray<Pair<Long,Long>>changedArray) {
        this.changedArray = changedArray;
    }

    public LongSparseArray<Pair<Long, Long>> getChangedArray() {
        return changedArray;
    }

    private LongSparseArray<Pair<Long,Long>> changedArray;
}
