/*
 * View holder for the room-user row: binding tags the item view with the conversation and hands
 * the user list to the item view, which must be a ConversationHeaderView.
 */
package com.kwai.sogame.subbus.chat.viewholder;

import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.chat.data.ChatUserProfile;
import com.kwai.sogame.subbus.chat.view.ConversationHeaderView;

import java.util.List;

public class ChatRoomUserHolder extends BaseRecyclerViewHolder {
    public ChatRoomUserHolder(View itemView) {
        super(itemView);

        setIndex(3);
    }

    public void bindRoomUsers(ChatConversation conv, List<ChatUserProfile> roomUsers) {
        resetState();
        // The conversation is kept on the view under tag_item_data, so code holding only the view
        // can get it back.
        itemView.setTag(R.id.tag_item_data, conv);
        ((ConversationHeaderView) itemView).setConversations(roomUsers);
    }

    private void resetState() {

    }
}
