/*
 * Moves work onto a short-task thread pool. There it cancels the fragment's pending cleanup and
 * rebuilds the list of single-chat targets with no profile. It then signals the fragment with
 * message 3.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.subbus.chat.data.ChatConversation;

import java.util.ArrayList;

class UnreadListLoader implements Runnable {
    final ConversationFragment fragment;

    UnreadListLoader(ConversationFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        ThreadPools.executeShort(() -> {
            // The pending cleanup is cancelled first, then the id list is cleared and refilled
            // from scratch.
            fragment.removePendingRunnable(fragment.cleanupRunnable);
            fragment.pendingRemoveIds.clear();
            // Example: A (type 0, no profile), B (type 0, with profile) and C (type 1, no profile)
            // leave only A's target in pendingRemoveIds.
            ArrayList<ChatConversation> dataList = new ArrayList<>(fragment.conversationMap.values());
            if (dataList != null && !dataList.isEmpty()) {
                for (ChatConversation conversation : dataList) {
                    // Collect single chats whose profile is missing
                    if (conversation.getTargetType() == 0
                            && conversation.getProfile() == null) {
                        fragment.pendingRemoveIds.add(conversation.getTarget());
                    }
                }
            }
            // Message 3 is sent even when nothing was collected.
            fragment.sendEmptyMessageSafely(3);
        });
    }
}
