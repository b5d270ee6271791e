/*
 * Reacts to changes in the chatting-friend list by showing or hiding the header's label, list and
 * divider. Both callbacks post their work on the label with a 20 ms delay. Each delayed task
 * checks the label again before touching any views.
 */
package com.kwai.sogame.subbus.chat.view;

import android.view.View;

import com.kwai.sogame.R;

class ConversationHeaderFriendListener implements ConversationHeaderView.ChattingFriendAdapter.AdapterListener {
    final ConversationHeaderView conversationHeaderView;

    ConversationHeaderFriendListener(ConversationHeaderView conversationHeaderView) {
        this.conversationHeaderView = conversationHeaderView;
    }

    @Override
    public void onCountChanged(final int count) {
        // The label is used to post the task, so it must be non-null when onCountChanged is
        // called.
        this.conversationHeaderView.label.postDelayed(new Runnable() {
            public void run() {
                if (ConversationHeaderFriendListener.this.conversationHeaderView.label != null) {
                    // The count fills the placeholder of conversation_head_chat_label; for
                    // example, a count of 3 puts 3 into that string. All three views then become
                    // visible.
                    ConversationHeaderFriendListener.this.conversationHeaderView.label.setText(ConversationHeaderFriendListener.this.conversationHeaderView.getContext().getString(R.string.conversation_head_chat_label, new Object[]{Integer.valueOf(count)}));
                    ConversationHeaderFriendListener.this.conversationHeaderView.label.setVisibility(View.VISIBLE);
                    ConversationHeaderFriendListener.this.conversationHeaderView.recyclerView.setVisibility(View.VISIBLE);
                    ConversationHeaderFriendListener.this.conversationHeaderView.divider.setVisibility(View.VISIBLE);
                }
            }
        }, 20L);
    }

    @Override
    public void onEmpty() {
        this.conversationHeaderView.label.postDelayed(new Runnable() {
            public void run() {
                if (ConversationHeaderFriendListener.this.conversationHeaderView.label != null) {
                    // GONE rather than INVISIBLE, so the empty header takes up no space.
                    ConversationHeaderFriendListener.this.conversationHeaderView.label.setVisibility(View.GONE);
                    ConversationHeaderFriendListener.this.conversationHeaderView.recyclerView.setVisibility(View.GONE);
                    ConversationHeaderFriendListener.this.conversationHeaderView.divider.setVisibility(View.GONE);
                }
            }
        }, 20L);
    }
}
