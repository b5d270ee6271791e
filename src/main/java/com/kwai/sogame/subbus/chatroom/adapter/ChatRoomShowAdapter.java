/*
 * Feeds a grid RecyclerView with chat room cards. Rooms and a uid-keyed profile map come from a
 * ChatRoomListResult, through bindRoomList to replace them or appendRoomList to add to them. Each
 * card draws its owner and up to three mic player icons from that map. A header built on first use
 * shows promotion banners and friend sections, and the footer follows the footerEnabled flag.
 * Clicking a card enters the room, with a confirmation dialog when ChatRoomManager says the user
 * is owner in a room other than the clicked one. Each bound room id is collected and reported in
 * batches the next time the list is replaced, then cleared.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyGridViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListResult;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomListFooter;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomListHeader;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatRoomShowAdapter extends MyGridViewAdapter implements View.OnClickListener {

    /**
     * Rooms in display order; a card's adapter position is its index here, which onClick reads
     * back from the view tag.
     */
    private List<ChatRoomInfo> rooms = new ArrayList<>();
    /**
     * Profiles of owners and mic players keyed by uid, filled from each result's friends; a uid
     * missing here makes the card show blanks or skip that icon.
     */
    private LongSparseArray<UserProfile> userProfiles = new LongSparseArray<>();
    /**
     * Ids of rooms bound since the last report; being a set, a room scrolled past many times is
     * counted once.
     */
    private Set<String> exposedRoomIds = new HashSet<>();
    /**
     * Friend sections handed to the header; null until setSections is first called.
     */
    private List<ChatRoomListResult.FriendRoom> sections;
    private ChatRoomListHeader header = null;
    private boolean footerEnabled;

    public void updateHeader(List<PromotionBanner> list) {
        // A null list leaves the header and its banners as they are.
        if (list == null) {
            return;
        }
        toggleHeader(true);
        header.setBanners(list);
    }

    public void setSections(List<ChatRoomListResult.FriendRoom> list) {
        // Keeps one list instance across calls; the argument must be non-null, as addAll throws
        // NullPointerException on null.
        if (sections == null) {
            sections = new ArrayList<>();
        } else {
            sections.clear();
        }
        sections.addAll(list);
    }

    public ChatRoomShowAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public void bindRoomList(ChatRoomListResult roomList) {
        if (roomList == null) {
            return;
        }
        // Reports and clears the exposures of the previous list before it is replaced.
        getPaddingCount();
        // The header stays only when the result carries a room list, even an empty one.
        toggleHeader(roomList.chatRooms != null);
        rooms.clear();
        userProfiles.clear();
        appendRoomList(roomList);
    }

    private void toggleHeader(boolean toggle) {
        if (toggle) {
            // One header instance is built on first need and reused whenever it is attached again.
            if (header == null) {
                header = new ChatRoomListHeader(context);
            }
            if (!hasHeaderView()) {
                setHeaderView(header);
            }
        } else {
            if (hasHeaderView()) {
                removeHeaderView();
            }
        }
    }

    public void appendRoomList(ChatRoomListResult roomList) {
        if (roomList == null) {
            return;
        }
        if (roomList.chatRooms != null) {
            rooms.addAll(roomList.chatRooms);
        }
        // Null or empty friends adds no profiles; null entries are skipped and a repeated uid
        // overwrites the earlier profile.
        if (roomList.friends != null && !roomList.friends.isEmpty()) {
            for (UserProfile userProfile : roomList.friends) {
                if (userProfile != null) {
                    userProfiles.put(userProfile.getUid(), userProfile);
                }
            }
        }

        safeNotifyDataSetChanged();
    }

    public void removeRoom(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        if (rooms != null && rooms.size() > 0) {
            for (int i = 0; i < rooms.size(); i++) {
                ChatRoomInfo chatRoomInfo = rooms.get(i);

                // Only the first room with this id is removed, as the method returns right after.
                if (chatRoomInfo != null && TextUtils.equals(chatRoomInfo.roomId, roomId)) {
                    rooms.remove(chatRoomInfo);
                    // When the last room goes, the header is taken off; otherwise the list is
                    // refreshed.
                    if (rooms.isEmpty()) {
                        removeHeaderView();
                    } else {
                        safeNotifyDataSetChanged();
                    }

                    return;
                }
            }
        }
    }


    /**
     * Returns true when there are no rooms, false otherwise.
     */
    public boolean computeItemCount() {
        return rooms == null || rooms.isEmpty();
    }

    @Override
    public int getDataItemViewType(int position) {
        // All data items share one view type, so one layout serves every card.
        return 0;
    }

    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Every card shares this adapter as its click listener; onClick tells cards apart by the
        // tag set in bindDataItem.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_chat_room_list, null);
        itemView.setOnClickListener(this);
        return new BaseRecyclerViewHolder(itemView);
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {
        // Hides all three player icons so bindDataItem only has to show those with a known
        // profile.
        holder.getView(R.id.iv_player1).setVisibility(View.GONE);
        holder.getView(R.id.iv_player2).setVisibility(View.GONE);
        holder.getView(R.id.iv_player3).setVisibility(View.GONE);
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        ChatRoomInfo roomInfo = rooms.get(position);

        if (roomInfo == null) {
            return;
        }
        // Position stored as an Integer tag for onClick to map back into rooms.
        holder.itemView.setTag(position);

        // One color per room id tints both the card's border drawable and the tag label, so they
        // match.
        int labelColor = ChatRoomManager.getInstance().getAvatarColor(roomInfo.roomId);

        holder.getView(R.id.ll_content).setBackground(AppUtils.
                createGradientDrawable(Color.TRANSPARENT, DisplayUtils.dpToPx(context, 12.0F), labelColor, Color.WHITE));

        UserProfile userProfile = userProfiles.get(roomInfo.ownerUid);

        // Without a loaded profile the owner fields are blanked, so a reused holder does not keep
        // another room's owner.
        if (userProfile != null && userProfile.getProfileData() != null) {
            holder.getViewOfType(R.id.tv_nick, BaseTextView.class).getPaint().setFakeBoldText(true);
            holder.getViewOfType(R.id.tv_nick, BaseTextView.class).setText(RelationUtils.
                    getDisplayNickname(userProfile.getProfileCore()));
            holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setImageURI4(userProfile.getAvatar());

            if (userProfile.hasValidAccountType()) {
                holder.getViewOfType(R.id.iv_vip_tag, ImageView.class).setVisibility(View.VISIBLE);
            } else {
                holder.getViewOfType(R.id.iv_vip_tag, ImageView.class).setVisibility(View.GONE);
            }

            if (GenderTypeEnum.isMale(userProfile.getGender())) {
                holder.getViewOfType(R.id.iv_owner_icon, ImageView.class).setImageResource(R.drawable.chatroom_list_icon_man);
            } else {
                holder.getViewOfType(R.id.iv_owner_icon, ImageView.class).setImageResource(R.drawable.chatroom_list_icon_woman);
            }
        } else {
            holder.getViewOfType(R.id.tv_nick, BaseTextView.class).setText("");
            holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setImageURI4("");
            holder.getViewOfType(R.id.iv_vip_tag, ImageView.class).setVisibility(View.GONE);
            holder.getViewOfType(R.id.iv_owner_icon, ImageView.class).setImageDrawable(null);
        }

        holder.getViewOfType(R.id.tv_topic, BaseTextView.class).getPaint().setFakeBoldText(true);
        holder.getViewOfType(R.id.tv_topic, BaseTextView.class).setText(roomInfo.topic);

        if (TextUtils.isEmpty(roomInfo.tag)) {
            holder.getViewOfType(R.id.tv_room_label, BaseTextView.class).setVisibility(View.GONE);
        } else {
            holder.getViewOfType(R.id.tv_room_label, BaseTextView.class).setVisibility(View.VISIBLE);
            holder.getViewOfType(R.id.tv_room_label, BaseTextView.class).setText(roomInfo.tag);
            holder.getViewOfType(R.id.tv_room_label, BaseTextView.class).setTextColor(labelColor);
        }
        if (roomInfo.linkmicPlayerUids != null) {
            // The count appears only from five players up: 5 gives 5 - 1 = 4 > 3 and shows "5",
            // while 4 gives 3 and hides it.
            if (roomInfo.totalPlayerCount - 1 > 3) {
                holder.getViewOfType(R.id.tv_player_count, BaseTextView.class).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.tv_player_count, BaseTextView.class)
                        .setText(String.valueOf(roomInfo.totalPlayerCount));
            } else {
                holder.getViewOfType(R.id.tv_player_count, BaseTextView.class).setVisibility(View.GONE);
            }
            // Each of the first three mic uids gets an icon only when its profile is in
            // userProfiles; further uids are not drawn.
            if (roomInfo.linkmicPlayerUids.size() >= 1) {
                UserProfile player1 = userProfiles.get(roomInfo.linkmicPlayerUids.get(0));
                if (player1 != null) {
                    holder.getView(R.id.iv_player1).setVisibility(View.VISIBLE);
                    if (GenderTypeEnum.isMale(player1.getGender())) {
                        holder.getViewOfType(R.id.iv_player1, ImageView.class)
                                .setImageResource(R.drawable.chatroom_list_icon_man_second);
                    } else {
                        holder.getViewOfType(R.id.iv_player1, ImageView.class)
                                .setImageResource(R.drawable.chatroom_list_icon_woman_second);
                    }
                }
            }
            if (roomInfo.linkmicPlayerUids.size() >= 2) {
                UserProfile player2 = userProfiles.get(roomInfo.linkmicPlayerUids.get(1));
                if (player2 != null) {
                    holder.getView(R.id.iv_player2).setVisibility(View.VISIBLE);
                    if (GenderTypeEnum.isMale(player2.getGender())) {
                        holder.getViewOfType(R.id.iv_player2, ImageView.class)
                                .setImageResource(R.drawable.chatroom_list_icon_man_second);
                    } else {
                        holder.getViewOfType(R.id.iv_player2, ImageView.class)
                                .setImageResource(R.drawable.chatroom_list_icon_woman_second);
                    }
                }
            }
            if (roomInfo.linkmicPlayerUids.size() >= 3) {
                UserProfile player3 = userProfiles.get(roomInfo.linkmicPlayerUids.get(2));
                if (player3 != null) {
                    holder.getView(R.id.iv_player3).setVisibility(View.VISIBLE);
                    if (GenderTypeEnum.isMale(player3.getGender())) {
                        holder.getViewOfType(R.id.iv_player3, ImageView.class)
                                .setImageResource(R.drawable.chatroom_list_icon_man_second);
                    } else {
                        holder.getViewOfType(R.id.iv_player3, ImageView.class)
                                .setImageResource(R.drawable.chatroom_list_icon_woman_second);
                    }
                }
            }
        }

        // Records the room as shown; getPaddingCount reports and clears these ids.
        exposedRoomIds.add(roomInfo.roomId);
    }

    @Override
    public int getDataCount() {
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {
        ChatRoomListHeader header = (ChatRoomListHeader) holder.itemView;
        // The header color comes from the first room, so friends are only set when a room exists.
        if (rooms != null && !rooms.isEmpty()) {
            header.setFriends(sections, ChatRoomManager.getInstance().getAvatarColor(rooms.get(0).roomId));
        }
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
        ChatRoomListFooter footer = (ChatRoomListFooter) holder.itemView;
        footer.setLoading(footerEnabled);

    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any room is entered.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (v.getTag() instanceof Integer) {
            int position = (int) v.getTag();
            if (DebugUtils.isLogEnabled(ChatRoomLogControl.getLogControlTag())) {
                Logger.debug("click position:" + position);
            }

            isPadding(position);
        }
    }

    // Enters the clicked room, asking for confirmation first when the user owns another room.
    private void isPadding(int position) {
        // A tag past the end, such as one left after removeRoom, is ignored.
        if (position >= rooms.size()) {
            return;
        }

        ChatRoomInfo roomInfo = rooms.get(position);

        if (roomInfo == null) {
            return;
        }

        // Enters directly when the clicked room is already current or the user is not owner in a
        // room; otherwise the dialog listener enters on confirm.
        if (!ChatRoomManager.getInstance().isCurrentRoom(roomInfo.roomId) && ChatRoomManager.getInstance().isOwnerInRoom()) {
            new SimpleDialog(context)
                    .setTitleText(context.getResources().getString(R.string.chatroom_join))
                    .setMessage(context.getResources().getString(R.string.chatroom_owner_enterroom))
                    .setNegativeText(context.getResources().getString(R.string.cancel))
                    .setPositiveText(context.getResources().getString(R.string.chatroom_close_join))
                    .setListener(new JoinRoomDialogListener(this, roomInfo))
                    .apply()
                    .show();
        } else {
            ChatRoomManager.getInstance().enterRoom(roomInfo);
            reportRoomEntry(roomInfo.roomId);
        }

    }

    /**
     * Package-private so JoinRoomDialogListener can send the same entry event after confirmation;
     * from is fixed to 1.
     */
    void reportRoomEntry(String roomId) {
        HashMap<String, String> o = new HashMap<>();
        o.put("from", "1");
        o.put("room_id", roomId);
        StatisticsReporter.report("MULTI_CHAT_ROOM_ENTRY_CLICK", o);
    }

    // Reports the ids of the rooms shown so far in batches of 50, then forgets them.
    public void getPaddingCount() {

        if (exposedRoomIds == null || exposedRoomIds.isEmpty()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        int index = 0;

        // Each id is followed by an underscore; 120 ids yield reports of 50, 50 and 20 ids, with
        // HashSet order deciding which ids share a batch.
        for (String aExposedRoomIds : exposedRoomIds) {
            sb.append(aExposedRoomIds).append("_");
            index++;

            if (index >= 50) {
                reportRoomShow(sb.toString());

                sb = new StringBuilder();
                index = 0;
            }
        }
        // Sends the remainder; for exactly 50 ids it is empty and reportRoomShow skips it.
        reportRoomShow(sb.toString());
        exposedRoomIds.clear();
    }

    private void reportRoomShow(String roomId) {
        // Drops empty batches so no event goes out without ids.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        HashMap<String, String> o = new HashMap<>();
        o.put("room_id", roomId);
        StatisticsReporter.report("MULTI_CHAT_ROOM_SHOW", o);
    }
}
