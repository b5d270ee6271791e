/*
 * Backs the online-friends list. Row 0 is a section title with a count and each later row is one
 * FriendInfo, so a data index equals the adapter position minus one. setFriends replaces the list,
 * removeFriends trims it, and updateProfiles reconciles it by dropping friends now offline and
 * adding online ones not yet listed. Whenever either of the last two leaves the list empty, the
 * FriendEmptyListener is told. Binding fills in avatar, name, gender and a found-via icon, and
 * stores the FriendInfo as a tag on the row and its invite button, which onClick reads to open
 * either a chat or the profile.
 */
package com.kwai.sogame.subbus.relation.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.api.FriendApi;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.subbus.relation.friend.data.FriendInfo;
import com.kwai.sogame.subbus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.relation.profile.data.UserProfileParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class OnlineFriendAdapter extends MyListViewAdapter implements View.OnClickListener {

    /**
     * setFriends copies the caller's elements into this list rather than keeping the caller's
     * list.
     */
    private List<FriendInfo> friends = new ArrayList<>();
    private FriendEmptyListener emptyListener;

    public OnlineFriendAdapter(Context context, RecyclerView recyclerView, FriendEmptyListener emptyListener) {
        super(context, recyclerView);
        this.emptyListener = emptyListener;
    }


    /**
     * Null or empty input is ignored, so this method cannot clear the list; removeFriends is the
     * way to shrink it.
     */
    public void setFriends(List<FriendInfo> friends) {
        if (friends == null || friends.isEmpty()) {
            return;
        }
        this.friends.clear();
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    public void removeFriends(List<Long> uids) {
        if (friends.isEmpty() || uids == null || uids.isEmpty()) {
            return;
        }
        // Removes every entry whose uid is in uids, going through the iterator so the list is not
        // modified under a for-each loop. For example, friends 1, 2 and 3 with uids [2, 4] leaves
        // 1 and 3.
        Iterator<FriendInfo> it = friends.iterator();
        while (it.hasNext()) {
            FriendInfo friend = it.next();
            if (uids.contains(friend.getUid())) {
                it.remove();
            }
        }
        notifyDataSetChanged();
        // Fires only when the removals drained the list, not on the early return above.
        if (friends.isEmpty() && emptyListener != null) {
            emptyListener.onEmpty();
        }
    }

    public void updateProfiles(Map<Long, UserProfile> map) {
        if (friends.isEmpty() || map == null || map.isEmpty()) {
            return;
        }
        // First pass: drop listed friends whose new profile has a non-null status that is offline;
        // a null status keeps them.
        Iterator<FriendInfo> iterator = friends.iterator();
        while (iterator.hasNext()) {
            FriendInfo info = iterator.next();
            if (map.containsKey(info.getUid())) {
                UserProfile profile = map.get(info.getUid());
                if (profile.getOnlineStatus() != null && !profile.getOnlineStatus().isOnline()) {
                    iterator.remove();
                }
            }
        }

        // Second pass: append each profile whose uid is not listed yet and whose status is online.
        // For friends 1 and 2 and a map of {2 offline, 3 online, 4 null status}, the list ends as
        // 1, 3.
        for (Map.Entry<Long, UserProfile> entry : map.entrySet()) {
            UserProfile profile = entry.getValue();
            boolean ifNeedAdd = true;
            for (FriendInfo info : friends) {
                if (profile.getCoreUid() == info.getUid()) {
                    ifNeedAdd = false;
                    break;
                }
            }
            if (ifNeedAdd) {
                if (profile.getOnlineStatus() != null && profile.getOnlineStatus().isOnline()) {
                    FriendInfo info = new FriendInfo();
                    info.setUid(profile.getCoreUid());
                    info.setProfile(profile);
                    // The Friend comes from FriendApi's cache; binding skips the found-via icon
                    // when it is null.
                    info.setFriend(FriendApi.getCachedFriend(profile.getCoreUid()));
                    friends.add(info);
                }
            }
        }
        notifyDataSetChanged();
        if (friends.isEmpty() && emptyListener != null) {
            emptyListener.onEmpty();
        }
    }

    @Override
    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;
        // View type 1 is the title row (see getDataItemViewType), and it gets no click handling.
        if (1 == viewType) {
            View sectionView = LayoutInflater.from(context).inflate(R.layout.list_item_friend_online_section, parent, false);
            holder = new BaseRecyclerViewHolder(sectionView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_friend_online_ing, parent, false);
            // The row and its invite button share this adapter as listener, and onClick tells them
            // apart by view id.
            itemView.findViewById(R.id.tv_invite).setOnClickListener(this);
            itemView.setOnClickListener(this);
            holder = new BaseRecyclerViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void bindItemViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (position == 0) {
            holder.obtainView(R.id.tv_title, BaseTextView.class)
                    .setText(context.getResources().getString(R.string.online_friend, getItemCount() - 1));
        } else {
            // Rows are recycled, so the previous row's found-via icon is cleared first. A find way
            // whose type matches none of the branches below leaves it empty.
            clearFromIcon(holder);
            FriendInfo info = friends.get(position - 1);
            // Rows with no profile get null tags, which onClick treats as nothing to open.
            if (info == null || info.getProfile() == null) {
                holder.findView(R.id.tv_invite).setTag(R.id.tag_item_data, null);
                holder.itemView.setTag(R.id.tag_item_data, null);
                holder.obtainView(R.id.tv_name, TextView.class).setText(null);
                return;
            }
            holder.findView(R.id.tv_invite).setTag(R.id.tag_item_data, info);
            holder.itemView.setTag(R.id.tag_item_data, info);
            if (info.getProfile().getCoreProfile() != null) {
                holder.obtainView(R.id.sdv_avatar, SogameDraweeView.class).setAvatarSize1(RelationUtils.getRelation(info.getProfile().getCoreProfile().getUserInfo()));
                holder.obtainView(R.id.tv_name, TextView.class)
                        .setText(RelationUtils.getCachedProfile(info.getProfile().getCoreProfile().getUserInfo()));
            }
            // Account types that are neither male nor female hide the gender icon, so a recycled
            // row does not keep the last row's icon.
            if (GenderTypeEnum.isMale(info.getProfile().getUserAccountType())) {
                holder.findView(R.id.iv_gender).setVisibility(View.VISIBLE);
                holder.obtainView(R.id.iv_gender, BaseImageView.class).setImageResource(R.drawable.maleicon);
            } else if (GenderTypeEnum.isFemale(info.getProfile().getUserAccountType())) {
                holder.findView(R.id.iv_gender).setVisibility(View.VISIBLE);
                holder.obtainView(R.id.iv_gender, BaseImageView.class).setImageResource(R.drawable.femaleicon);
            } else {
                holder.findView(R.id.iv_gender).setVisibility(View.GONE);
            }
            // icon showing how the friend was found
            if (info.getFriend() != null && info.getFriend().findWay != null) {
                Friend.FriendFindWay findWay = info.getFriend().findWay;
                if (findWay.type == 5) {
                    setFromIcon(holder, R.drawable.type_phone);
                } else if (findWay.type == 15
                        || findWay.type == 20) {
                    setFromIcon(holder, R.drawable.type_kwai);
                } else if (findWay.type == 21) {
                    setFromIcon(holder, R.drawable.type_wechat);
                } else if (findWay.type == 22) {
                    setFromIcon(holder, R.drawable.type_qq);
                }
            }
        }
    }

    /**
     * The icon lives in a ViewStub that is inflated only when the stub is found and the icon view
     * is not. Later binds reuse the inflated view.
     */
    private void setFromIcon(BaseRecyclerViewHolder holder, int resId) {
        if (holder.findView(R.id.friend_from_viewstub) != null && holder.findView(R.id.iv_friend_from) == null) {
            holder.obtainView(R.id.friend_from_viewstub, ViewStub.class).inflate();
        }
        if (holder.findView(R.id.iv_friend_from) != null) {
            holder.obtainView(R.id.iv_friend_from, BaseImageView.class).setImageResource(resId);
        }
    }

    /**
     * There is nothing to clear while the stub has not been inflated.
     */
    private void clearFromIcon(BaseRecyclerViewHolder holder) {
        if (holder.findView(R.id.iv_friend_from) != null) {
            holder.obtainView(R.id.iv_friend_from, BaseImageView.class).setImageDrawable(null);
        }
    }

    // position 0 is the section title
    @Override
    public int getDataItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * No header, footer, loading or load-end rows get content in this adapter.
     */
    @Override
    public void bindHeaderViewHolder(BaseRecyclerViewHolder holder) {

    }

    @Override
    public int getDataItemCount() {
        // Adds one row for the title, so an empty list still yields one row showing a count.
        return friends != null ? friends.size() + 1 : 0;
    }

    @Override
    public void bindFooterViewHolder(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindLoadingViewHolder(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindLoadEndViewHolder(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onClick(View v) {
        // The tag is set in bindItemViewHolder; rows bound without a profile carry null and are
        // ignored.
        FriendInfo info = (FriendInfo) v.getTag(R.id.tag_item_data);
        if (info == null || info.getProfile() == null || info.getProfile().getCoreProfile() == null) {
            return;
        }
        UserProfile profile = info.getProfile();
        // The invite button opens a chat with this friend; any other click on the row opens the
        // profile.
        if (v.getId() == R.id.tv_invite) {
            ChatTargetInfo chatTarget = new ChatTargetInfo();
            chatTarget.setTargetId(profile.getCoreUid());
            chatTarget.setTargetType(0);
            chatTarget.setTargetName(RelationUtils.getCachedProfile(profile.getCoreProfile().getUserInfo()));
            chatTarget.setTargetIcon(RelationUtils.getRelation(profile.getCoreProfile().getUserInfo()));
            chatTarget.setOnlineStatus(profile.getOnlineStatus());
            chatTarget.setFrom(6);
            chatTarget.setGender(profile.getGender());
            ComposeMessageActivity.start(context, chatTarget);
        } else {
            UserProfileActivity.start(context, buildProfileParam(profile.getCoreUid()));
        }
    }

    /**
     * The profile screen receives only the uid, wrapped in a Friend whose find way type is 0.
     */
    private UserProfileParam buildProfileParam(long uid) {
        UserProfileParam param = new UserProfileParam();
        Friend friend = new Friend();
        friend.setUid(uid);
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 0;
        friend.setFindWay(findWay);
        param.setFriend(friend);
        return param;
    }
}
