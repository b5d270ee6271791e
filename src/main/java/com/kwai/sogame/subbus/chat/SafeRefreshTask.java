/*
 * Sorts and shows the fragment's conversations. An IllegalArgumentException is logged and dropped,
 * while any other exception still propagates.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.chat.components.log.Logger;

class SafeRefreshTask implements Runnable {
    final ConversationFragment fragment;

    SafeRefreshTask(ConversationFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        try {
            fragment.sortAndShowConversations();
        } catch (IllegalArgumentException e) {
            Logger.error(
                    "ConversationFragment" + e
                            .toString());
        }
    }
}
