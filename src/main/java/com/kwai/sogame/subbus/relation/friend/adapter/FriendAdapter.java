/*
 * Shows the friend list as a search header at data position 0, then one row per FriendDetail with
 * avatar, name, gender icon, source icon, online state and medal. setItems replaces the list,
 * while updateFriendInfo and updateMedals fill Friend and medal data into the current items by
 * user id and request a payload refresh. Each friend row stores its FriendDetail as a view tag, so
 * the shared onClick can open the profile through buildProfileParam. The header opens friend
 * search instead. With no friends the data count is 0, so not even the header row appears.
 */
package com.kwai.sogame.subbus.relation.friend.adapter;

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
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.friend.activity.FriendSearchActivity;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.subbus.relation.friend.data.FriendDetail;
import com.kwai.sogame.subbus.relation.friend.data.UserMedalData;
import com.kwai.sogame.subbus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.relation.profile.data.UserProfileParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendAdapter extends MyListViewAdapter implements View.OnClickListener {

    /**
     * Held in display order, and index i is shown at data position i + 1 because the header takes
     * position 0.
     */
    private List<FriendDetail> friendItems = new ArrayList<>();

    public FriendAdapter(Context context, RecyclerView recycleView) {
        super(context, recycleView);
    }

    public void setItems(List<FriendDetail> friends) {
        // The list is cleared first, so null or empty input leaves it empty; the data count then
        // drops to 0.
        friendItems.clear();
        if (friends != null && !friends.isEmpty()) {
            friendItems.addAll(friends);
        }
        notifyAllDataChanged();
    }

    public void updateFriendInfo(Map<Long, Friend> friendList) {
        // Nothing changes unless both the items and the map have entries.
        if (friendItems == null || friendItems.isEmpty() || friendList == null || friendList.isEmpty()) {
            return;
        }
        for (FriendDetail friend : friendItems) {
            // Items whose id is missing from the map are passed the null that get returns. For
            // example, with items 7 and 9 and a map holding only 7, item 9 gets null.
            friend.setFriend(friendList.get(friend.getUserId()));
        }
        // The change is sent with a payload rather than as a full reset.
        notifyDataItemRangeChanged(0, friendItems.size(), "PAYLOAD");
    }

    public void updateMedals(Map<Long, UserMedalData> medalMap) {
        if (friendItems == null || friendItems.isEmpty() || medalMap == null || medalMap.isEmpty()) {
            return;
        }
        for (FriendDetail friend : friendItems) {
            // As with friend info, a medal map without an item's id passes null for that item.
            friend.setMedal(medalMap.get(friend.getUserId()));
        }
        notifyDataItemRangeChanged(0, friendItems.size(), "PAYLOAD");
    }

    /**
     * This returns the live list, not a copy. Changes the caller makes reach the adapter without
     * any notify call.
     */
    public List<FriendDetail> getItems() {
        return friendItems;
    }

    // One extra row for the search header when the list is not empty
    @Override
    public int getDataItemCount() {
        // For example, 3 friends give 4 data rows, and 0 friends give 0 rows.
        return friendItems.isEmpty() ? 0 : friendItems.size() + 1;
    }

    @Override
    public void onBindHeaderViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder) {

    }

    @Override
    public void onBindFooterViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder) {

    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int type) {
        View view;
        // Type 1 comes from getDataItemViewType for position 0, which is the search header.
        if (type == 1) {
            view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.view_friend_search, viewGroup, false);
            // The header opens friend search with the fixed argument 1 and carries no data tag.
            view.setOnClickListener((v) -> FriendSearchActivity.start(context, 1));
        } else {
            view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_friend_online_normal,
                    viewGroup, false);
            // Every friend row shares this adapter as its click listener. The clicked friend is
            // found through the tag set during binding.
            view.setOnClickListener(this);
        }
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        // Friends sit one place after the header, so position 3 binds friendItems.get(2).
        if (position == 0) {
            TextView txtSearch = viewHolder.obtainView(R.id.tv_friend_search, TextView.class);
            txtSearch.setText(context.getString(R.string.friend_list_search_hint));
            return;
        }

        final FriendDetail friendDetail = friendItems.get(position - 1);
        if (friendDetail == null) {
            return;
        }
        // Holders are reused, and the branches below set these icons only for known source types
        // and medals. Clearing them first stops a recycled row from keeping the last friend's
        // icon.
        viewHolder.obtainView(R.id.iv_friend_from, ImageView.class).setImageResource(0);
        viewHolder.obtainView(R.id.iv_medal, ImageView.class).setImageResource(0);
        // onClick reads this tag to know which friend the row shows.
        viewHolder.itemView.setTag(R.id.tag_item_data, friendDetail);
        UserProfile userProfile = friendDetail.getUserProfile();
        final boolean isMale;
        if (userProfile != null && userProfile.getProfileInfo() != null) {
            viewHolder.obtainView(R.id.sdv_avatar, SogameDraweeView.class)
                    .loadImage(RelationUtils.getAvatarUrl(userProfile.getProfileInfo().getProfile()));
            viewHolder.obtainView(R.id.tv_name, TextView.class)
                    .setText(RelationUtils.getDisplayName(userProfile.getProfileInfo().getProfile()));
            // If the inner profile is missing, the friend counts as not male, so the female icon
            // is shown.
            isMale = userProfile.getProfileInfo().getProfile() != null && GenderTypeEnum.isMale(userProfile.getProfileInfo()
                    .getProfile().getGender());
            if (isMale) {
                viewHolder.obtainView(R.id.tv_name, TextView.class).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.global_icon_gender_male, 0);
            } else {
                viewHolder.obtainView(R.id.tv_name, TextView.class).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.global_icon_gender_female, 0);
            }
        } else {
            // Without profile data the avatar, name and gender icon are blanked, so nothing from a
            // recycled row stays behind.
            viewHolder.obtainView(R.id.sdv_avatar, SogameDraweeView.class).setImageResource(0);
            viewHolder.obtainView(R.id.tv_name, TextView.class).setText("");
            viewHolder.obtainView(R.id.tv_name, TextView.class).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (friendDetail.getFriend() != null && friendDetail.getFriend().findWay != null) {
            Friend.FriendFindWay friendFindWay = friendDetail.getFriend().findWay;
            // Type 15 or 20 picks the kwai icon, 5 the phone icon, 21 the wechat icon and 22 the
            // qq icon. Any other type keeps the icon cleared above.
            if (friendFindWay.type == 15
                    || friendFindWay.type == 20) {
                viewHolder.obtainView(R.id.iv_friend_from, ImageView.class).setImageResource(R.drawable.global_icon_kwai);
            } else if (friendFindWay.type == 5) {
                viewHolder.obtainView(R.id.iv_friend_from, ImageView.class).setImageResource(R.drawable.global_icon_phone);
            } else if (friendFindWay.type == 21) {
                viewHolder.obtainView(R.id.iv_friend_from, ImageView.class).setImageResource(R.drawable.global_icon_wechat);
            } else if (friendFindWay.type == 22) {
                viewHolder.obtainView(R.id.iv_friend_from, ImageView.class).setImageResource(R.drawable.global_icon_qq);
            }
        }
        CharSequence onlineTime;
        if (friendDetail.getOnlineStatus() != null) {
            // The label is shown only when the text built from the last online time is not empty;
            // otherwise it is hidden.
            onlineTime = SoGameUtils.getOnlineTimeText(context, friendDetail.getOnlineStatus().getLastOnlineTime());
            if (!TextUtils.isEmpty(onlineTime)) {
                viewHolder.obtainView(R.id.tv_online_status, TextView.class).setVisibility(View.VISIBLE);
                viewHolder.obtainView(R.id.tv_online_status, TextView.class).setText(onlineTime);
            } else {
                viewHolder.obtainView(R.id.tv_online_status, TextView.class).setVisibility(View.GONE);
            }
            boolean active = friendDetail.getOnlineStatus().isOnline();
            // The online light shows only while isOnline is true, and it is hidden again for rows
            // that lack it.
            viewHolder.obtainView(R.id.iv_online_light, ImageView.class).setVisibility(active ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.obtainView(R.id.tv_online_status, TextView.class).setVisibility(View.GONE);
            viewHolder.obtainView(R.id.iv_online_light, ImageView.class).setVisibility(View.GONE);
        }

        if (friendDetail.getMedal() != null) {
            // A level with no drawable maps to 0, which clears the image just as the reset above
            // did.
            viewHolder.obtainView(R.id.iv_medal, ImageView.class).setImageResource(getMedalResId(friendDetail.getMedal()));
        }
    }

    private int getMedalResId(UserMedalData medalData) {
        // Levels 1 through 6 map to their own head drawables. Level 0 and any other value give 0,
        // which means no image.
        switch (medalData.level) {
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
            case 0:
            default:
                return 0;
        }
    }

    @Override
    public void onBindLoadingViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder) {

    }

    @Override
    public void onBindEmptyViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder) {
        // This assumes the empty holder's view is a GlobalEmptyView; any other view makes the cast
        // throw.
        GlobalEmptyView emptyView = (GlobalEmptyView) baseRecyclerViewHolder.itemView;
        emptyView.setEmptyTip(
                AppContext.getContext().getString(R.string.no_link_friend_tip),
                R.drawable.default_empty_nofriend);
    }

    // 1: search header, 2: friend row
    @Override
    public int getDataItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    @Override
    public void onClick(View v) {
        // The instanceof check also rejects views with no tag, so clicks with no FriendDetail do
        // nothing.
        Object userTag = v.getTag(R.id.tag_item_data);
        if (userTag instanceof FriendDetail) {
            UserProfileActivity.start(context, buildProfileParam((FriendDetail) userTag));
        }
    }

    private UserProfileParam buildProfileParam(FriendDetail detail) {
        UserProfileParam param = new UserProfileParam();
        // Every profile opened from this list is marked with source 21.
        param.setSource(21);
        Friend friend;
        // If no Friend data has loaded yet, a minimal Friend is built with the user id and find
        // way type 0. The profile parameter therefore always carries a Friend.
        if (detail.getFriend() != null) {
            friend = detail.getFriend();
        } else {
            friend = new Friend();
            friend.setUserId(detail.getUserId());
            Friend.FriendFindWay findWay = new Friend.FriendFindWay();
            findWay.type = 0;
            friend.setFindWay(findWay);
        }
        param.setFriend(friend);
        return param;
    }
}
