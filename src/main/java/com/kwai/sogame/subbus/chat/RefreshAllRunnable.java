/*
 * Reloads every conversation into the fragment, then schedules a list notify, in that order.
 */
package com.kwai.sogame.subbus.chat;

class RefreshAllRunnable implements Runnable {
    final ConversationFragment fragment;

    RefreshAllRunnable(ConversationFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.loadAllConversations();
        fragment.scheduleNotify();
    }
}
