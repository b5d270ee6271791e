/*
 * Orders ChatMessage objects by sent time, then by client sequence, through a raw Comparator that
 * casts its arguments; anything else passed in throws ClassCastException.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.subbus.chat.data.ChatMessage;

import java.util.Comparator;

final class ChatMessageComparator implements Comparator {
    ChatMessageComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareMessages((ChatMessage) first, (ChatMessage) second);
    }

    /**
     * Orders by time ascending, with sortKey breaking ties. Equal time and
     * sortKey give 0.
     */
    public int compareMessages(ChatMessage first, ChatMessage second) {
        if (first.getSentTime() > second.getSentTime()) {
            return 1;
        } else {
            // Example: both sent at 5 with client seqs 2 and 7 gives -1, so the second message
            // sorts after.
            return first.getSentTime() == second.getSentTime() ? (first.getClientSeq() > second.getClientSeq() ? 1 : (first.getClientSeq() == second.getClientSeq() ? 0 : -1)) : -1;
        }
    }
}
