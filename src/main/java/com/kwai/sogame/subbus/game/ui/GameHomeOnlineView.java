/*
 * Shows a horizontal strip of online friends under a count label, with a face-to-face entry always
 * in the first slot. setOnlineFriends sets the count text and passes a list to the inner adapter,
 * which copies it and reports one more item than it holds. Each bound view carries a position tag
 * and a data tag. The adapter's single click handler reads these tags to open face-to-face
 * matching, join a friend's chat room, start a chat, or open the friend's profile.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.GlobalData;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.face2face.Face2FaceMatchActivity;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.ChatRoomOnlineStatusExtensionData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GameHomeOnlineView extends RelativeLayout {

    /**
     * Name width cap for the face-to-face entry, converted from 80dp to pixels once when the class
     * loads, using the global context rather than this view's context.
     */
    private static final int maxNameWidth = DisplayUtils.dip2px(GlobalData.getContext(), 80.0F);

    private BaseRecyclerView onlineRecyclerView;
    private OnlineFriendAdapter onlineAdapter;
    private BaseTextView onlineCountView;
    private BaseTextView emptyTipView;

    public GameHomeOnlineView(Context context) {
        this(context, null);
    }

    public GameHomeOnlineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHomeOnlineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.game_home_online_view, this);
        // The view sizes itself at full width and 171dp high, using FrameLayout layout params.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 171.0F)));

        onlineCountView = (BaseTextView) findViewById(R.id.tv_online_count);
        emptyTipView = (BaseTextView) findViewById(R.id.tv_empty_tip);
        onlineRecyclerView = (BaseRecyclerView) findViewById(R.id.rv_online);

        emptyTipView.setVisibility(GONE);
        onlineRecyclerView.setVisibility(VISIBLE);

        onlineRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        onlineAdapter = new OnlineFriendAdapter(getContext(), onlineRecyclerView);
        onlineRecyclerView.setAdapter(onlineAdapter);

    }

    /**
     * Replaces the shown friends. The count label always shows the size of the list passed in, and
     * the face-to-face entry stays first whatever the list holds.
     */
    public void setOnlineFriends(List<FriendInfo> onlineFriends) {
        emptyTipView.setVisibility(GONE);
        onlineCountView.setVisibility(VISIBLE);
        onlineRecyclerView.setVisibility(VISIBLE);
        // Null and empty are handled alike. An empty list is passed rather than null because
        // setFriends ignores null and would keep the previous friends on screen.
        if (onlineFriends == null || onlineFriends.isEmpty()) {
            onlineCountView.setText(getResources().getString(R.string.online_friend, 0));
            onlineAdapter.setFriends(new ArrayList<FriendInfo>());
        } else {
            onlineCountView.setText(getResources().getString(R.string.online_friend, onlineFriends.size()));
            onlineAdapter.setFriends(onlineFriends);
        }
    }

    /**
     * Binds the face-to-face entry at position 0 and friends after it, and is the click listener
     * for every item and for its operation button.
     */
    private static class OnlineFriendAdapter extends MyListViewAdapter implements View.OnClickListener {

        /**
         * The adapter's own copy, filled by setFriends, so later changes to the caller's list
         * don't reach the adapter.
         */
        private List<FriendInfo> friends = new ArrayList<>();

        public OnlineFriendAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        /**
         * Null leaves the current list in place; any other list replaces the contents and rebinds
         * every item.
         */
        public void setFriends(List<FriendInfo> friends) {
            if (friends == null) {
                return;
            }
            this.friends.clear();
            this.friends.addAll(friends);
            notifyDataSetChanged();
        }

        @Override
        public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.friends_online_item_layout, parent, false);
            // The button and the whole item share this adapter as their listener; onClick tells
            // them apart by view id.
            view.findViewById(R.id.operation_tv).setOnClickListener(this);
            view.setOnClickListener(this);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        public void prepareDataItem(BaseRecyclerViewHolder viewHolder) {

        }

        @Override
        public void bindDataItem(BaseRecyclerViewHolder viewHolder, int dataIndex) {
            // Data index 0 is always the face-to-face entry, and friend n sits at data index n +
            // 1. With three friends, index 2 binds friends.get(1).
            if (dataIndex == 0) {
                // 第一个是面基入口
                viewHolder.itemView.setTag(R.id.tag_item_position, 0);
                SogameDraweeView dv = viewHolder.getViewOfType(R.id.avatar_dv, SogameDraweeView.class);
                dv.setImageResource(R.drawable.home_online_icon_face);
                NicknameTextView tv = viewHolder.getViewOfType(R.id.name_tv, NicknameTextView.class);
                tv.getPaint().setFakeBoldText(true);
                tv.setText(R.string.face2face_title);
                tv.setMaxWidth(maxNameWidth);
                tv.resetStyle();
                // Holders are reused between the entry and friend items, so the status and
                // online-light views a friend item shows are hidden here explicitly.
                viewHolder.getView(R.id.status_tv).setVisibility(View.GONE);
                viewHolder.getView(R.id.online_light_iv).setVisibility(View.GONE);

                TextView operationTv = viewHolder.getViewOfType(R.id.operation_tv, TextView.class);
                operationTv.setBackgroundResource(ThemeManager.getInstance().resolveThemeAttr(R.attr.online_face2face_op_bg));
                operationTv.setText(R.string.face2face_online_entry_tip);
                operationTv.getPaint().setFakeBoldText(true);
                operationTv.setTag(R.id.tag_item_position, 0);
                // No data tag is set, so a reused button can't keep a friend from an earlier bind.
                operationTv.setTag(R.id.tag_item_data, null);

                return;
            }

            FriendInfo friendInfo = friends.get(dataIndex - 1);
            // Tags are set before the null checks, so a click on an item without a profile still
            // finds its FriendInfo. onClick then ignores that FriendInfo because the profile is
            // missing.
            viewHolder.itemView.setTag(R.id.tag_item_position, "");
            viewHolder.itemView.setTag(R.id.tag_item_data, friendInfo);

            // Without a profile, only the click tags are updated and the rest of the item keeps
            // whatever it showed before.
            if (friendInfo == null || friendInfo.getProfile() == null) {
                viewHolder.getView(R.id.operation_tv).setTag(R.id.tag_item_position, "");
                viewHolder.getView(R.id.operation_tv).setTag(R.id.tag_item_data, friendInfo);
                return;
            }

            UserProfile profile = friendInfo.getProfile();
            // The avatar, name and online light are set only when core profile data is present.
            if (profile.getProfileCore() != null) {
                viewHolder.getView(R.id.online_light_iv).setVisibility(View.VISIBLE);
                SogameDraweeView dv = viewHolder.getViewOfType(R.id.avatar_dv, SogameDraweeView.class);
                dv.setSmallImage(RelationUtils.getDisplayName(profile.getProfileCore()));
                NicknameTextView tv = viewHolder.getViewOfType(R.id.name_tv, NicknameTextView.class);
                tv.getPaint().setFakeBoldText(true);
                tv.setText(RelationUtils.getDisplayNickname(profile.getProfileCore()));
                // The vip style is applied only when the profile has a valid account type;
                // otherwise the name style is reset.
                tv.setVipStyle(true, 3, false);
                if (profile.hasValidAccountType()) {
                    tv.applyVipStyle();
                } else {
                    tv.resetStyle();
                }
            }

            // Default status text and chat button. The online-status checks below may replace
            // both.
            TextView statusTv = viewHolder.getViewOfType(R.id.status_tv, TextView.class);
            statusTv.setText(R.string.time_online);
            statusTv.setVisibility(View.VISIBLE);

            TextView operationTv = viewHolder.getViewOfType(R.id.operation_tv, TextView.class);
            operationTv.setTag(R.id.tag_item_data, friendInfo);
            operationTv.setTag(R.id.tag_item_position, "");
            operationTv.setBackgroundResource(ThemeManager.getInstance().resolveThemeAttr(R.attr.online_follow_user_op_bg));
            operationTv.setText(R.string.goto_chat);
            operationTv.getPaint().setFakeBoldText(true);

            // Precedence for an online friend with a game id: chat room first, which also turns
            // the button into a join-room action. Next come two fixed id pairs, mapped to the
            // draw-guess and who-spy strings. Otherwise the game's name is looked up. An empty
            // game id shows the plain online text.
            if (profile.getOnlineStatus() != null && profile.isOnline()) {
                OnlineStatus onlineStatus = profile.getOnlineStatus();
                String gameId = onlineStatus.getGameId();
                if (!TextUtils.isEmpty(gameId)) {
                    String statusDesc;
                    if (isInChatRoom(onlineStatus)) {
                        statusDesc = context.getString(R.string.in_chatroom);
                        operationTv.setBackgroundResource(R.drawable.maincolor02_solid_corner_50dp);
                        operationTv.setText(R.string.goto_room);
                    } else if ("88".equals(gameId) || "70".equals(gameId)) {// 你画我猜
                        statusDesc = context.getString(R.string.in_draw_guess);
                    } else if ("89".equals(gameId) || "84".equals(gameId)) {//谁是卧底
                        statusDesc = context.getString(R.string.in_who_spy);
                    } else {
                        // When getOrFetchGameInfo returns null, the generic in-game string is
                        // shown for this bind.
                        GameInfo gameInfo = GameListManager.getInstance().getOrFetchGameInfo(gameId);
                        if (gameInfo != null) {
                            statusDesc = context.getString(R.string.in_which_game, gameInfo.getName());
                        } else {
                            statusDesc = context.getString(R.string.in_game);
                        }
                    }
                    statusTv.setText(statusDesc);
                } else {
                    statusTv.setText(R.string.time_online);
                }
            }
        }

        /**
         * A status counts as "in a chat room" only when its extension data is chat room extension
         * data. onClick relies on this check before its cast.
         */
        private boolean isInChatRoom(OnlineStatus onlineStatus) {
            return onlineStatus.getExtension() != null && onlineStatus.getExtension().data instanceof ChatRoomOnlineStatusExtensionData;
        }

        @Override
        public int getDataItemViewType(int dataIndex) {
            return 0;
        }

        @Override
        public int getDataCount() {
            return 0;
        }

        @Override
        public int getItemCount() {
            // There is always at least one item, the face-to-face entry, plus one per friend: two
            // friends give 3.
            return (friends == null || friends.isEmpty()) ? 1 : (1 + friends.size());
        }

        @Override
        public void bindHeaderView(BaseRecyclerViewHolder viewHolder) {

        }

        @Override
        public void bindEmptyView(BaseRecyclerViewHolder viewHolder) {

        }

        @Override
        public void bindFooterView(BaseRecyclerViewHolder viewHolder) {

        }

        /**
         * Routes by the tags set in bindDataItem. An Integer position opens face-to-face.
         * Otherwise a FriendInfo with a profile is needed: the button joins the friend's room or
         * opens a chat, and a click on the rest of the item opens the profile.
         */
        @Override
        public void onClick(View v) {
            if (v.getTag(R.id.tag_item_position) instanceof Integer) {
                //面基，跳转
                openFace2Face();
                return;
            }
            FriendInfo friendInfo = (FriendInfo) v.getTag(R.id.tag_item_data);
            if (friendInfo != null && friendInfo.getProfile() != null) {
                if (v.getId() == R.id.operation_tv) {
                    UserProfile profile = friendInfo.getProfile();
                    if (profile.getOnlineStatus() != null && profile.isOnline()) {
                        OnlineStatus onlineStatus = profile.getOnlineStatus();
                        // Same chat room test as in bindDataItem, so the button acts as it is
                        // labelled.
                        if (!TextUtils.isEmpty(onlineStatus.getGameId()) && isInChatRoom(onlineStatus)) {
                            // Dispatches this named mod action before joining the room.
                            ModActions.execute(ModActionRequest.obtain().setActionName("FeedActionProvider").setTarget("CheckStopAudioAction"));
                            // The cast holds because isInChatRoom has already confirmed the
                            // extension data type.
                            ChatRoomOnlineStatusExtensionData chatRoomOnlineStatusExtensionData = (ChatRoomOnlineStatusExtensionData) onlineStatus.getExtension().data;
                            ChatRoomManager.getInstance().joinRoom(context, chatRoomOnlineStatusExtensionData.roomId, "2");
                            return;
                        }
                    }

                    // Not in a chat room, so open a chat with the friend. Title and remark are
                    // filled only when relation profile data exists.
                    ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
                    chatTargetInfo.setTargetId(friendInfo.getUid());
                    chatTargetInfo.setTargetType(0);
                    if (profile.getProfileData() != null) {
                        RelationProfile relationProfile = profile.getProfileData();
                        chatTargetInfo.setTitle(relationProfile.getName());
                        chatTargetInfo.setRemark(relationProfile.getRemark());
                    }
                    chatTargetInfo.setOnlineStatus(profile.getOnlineStatus());
                    chatTargetInfo.setSourceType(0);
                    chatTargetInfo.setAccountType(profile.getAccountType());
                    ComposeMessageActivity.startComposeMessage(context, chatTargetInfo);
                } else {
                    // A click outside the button opens the friend's profile, keyed by uid.
                    UserProfileParam param = new UserProfileParam();
                    param.setPrePage(0);
                    Friend friend = new Friend();
                    friend.setUid(friendInfo.getUid());
                    Friend.FriendFindWay findWay = new Friend.FriendFindWay();
                    findWay.type = 0;
                    friend.setFindWay(findWay);
                    param.setFriend(friend);
                    UserProfileActivity.launch(context, param);
                }
            }
        }

        /**
         * Does nothing unless the adapter's context is an Activity. With location permission it
         * opens face-to-face matching; otherwise it requests fine location, and this call does not
         * open the match screen.
         */
        private void openFace2Face() {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (PermissionChecker.hasLocationPermission(activity)) {
                    Face2FaceMatchActivity.start(activity, 1);
                } else {
                    PermissionActivity.requestPermission(activity, "android.permission.ACCESS_FINE_LOCATION", 8016);
                }
            }
        }
    }
}
