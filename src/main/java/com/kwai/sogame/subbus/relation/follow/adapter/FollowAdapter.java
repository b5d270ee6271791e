/*
 * Shows the users being followed in a RecyclerView, with a search entry as the first data row
 * whenever the list is not empty. Data position 0 is the search row, and the followed user at list
 * index i appears at position i + 1. An empty list gives zero data rows, so no search row is shown
 * and the empty slot shows the no-follows tip instead. Tapping the search row opens friend search,
 * and tapping a user row opens that user's profile page.
 */
package com.kwai.sogame.subbus.relation.follow.adapter;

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
import com.kwai.sogame.subbus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.relation.profile.data.UserProfileParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示关注
 */
public class FollowAdapter extends MyListViewAdapter implements View.OnClickListener {

    /**
     * Holds only the users; the search row is not stored here, so every index into this list is
     * offset by one from the data position.
     */
    private List<UserProfile> follows = new ArrayList<>();

    public FollowAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    /**
     * Replaces the contents, and a null or empty list clears them. There is no paging or footer
     * handling, unlike the fans list.
     */
    public void setData(List<UserProfile> data) {
        this.follows.clear();
        if (data != null && !data.isEmpty()) {
            this.follows.addAll(data);
        }
        notifyDataChanged();
    }

    /**
     * Returns the backing list itself, not a copy, so a caller that changes it must also trigger a
     * refresh.
     */
    public List<UserProfile> getData() {
        return follows;
    }

    @Override
    public int getDataItemViewType(int position) {
        // 第一项为搜索入口
        if (position == 0) {
            // View type 1 marks the search row and 2 marks a user row; onCreateDataViewHolder
            // switches on these values.
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getDataItemCount() {
        // One extra row for the search entry. For example, 3 follows give 4 data rows, and 0
        // follows give 0 rows rather than 1.
        return follows.isEmpty() ? 0 : follows.size() + 1;
    }

    @Override
    public void onBindHeaderViewHolder(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void onBindLoadingViewHolder(BaseRecyclerViewHolder holder) {
        //不用处理
    }

    @Override
    public void onBindEmptyViewHolder(BaseRecyclerViewHolder holder) {
        GlobalEmptyView globalEmptyView = (GlobalEmptyView) holder.itemView;
        globalEmptyView.showEmpty(AppContext.getContext().getString(R.string.no_link_follow_tip), R.drawable
                .default_empty_nofriend);

    }

    @Override
    public void onBindNoMoreViewHolder(BaseRecyclerViewHolder holder) {
        //无更多
    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout
                        .list_item_friend_online_normal, parent, false);
                view.setOnClickListener(this);
                break;
            case 1:
                view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.view_friend_search,
                        parent, false);
                // The search row has its own click handler, so this adapter's onClick never
                // receives taps on it.
                view.setOnClickListener(sv -> {
                    FriendSearchActivity.start(context, 2);
                });
                break;
            // Any unexpected view type falls back to the user-row layout and listener.
            default:
                view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout
                        .list_item_friend_online_normal, parent, false);
                view.setOnClickListener(this);
        }
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The search row only needs its hint text set, because it carries no user data.
        if (position == 0) {
            holder.findView(R.id.tv_friend_search, TextView.class).setText(context.getString(R.string
                    .friend_list_search_hint));
        } else {
            // Subtracts one because position 0 is the search row. For example, position 3 maps to
            // follows index 2.
            UserProfile data = follows.get(position - 1);
            if (data == null) {
                return;
            }
            holder.itemView.setTag(R.id.tag_item_data, data);
            if (data != null && data.getCoreProfile() != null) {
                holder.findView(R.id.sdv_avatar, SogameDraweeView.class).setAvatarSize1(RelationUtils
                        .getDisplayName(data.getCoreProfile().getProfile()));
                holder.findView(R.id.tv_name, TextView.class).setText(RelationUtils.getShowName(data
                        .getCoreProfile().getProfile()));
                // Any value that is not male, and a missing profile, get the female icon.
                if (data.getCoreProfile().getProfile() != null && GenderTypeEnum.isMale(data
                        .getCoreProfile().getProfile().getGender())) {
                    holder.findView(R.id.tv_name, TextView.class).setCompoundDrawablesWithIntrinsicBounds
                            (0, 0, R.drawable.global_icon_gender_male, 0);
                } else {
                    holder.findView(R.id.tv_name, TextView.class).setCompoundDrawablesWithIntrinsicBounds
                            (0, 0, R.drawable.global_icon_gender_female, 0);
                }
            }
            // Both status views are hidden when the status is absent, so a recycled row does not
            // keep the previous user's status.
            if (data.getOnlineStatus() != null) {
                CharSequence onlineTimeText = SoGameUtils.getOnlineTimeText(context, data
                        .getOnlineStatus().getLastOfflineTime());
                // 文本
                if (!TextUtils.isEmpty(onlineTimeText)) {
                    holder.findView(R.id.tv_online_status, TextView.class).setVisibility(View.VISIBLE);
                    holder.findView(R.id.tv_online_status, TextView.class).setText(onlineTimeText);
                } else {
                    holder.findView(R.id.tv_online_status, TextView.class).setVisibility(View.GONE);
                }
                boolean isOnline = data.getOnlineStatus().isOnline();
                // 标识
                holder.findView(R.id.iv_online_light, ImageView.class).setVisibility(isOnline ? View
                        .VISIBLE : View.GONE);
            } else {
                holder.findView(R.id.tv_online_status, TextView.class).setVisibility(View.GONE);
                holder.findView(R.id.iv_online_light, ImageView.class).setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a UserProfile react, which means only user rows, since the search
        // row uses its own listener.
        Object object = v.getTag(R.id.tag_item_data);
        if (object instanceof UserProfile) {
            UserProfileActivity.start(context, buildProfileParam((UserProfile) object));
        }
    }

    /**
     * Same construction as in the fans list, except that the source code is 20.
     */
    private UserProfileParam buildProfileParam(UserProfile profile) {
        UserProfileParam profileParam = new UserProfileParam();
        profileParam.setFrom(20);
        Friend friend = new Friend();
        friend.setUid(profile.getCoreUid());
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 0;
        friend.setFindWay(findWay);
        profileParam.setFriend(friend);
        return profileParam;
    }

}
