/*
 * Backs a RecyclerView of followed users (UserProfile) that, when non-empty, starts with a search
 * row at data position 0. setFollows replaces the list and refreshes everything; user rows are
 * shifted by one, so row n shows follows[n-1]. Tapping the search row opens the friend search
 * screen, and tapping a user row opens that user's profile through the UserProfile tagged on the
 * row in bindDataItem. With no follows the base adapter's empty view shows the no-follows tip.
 */
package com.kwai.sogame.combus.relation.follow.adapter;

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
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends MyListViewAdapter implements View.OnClickListener {

    /**
     * Backing list; its indices are one less than the data positions.
     */
    private List<UserProfile> follows;

    public FollowAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        follows = new ArrayList<>();
    }

    /**
     * Null or empty input clears the list, which makes getDataCount 0.
     */
    public void setFollows(List<UserProfile> follows) {
        this.follows.clear();
        if (follows != null && !follows.isEmpty()) {
            this.follows.addAll(follows);
        }
        safeNotifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy, so a caller's changes alter the adapter's data
     * without any notify.
     */
    public List<UserProfile> computeItemCount() {
        return follows;
    }


    // Position 0 holds the search bar when there are follows.
    @Override
    public int getDataCount() {
        // Example: 3 follows give 4 rows, positions 1 to 3 mapping to indices 0 to 2; no follows
        // give 0, so the empty view shows instead of a lone search bar.
        return follows.isEmpty() ? 0 : follows.size() + 1;
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        GlobalEmptyView emptyView = (GlobalEmptyView) holder.itemView;
        emptyView.showTextWithIcon(AppContext.getContext().getString(R.string.no_link_follow_tip),
                R.drawable.default_empty_nofriend);
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {
    }

    @Override
    public int getDataItemViewType(int position) {
        // Position 0 is always the search row; rows exist only when getDataCount reports follows.
        if (position == 0) {
            return Type.SEARCH;
        } else {
            return Type.NORMAL;
        }
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view;
        // User rows send clicks to onClick, while the search row starts the friend search screen
        // with argument 2.
        if (viewType != Type.SEARCH) {
            view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_friend_online_normal, parent,
                    false);
            view.setOnClickListener(this);
        } else {
            view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.view_friend_search, parent,
                    false);
            view.setOnClickListener(v -> FriendSearchActivity.start(context, 2));

        }
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        return holder;
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        if (position != 0) {
            // Shift by one to skip the search row.
            UserProfile userProfile = follows.get(position - 1);
            if (userProfile == null) {
                return;
            }
            // Read back by onClick to build the profile parameters.
            holder.itemView.setTag(R.id.tag_item_data, userProfile);
            if (userProfile != null && userProfile.getProfileData() != null) {
                holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class)
                        .setSmallImage(RelationUtils.getDisplayName(userProfile.getProfileCore()));

                NicknameTextView vipNickName = holder.getViewOfType(R.id.tv_name, NicknameTextView.class);
                vipNickName.getPaint().setFakeBoldText(true);
                vipNickName.setText(RelationUtils.getDisplayNickname(userProfile.getProfileCore()));
                vipNickName.setVipStyle(true, 4, false);
                if (userProfile.hasValidAccountType()) {
                    vipNickName.applyVipStyle();
                } else {
                    vipNickName.resetStyle();
                }
                if (userProfile.getProfileCore() != null && GenderTypeEnum.isMale(userProfile.getProfileCore().getGender())) {
                    holder.getViewOfType(R.id.iv_gender, ImageView.class).setImageResource(R.drawable.global_icon_gender_male);
                } else {
                    holder.getViewOfType(R.id.iv_gender, ImageView.class).setImageResource(R.drawable.global_icon_gender_female);
                }

            }

            // Without online status, both the last-seen text and the online dot are hidden.
            if (userProfile.getOnlineStatus() != null) {
                // Last-seen text is derived from the last offline time; an empty result hides the
                // text view.
                CharSequence onlineTime = AppUtils.getOnlineTimeText(context, userProfile.getOnlineStatus().getLastOfflineTime());
                if (!TextUtils.isEmpty(onlineTime)) {
                    holder.getViewOfType(R.id.tv_online_status, TextView.class).setVisibility(View.VISIBLE);
                    holder.getViewOfType(R.id.tv_online_status, TextView.class).setText(onlineTime);
                } else {
                    holder.getViewOfType(R.id.tv_online_status, TextView.class).setVisibility(View.GONE);
                }
                boolean isOnline = userProfile.getOnlineStatus().isOnline();
                holder.getViewOfType(R.id.iv_online_light, ImageView.class)
                        .setVisibility(isOnline ? View.VISIBLE : View.GONE);
            } else {
                holder.getViewOfType(R.id.tv_online_status, TextView.class).setVisibility(View.GONE);
                holder.getViewOfType(R.id.iv_online_light, ImageView.class).setVisibility(View.GONE);
            }

        } else {
            holder.getViewOfType(R.id.tv_friend_search, TextView.class).setText(context.getString(R.string.friend_list_search_hint));
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.tag_item_data);
        if (tag instanceof UserProfile) {
            UserProfileActivity.launch(context, buildProfileParam((UserProfile) tag));
        }
    }

    private UserProfileParam buildProfileParam(UserProfile userProfile) {
        UserProfileParam param = new UserProfileParam();
        // Same launch parameters as the fans list, except pre-page 20.
        param.setPrePage(20);
        Friend friend = new Friend();
        friend.setUid(userProfile.getUid());
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 0;
        friend.setFindWay(findWay);
        param.setFriend(friend);
        return param;
    }

    private static interface Type {

        int NORMAL = 2;

        int SEARCH = 1;
    }
}
