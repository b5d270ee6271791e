/*
 * Feeds a RecyclerView with the user's friends and puts a search header row in front of them.
 * setFriends replaces the whole list. updateFriendInfo and updateFriendRelation fill in Friend and
 * medal data on the rows already held, then send a "PAYLOAD" change over the range. bindDataItem
 * draws position 0 as the search prompt. Every other position reads friendList at position minus
 * one and tags the row view with its FriendExtraInfo. The shared onClick handler later reads that
 * tag to open the profile screen, so binding must happen before a row tap can do anything.
 */
package com.kwai.sogame.combus.relation.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.activity.FriendSearchActivity;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.data.FriendExtraInfo;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendAdapter extends MyListViewAdapter implements View.OnClickListener {

    /**
     * Holds the friends only; the search header has no entry here, which is why positions are
     * shifted by one when reading.
     */
    private List<FriendExtraInfo> friendList;

    public FriendAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.friendList = new ArrayList<>();
    }

    /**
     * A null or empty argument leaves the list empty, so getDataCount returns 0 and no header row
     * is shown either.
     */
    public void setFriends(List<FriendExtraInfo> friends) {
        friendList.clear();
        if (friends != null && !friends.isEmpty()) {
            friendList.addAll(friends);
        }
        safeNotifyDataSetChanged();
    }

    /**
     * Each row's Friend is replaced with the map value for its uid, so a row whose uid is missing
     * from the map gets null and loses its find-way icon on the next bind. A null or empty map
     * returns early and changes nothing.
     */
    public void updateFriendInfo(Map<Long, Friend> friends) {
        if (friendList == null || friendList.isEmpty() || friends == null || friends.isEmpty()) {
            return;
        }
        for (FriendExtraInfo info : friendList) {
            info.setFriend(friends.get(info.getUid()));
        }
        safeNotifyItemRangeChanged(0, friendList.size(), "PAYLOAD");
    }

    /**
     * Works like updateFriendInfo but for medal data: a uid missing from the map sets the row's
     * medal to null, so the next bind leaves the medal image cleared.
     */
    public void updateFriendRelation(Map<Long, UserMedalData> friendMedalData) {
        if (friendList == null || friendList.isEmpty() || friendMedalData == null || friendMedalData
                .isEmpty()) {
            return;
        }
        for (FriendExtraInfo info : friendList) {
            info.setMedalData(friendMedalData.get(info.getUid()));
        }
        safeNotifyItemRangeChanged(0, friendList.size(), "PAYLOAD");
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller that edits it changes what is
     * shown without any notify call.
     */
    public List<FriendExtraInfo> getFriendList() {
        return friendList;
    }

    // one extra row for the search header when the list is not empty
    @Override
    public int getDataCount() {
        // For example, three friends give a count of 4: position 0 is the search row and positions
        // 1 to 3 map to indexes 0 to 2.
        return friendList.isEmpty() ? 0 : friendList.size() + 1;
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        ((GlobalEmptyView) holder.itemView)
                .showTextWithIcon(AppContext.getContext().getString(R.string.no_link_friend_tip),
                        R.drawable.default_empty_nofriend);
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public int getDataItemViewType(int position) {
        // Type 1 is the search header and type 2 is a friend row; createDataViewHolder and
        // bindDataItem both rely on the header being only at position 0.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.view_friend_search, parent, false);
            // Tapping the search header opens FriendSearchActivity with the argument 1 and does
            // not go through onClick.
            view.setOnClickListener(v -> FriendSearchActivity.start(context, 1));
        } else {
            view = LayoutInflater.from(AppContext.getContext())
                    .inflate(R.layout.list_item_friend_online_normal, parent, false);
            // Friend rows share this adapter as their click handler; onClick finds the row's data
            // through the tag set in bindDataItem.
            view.setOnClickListener(this);
        }
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder viewHolder, int position) {
        if (position == 0) {
            TextView titleTV = viewHolder.getViewOfType(R.id.tv_friend_search, TextView.class);
            titleTV.setText(context.getString(R.string.friend_list_search_hint));
            return;
        }
        // Subtracts one to skip the header, so position 1 reads index 0. A null entry returns
        // early and leaves the recycled views as they were.
        FriendExtraInfo data = friendList.get(position - 1);
        if (data == null) {
            return;
        }
        // reset
        viewHolder.getViewOfType(R.id.iv_friend_from, ImageView.class).setImageResource(0);
        viewHolder.getViewOfType(R.id.iv_medal, ImageView.class).setImageResource(0);
        // onClick reads this tag when the row is tapped; without it, taps on the row would be
        // ignored.
        viewHolder.itemView.setTag(R.id.tag_item_data, data);
        UserProfile userProfile = data.getProfile();
        // With no profile, the avatar, name and gender views are cleared.
        if (userProfile != null) {
            viewHolder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class)
                    .setSmallImage(RelationUtils
                            .getDisplayName(userProfile.getProfileCore()));
            NicknameTextView nameTV = viewHolder.getViewOfType(R.id.tv_name, NicknameTextView.class);
            nameTV.getPaint().setFakeBoldText(true);
            nameTV.setText(RelationUtils.getDisplayNickname(userProfile.getProfileCore()));
            // The VIP style is set up on every bind and then applied or reset, so a recycled name
            // view never keeps the styling of a previous VIP user.
            nameTV.setVipStyle(true, 4, false);
            if (userProfile.hasValidAccountType()) {
                nameTV.applyVipStyle();
            } else {
                nameTV.resetStyle();
            }
            // A missing profile core or any non-male gender gets the female icon; only the
            // no-profile branch below clears the gender image.
            if (userProfile.getProfileCore() != null && GenderTypeEnum.isMale(userProfile.getProfileCore().getGender())) {
                viewHolder.getViewOfType(R.id.iv_gender, ImageView.class).setImageResource(R.drawable.global_icon_gender_male);
            } else {
                viewHolder.getViewOfType(R.id.iv_gender, ImageView.class).setImageResource(R.drawable.global_icon_gender_female);
            }
        } else {
            viewHolder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(null);
            viewHolder.getViewOfType(R.id.tv_name, NicknameTextView.class).setText("");
            viewHolder.getViewOfType(R.id.iv_gender, ImageView.class).setImageResource(0);
        }
        // Find-way type 5 shows the phone icon, 15 or 20 the kwai icon, 22 the QQ icon and 21 the
        // WeChat icon. Any other type leaves the image cleared by the reset above.
        if (data.getFriend() != null && data.getFriend().findWay != null) {
            Friend.FriendFindWay findWay = data.getFriend().findWay;
            if (findWay.type == 5) {
                viewHolder.getViewOfType(R.id.iv_friend_from, ImageView.class).setImageResource(R.drawable.global_icon_phone);
            } else if (findWay.type == 15 ||
                    findWay.type == 20) {
                viewHolder.getViewOfType(R.id.iv_friend_from, ImageView.class).setImageResource(R.drawable.global_icon_kwai);
            } else if (findWay.type == 22) {
                viewHolder.getViewOfType(R.id.iv_friend_from, ImageView.class).setImageResource(R.drawable.global_icon_qq);
            } else if (findWay.type == 21) {
                viewHolder.getViewOfType(R.id.iv_friend_from, ImageView.class).setImageResource(R.drawable.global_icon_wechat);
            }
        }
        // The status text is shown only when getOnlineTimeText returns non-empty text. The green
        // light depends only on OnlineStatus.isActiveTime for the same last offline time. With no
        // extra data, both are hidden.
        if (data.getExtra() != null) {
            CharSequence onlineTime =
                    AppUtils.getOnlineTimeText(context, data.getExtra().getLastOfflineTime());
            if (!TextUtils.isEmpty(onlineTime)) {
                viewHolder.getViewOfType(R.id.tv_online_status, TextView.class).setVisibility(View.VISIBLE);
                viewHolder.getViewOfType(R.id.tv_online_status, TextView.class).setText(onlineTime);
            } else {
                viewHolder.getViewOfType(R.id.tv_online_status, TextView.class).setVisibility(View.GONE);
            }
            boolean isOnline = OnlineStatus.isActiveTime(data.getExtra().getLastOfflineTime());
            viewHolder.getViewOfType(R.id.iv_online_light, ImageView.class).setVisibility(isOnline ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.getViewOfType(R.id.tv_online_status, TextView.class).setVisibility(View.GONE);
            viewHolder.getViewOfType(R.id.iv_online_light, ImageView.class).setVisibility(View.GONE);
        }
        // Without medal data the image stays cleared from the reset. A level outside 1 to 6 sets
        // resource 0, which also shows nothing.
        if (data.getMedalData() != null) {
            viewHolder.getViewOfType(R.id.iv_medal, ImageView.class).setImageResource(getMedalIcon(data.getMedalData()));
        }
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder viewHolder) {
    }

    /**
     * Maps medal levels 1 to 6 to their head icons; for example level 3 gives note_03_head. Any
     * other level returns 0.
     */
    private int getMedalIcon(UserMedalData medalData) {
        switch (medalData.curLevel) {
            case 1:
                return R.drawable.note_01_head;
            case 2:
                return R.drawable.note_02_head;
            case 3:
                return R.drawable.note_03_head;
            case 4:
                return R.drawable.note_04_head;
            case 5:
                return R.drawable.note_05_head;
            case 6:
                return R.drawable.note_06_head;
            default:
                return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // The instanceof check skips views whose tag is missing or of another type, such as a row
        // that has not been bound.
        Object data = v.getTag(R.id.tag_item_data);
        if (data instanceof FriendExtraInfo) {
            FriendExtraInfo friendExtraInfo = (FriendExtraInfo) data;
            UserProfileActivity.launch(context, buildProfileParam(friendExtraInfo));
        }
    }

    private UserProfileParam buildProfileParam(FriendExtraInfo friendExtraInfo) {
        UserProfileParam param = new UserProfileParam();
        // The profile screen is told the request came from page 21.
        param.setPrePage(21);
        Friend friend;
        if (friendExtraInfo.getFriend() != null) {
            friend = friendExtraInfo.getFriend();
        } else {
            // When no Friend has been loaded yet, a minimal one is built with the uid and a find
            // way of type 0, so the profile screen always gets a non-null Friend.
            friend = new Friend();
            friend.setUid(friendExtraInfo.getUid());
            Friend.FriendFindWay findWay = new Friend.FriendFindWay();
            findWay.type = 0;
            friend.setFindWay(findWay);
        }
        param.setFriend(friend);
        return param;
    }
}
