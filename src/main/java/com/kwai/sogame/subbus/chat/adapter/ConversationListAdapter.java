package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.subbus.chat.data.ChatUserProfile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.EmptyEvent;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.subbus.chat.cache.ConversationData;
import com.kwai.sogame.subbus.chat.cloud.ConversationManager;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUser;
import com.kwai.sogame.subbus.chat.view.ConversationHeaderView;
import com.kwai.sogame.subbus.chat.viewholder.ChatRoomUserHolder;
import com.kwai.sogame.subbus.chat.viewholder.ConversationItemViewHolder;
import com.kwai.sogame.subbus.chat.viewholder.ConversationRecentMatchViewHolder;
import com.kwai.sogame.subbus.chat.viewholder.NewThingsViewHolder;
import com.kwai.sogame.subbus.chat.viewholder.NotificationItemHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ConversationListAdapter extends MyListViewAdapter {

    private String tag = "ConversationListAdapter";

    private List<ChatConversation> conversations = new ArrayList<>();

    private List<Integer> unreadPositions = new ArrayList<>();
    private List<Integer> mentionPositions = new ArrayList<>();

    private LayoutInflater inflater;

    OnItemClickListener listener;

    private List<ChatUserProfile> roomUsers = new ArrayList<>();

    public ConversationListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
    }

    public void updateConversations(List<ChatConversation> conversations) {
        if (conversations == null) {
            return;
        }

        this.conversations.clear();
        this.conversations.addAll(conversations);

        int len = conversations.size();

        unreadPositions.clear();
        mentionPositions.clear();

        boolean isMute = false;
        ChatConversation conversation;
        int chatUnread = -1;
        int systemUnread = 0;
        for (int i = 0; i < len; i++) {
            conversation = conversations.get(i);
            if (conversation.getTarget() == ChatConversation.FIRST_SENTINEL) {
                if (conversation.getUnreadCount() > 0) {
                    isMute = true;
                }
                if (conversation.getUnreadCount() > 0) {
                    mentionPositions.add(i);
                }
            } else if (conversation.getTarget() == ChatConversation.SECOND_SENTINEL) {
                chatUnread = conversation.getUnreadCount();
                if (conversation.getUnreadCount() > 0) {
                    unreadPositions.add(i);
                } else {
                    ConversationData.MsgContent msgContent = conversation.getLatestMsg();
                    if(msgContent != null && msgContent.readStatus == 1){
                        mentionPositions.add(i);
                        isMute = true;
                    }
                }

            } else {
                systemUnread += conversation.getUnreadCount();
                if (conversation.getUnreadCount() > 0) {
                    unreadPositions.add(i);
                }
            }
        }
        ConversationManager.getInstance().setMuted(isMute);
        ConversationManager.getInstance().setChatUnread(chatUnread);
        ConversationManager.getInstance().setSystemUnread(systemUnread);

        safeNotifyDataSetChanged();

        EventBusUtils.post(new EmptyEvent());
    }

    @Override
    public int getDataCount() {
        return conversations != null ? conversations.size() : 0;
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder viewHolder) {
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder viewHolder) {
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder viewHolder) {
    }

    protected ChatConversation getConversation(int position) {
        return conversations.get(position);
    }

    @Override
    public int getDataItemViewType(int position) {
        ChatConversation conversation = getConversation(position);
        if (conversation.getTarget() == ChatConversation.FIRST_SENTINEL) {
            return 4;
        } else if (conversation.getTarget() == ChatConversation.SECOND_SENTINEL) {
            return 5;
        } else if (conversation.getTarget() == ChatConversation.THIRD_SENTINEL) {
            return 3;
        }
        return 1;
    }

    private void setItemListeners(View itemView, int itemViewType) {
        itemView.setOnClickListener(new ConversationClickListener(this, itemViewType));
        itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(v, itemViewType);
                return true;
            }
            return false;
        });
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.list_item_conversation, parent, false);
                setItemListeners(itemView, viewType);
                viewHolder = new ConversationItemViewHolder(itemView);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.list_item_conversation_recent_match, parent, false);
                setItemListeners(itemView, viewType);
                viewHolder = new ConversationRecentMatchViewHolder(itemView);
                break;
            case 3:
                ConversationHeaderView headerView = new ConversationHeaderView(context);
                setItemListeners(headerView, viewType);
                viewHolder = new ChatRoomUserHolder(headerView);
                break;
            case 5:
                itemView = inflater.inflate(R.layout.list_item_notification,
                        parent, false);
                setItemListeners(itemView, viewType);
                viewHolder = new NotificationItemHolder(itemView);
                break;
            case 4:
                itemView = inflater.inflate(R.layout.list_item_new_thing, parent, false);
                setItemListeners(itemView, viewType);
                viewHolder = new NewThingsViewHolder(itemView);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(R.id.tag_item_position, position);
        viewHolder.itemView.setTag(R.id.tag_view_holder, viewHolder);
        switch (viewHolder.getIndex()) {
            case 1:
                ((ConversationItemViewHolder) viewHolder).bindItem(getConversation(position));
                break;
            case 3:
                ((ChatRoomUserHolder) viewHolder).bindRoomUsers(getConversation(position), roomUsers);
                break;
            case 5:
                ((NotificationItemHolder) viewHolder).bindNotification(getConversation(position));
                break;
            case 4:
                ((NewThingsViewHolder) viewHolder).bindNewThing(getConversation(position));
                break;
            default:
                break;

        }
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder viewHolder) {
        if (viewHolder.getIndex() == 1) {
            ((ConversationItemViewHolder) viewHolder).resetViews();
        }
    }

    public void updateConversationFriend(UserMedalData friend) {
        boolean isChanged = false;
        for (ChatConversation conversation : conversations) {
            if (conversation != null && conversation.getTarget() == friend.id) {
                conversation.setFriend(friend);
                isChanged = true;
                break;
            }
        }

        if (isChanged) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        boolean onItemLongClick(View v, int position);//return true 表示处理了onItemLongClick
    }

    /**
     * Method to calculate the number of items before newly come message items
     */
    public int computeItemCount() {
        int firstUnreadMsgPosition = unreadPositions.isEmpty() ? 0 : unreadPositions.get(0);
        return (firstUnreadMsgPosition < 0 ? 0 : firstUnreadMsgPosition);
    }

    public int getFirstMentionPosition() {
        int firstMentionPosition = mentionPositions.isEmpty() ? 0 : mentionPositions.get(0);
        return (firstMentionPosition < 0 ? 0 : firstMentionPosition);
    }

    public void removeUsersByIds(Set<Long> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        Iterator<ChatUserProfile> userItr = roomUsers.iterator();
        while (userItr.hasNext()) {
            ChatUserProfile roomUser = userItr.next();
            if (roomUser == null || roomUser.getProfile() == null) {
                continue;
            }
            if (userIds.contains(roomUser.getProfile().getUserId())) {
                userItr.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void removeUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Iterator<ChatUserProfile> userItr = roomUsers.iterator();
        while (userItr.hasNext()) {
            ChatUserProfile roomUser = userItr.next();
            if (roomUser == null || roomUser.getProfile() == null) {
                continue;
            }
            if (userId.equals(String.valueOf(roomUser.getProfile().getUserId()))) {
                userItr.remove();
            }
        }
        notifyDataSetChanged();
    }


    public void setRoomUsers(List<ChatUserProfile> chatRoomUsers) {
        roomUsers.clear();
        if (chatRoomUsers != null) {
            roomUsers.addAll(chatRoomUsers);
        }
        notifyDataSetChanged();
    }
}
