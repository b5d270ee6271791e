/*
 * Orders ChatMessages: nulls come first, then higher primary sort keys, then higher secondary
 * keys, then lower tertiary keys; equal on all three gives 0. For example, primary 5 sorts before
 * 3, and with equal primary and secondary keys a tertiary 1 sorts before 4. Both arguments are
 * cast, so other types throw ClassCastException.
 */
package com.kwai.sogame.subbus.chat.data;

import java.util.Comparator;

final class ChatMessageComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareMessages((ChatMessage) lhs, (ChatMessage) rhs);
    }

    public int compareMessages(ChatMessage lhs, ChatMessage rhs) {
        if (lhs == null && rhs != null) {
            return -1;
        }

        if (lhs != null && rhs == null) {
            return 1;
        }

        if (lhs == null && rhs == null) {
            return 0;
        }

        if (lhs.getPrimarySortKey() > rhs.getPrimarySortKey()) {
            return -1;
        } else if (lhs.getPrimarySortKey() < rhs.getPrimarySortKey()) {
            return 1;
        }

        if (lhs.getSecondarySortKey() > rhs.getSecondarySortKey()) {
            return -1;
        } else if (lhs.getSecondarySortKey() < rhs.getSecondarySortKey()) {
            return 1;
        }

        if (lhs.getTertiarySortKey() < rhs.getTertiarySortKey()) {
            return -1;
        } else if (lhs.getTertiarySortKey() > rhs.getTertiarySortKey()) {
            return 1;
        }

        return 0;
    }

}
