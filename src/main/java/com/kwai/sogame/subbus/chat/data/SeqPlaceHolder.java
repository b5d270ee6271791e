/*
 * Stores a range of message sequence numbers as two bounds that may be set in either order; the
 * getters return the smaller and the larger one.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public final class SeqPlaceHolder implements Serializable {

    @SerializedName("minSeq")
    private long minSeq = -1;
    @SerializedName("maxSeq")
    private long maxSeq = -1;

    public SeqPlaceHolder() {
    }

    public SeqPlaceHolder(long minSeq, long maxSeq) {
        this.minSeq = minSeq;
        this.maxSeq = maxSeq;
    }

    /**
     * For example, minSeq 9 and maxSeq 4 give 4 here and 9 from getMaxSeq.
     */
    public long getMinSeq() {
        return Math.min(minSeq, maxSeq);
    }

    public void setMinSeq(long startSeq) {
        this.minSeq = startSeq;
    }

    public long getMaxSeq() {
        return Math.max(minSeq, maxSeq);
    }

    public void setMaxSeq(long endSeq) {
        this.maxSeq = endSeq;
    }

    /**
     * Both raw bounds must be non-negative, so the default of -1 fails.
     */
    public boolean isValid() {
        return minSeq >= 0 && maxSeq >= 0;
    }

    /**
     * True only when both bounds are exactly 0; such a holder still counts as valid.
     */
    public boolean isEmpty() {
        return minSeq == 0 && maxSeq == 0;
    }

    /**
     * Compares the raw fields, so (9, 4) and (4, 9) are not equal even though their getters return
     * the same values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SeqPlaceHolder that = (SeqPlaceHolder) o;

        if (minSeq != that.minSeq) return false;
        return maxSeq == that.maxSeq;

    }

    @Override
    public int hashCode() {
        int result = 527 + (int) (minSeq ^ (minSeq >>> 32));
        result = 31 * result + (int) (maxSeq ^ (maxSeq >>> 32));
        return result;
    }

    public static Comparator sSeqPlaceHolderComparator = new SeqPlaceHolderComparator();
}
