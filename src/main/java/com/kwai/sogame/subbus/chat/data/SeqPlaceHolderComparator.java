/*
 * Orders sequence place-holders: nulls first, then by descending maximum sequence, then by
 * descending minimum sequence.
 */
package com.kwai.sogame.subbus.chat.data;

import java.util.Comparator;

final class SeqPlaceHolderComparator implements Comparator<SeqPlaceHolder> {
    @Override
    public int compare(SeqPlaceHolder lhs, SeqPlaceHolder rhs) {
        return compareHolders(lhs, rhs);
    }

    public int compareHolders(SeqPlaceHolder lhs, SeqPlaceHolder rhs) {
        if (lhs == null && rhs != null)
            return -1;
        if (lhs != null && rhs == null)
            return 1;
        if (lhs == null && rhs == null) {
            return 0;
        }

        // Holders that are equal by equals compare as 0 before any sequence is read. Example: max
        // sequences 50 and 40 give -1, so the holder with max 50 comes first.
        if (lhs.equals(rhs)) {
            return 0;
        }
        if (lhs.getMaxSeq() > rhs.getMaxSeq())
            return -1;
        if (lhs.getMaxSeq() < rhs.getMaxSeq())
            return 1;
        if (lhs.getMinSeq() > rhs.getMinSeq()) {
            return -1;
        }
        if (lhs.getMinSeq() < rhs.getMinSeq()) {
            return 1;
        }
        return 0;
    }
}
