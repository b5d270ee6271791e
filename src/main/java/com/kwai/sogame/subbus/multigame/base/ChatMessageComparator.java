package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.subbus.chat.data.MessageItem;

import java.util.Comparator;

final class ChatMessageComparator implements Comparator {
    ChatMessageComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareMessages((MessageItem) first, (MessageItem) second);
    }

    /**
     * Orders by time ascending, with sortKey breaking ties. This never returns 0: equal time and
     * sortKey give 1 whichever argument comes first.
     */
    public int compareMessages(MessageItem first, MessageItem second) {
        if (first.getTime() > second.getTime()) {
            return 1;
        } else {
            return first.getTime() == second.getTime() ? (first.getSortKey() >= second.getSortKey() ? 1 : -1) : -1;
        }
    }
}
