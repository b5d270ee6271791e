/*
 * Header for the friend list, inflated from list_header_friend_list, with three parts. An
 * empty-state panel has an action that opens the add-friend screen. A horizontal row of invite
 * buttons appears only when at least one of two apps checked by package name is installed. A
 * vertical list shows online friends. The public online-list methods forward to
 * OnlineFriendsAdapter; when removals or status updates leave it empty, it calls
 * HeaderEmptyListener, and the list stays hidden until setOnlineFriends gets a non-empty list.
 * Invite taps share through FriendInviteShare and report an INVITE_FRIEND event.
 */
package com.kwai.sogame.combus.relation.friend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.api.FriendApi;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.relation.friendrquest.FriendInviteShare;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.view.AverageItemDecoration;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FriendsHeaderView extends LinearLayout implements View.OnClickListener {
    protected RecyclerView inviteList;
    protected BaseTextView inviteDesc;

    private RecyclerView onlineRecyclerView;

    /**
     * Set once during construction by initOnlineList; each public online-list method returns early
     * while it is null.
     */
    private OnlineFriendsAdapter onlineAdapter = null;
    private GlobalEmptyView emptyView;

    public FriendsHeaderView(Context context) {
        super(context);
        initView();
    }

    public FriendsHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public FriendsHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.list_header_friend_list, this);
        // Starts from MATCH_PARENT by WRAP_CONTENT, then the width is replaced by the screen's
        // short side in pixels.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        params.width = ScreenMetrics.getShortSide();
        setLayoutParams(params);
        // On Android, setting a click listener makes the view clickable even when the listener is
        // null, so taps on empty parts of the header stop here.
        setOnClickListener(null);
        setOrientation(LinearLayout.VERTICAL);
        onlineRecyclerView = (BaseRecyclerView) findViewById(R.id.online_recycler_view);
        inviteList = (RecyclerView) findViewById(R.id.rv_invite_list);
        inviteDesc = (BaseTextView) findViewById(R.id.tv_invite_desc);
        emptyView = (GlobalEmptyView) findViewById(R.id.ll_null_hold);
        emptyView.setBackgroundColor(getResources().getColor(R.color.color7));
        emptyView.showTextWithActionAndIcon(getContext().getString(R.string.friend_list_no_friends),
                getContext().getString(R.string.add_friend), R.drawable.default_empty_nofriend);
        // The empty-state action button opens the add-friend screen through
        // AddFriendClickListener.
        emptyView.setActionClickListener(new AddFriendClickListener(this));
        // Both setup steps depend on the views found above, so they must run after the
        // findViewById calls.
        initInviteList();
        initOnlineList();
    }

    private void initOnlineList() {
        onlineRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // HeaderEmptyListener lets the adapter hide onlineRecyclerView once its list becomes
        // empty.
        onlineAdapter = new OnlineFriendsAdapter(getContext(), onlineRecyclerView, new HeaderEmptyListener(this));
        onlineRecyclerView.setAdapter(onlineAdapter);
    }

    private void initInviteList() {
        // These package checks decide which invite buttons exist. With neither app installed, the
        // row and its description are hidden and no adapter is attached.
        boolean wechat = AppUtils.isAppInstalled("com.tencent.mm", getContext());
        boolean qq = AppUtils.isAppInstalled("com.tencent.mobileqq", getContext());
        if (!qq && !wechat) {
            inviteList.setVisibility(GONE);
            inviteDesc.setVisibility(GONE);
            return;
        }

        inviteList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ThirdPartyInviteAdapter adapter = new ThirdPartyInviteAdapter(getContext());
        List<ShareItem> items = new ArrayList<>();
        // Each installed app adds two items, so the row holds 2 or 4 buttons: the qq pair comes
        // first, then the wechat pair.
        if (qq) {
            items.add(new ShareItem("qq", null, R.drawable.third_qq_selector));
            items.add(new ShareItem("qzone", null, R.drawable.third_qqzone_selector));
        }
        if (wechat) {
            items.add(new ShareItem("wechat", null, R.drawable.third_wechat_selector));
            items.add(new ShareItem("moments", null, R.drawable.third_moment_selector));
        }
        adapter.setItems(items);
        // Spacing is worked out from one row, the item count (2 or 4) and 68dp converted to
        // pixels.
        inviteList.addItemDecoration(new AverageItemDecoration(1, items.size(), DisplayUtils.dip2px(getContext(), 68f)));
        inviteList.setAdapter(adapter);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden panel takes no layout space. This does nothing if
     * the panel was not found.
     */
    public void setEmptyViewVisible(boolean show) {
        if (emptyView != null) {
            if (show) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 设置在线好友列表
     */
    public void setOnlineFriends(List<FriendInfo> friends) {
        // A null or empty list is ignored, so this cannot clear or hide the online list; only the
        // adapter's empty callback hides it.
        if (friends == null || friends.isEmpty() || onlineAdapter == null) {
            return;
        }
        // Shows the list again in case HeaderEmptyListener hid it after an earlier removal emptied
        // it.
        setOnlineListVisible(true);
        onlineAdapter.setFriends(friends);
    }

    /**
     * Package-private so HeaderEmptyListener can call it; GONE also removes the list from layout.
     */
    void setOnlineListVisible(boolean visible) {
        if (onlineRecyclerView == null) {
            return;
        }
        if (visible) {
            onlineRecyclerView.setVisibility(View.VISIBLE);
        } else {
            onlineRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Ids that are not listed are ignored. If the removal empties the list, the adapter's empty
     * callback hides it.
     */
    public void removeOnlineFriends(List<Long> ids) {
        if (onlineAdapter == null) {
            return;
        }
        onlineAdapter.removeFriends(ids);
    }

    /**
     * Applies the online and offline changes carried by the profiles; see
     * OnlineFriendsAdapter.updateFriends. It has no effect while the adapter holds no friends.
     */
    public void updateOnlineFriends(Map<Long, UserProfile> data) {
        if (onlineAdapter == null) {
            return;
        }
        onlineAdapter.updateFriends(data);
    }

    /**
     * 埋点：第三方邀请朋友
     */
    public static void reportInviteFriend(int type) {
        // Sends INVITE_FRIEND with the platform type from the tapped button, status -1 and page 2.
        // It is static, so it needs no header instance.
        Map<String, String> statMap = new HashMap<>();
        statMap.put("type", String.valueOf(type));
        statMap.put("status", String.valueOf(-1));
        statMap.put("page", String.valueOf(2));
        StatisticsReporter.onEvent("INVITE_FRIEND", statMap);
    }

    /**
     * Inner, non-static class, so it can reach the header's getContext and the static
     * reportInviteFriend.
     */
    private class ThirdPartyInviteAdapter extends RecyclerView.Adapter<ThirdPartyInviteAdapter.ThirdPartyViewHolder> implements View.OnClickListener {

        private List<ShareItem> items;
        private Context context;
        private final int iconSize = (ScreenMetrics.getShortSide() - DisplayUtils.dip2px(getContext(), 68f) * 4) / 5;

        public ThirdPartyInviteAdapter(Context context) {
            items = new ArrayList<>();
            this.context = context;
        }

        /**
         * Null or empty input keeps the current items; any other input replaces them all and
         * redraws the row.
         */
        public void setItems(List<ShareItem> itemList) {
            if (itemList == null || itemList.isEmpty()) {
                return;
            }
            this.items.clear();
            this.items.addAll(itemList);
            notifyDataSetChanged();
        }

        @Override
        public ThirdPartyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_friend_add_invite, viewGroup, false);
            ThirdPartyViewHolder thirdPartyViewHolder = new ThirdPartyViewHolder(view);
            // The adapter is the single listener for every button and tells them apart by the tag
            // set in onBindViewHolder.
            view.setOnClickListener(this);
            return thirdPartyViewHolder;
        }

        @Override
        public void onBindViewHolder(ThirdPartyViewHolder thirdPartyViewHolder, int position) {
            ShareItem item = items.get(position);
            if (item == null) {
                return;
            }
            // The share item's name, such as "wechat", becomes the tag that onClick turns into a
            // platform type.
            thirdPartyViewHolder.itemView.setTag(item.getName());
            thirdPartyViewHolder.icon.setImageResource(item.getIconResId());
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onClick(View view) {
            // Taps judged rapid by ClickThrottle are dropped before any share starts or any event
            // is reported.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            // One parsed type drives both the share and the statistics event.
            int type = ThirdPlatformTypeEnum.parsePlatformType((String) (view.getTag()));
            FriendInviteShare.shareInvite(type, getContext());

            reportInviteFriend(type);
        }

        class ThirdPartyViewHolder extends RecyclerView.ViewHolder {
            private BaseImageView icon;

            public ThirdPartyViewHolder(View itemView) {
                super(itemView);
                // The root of list_item_friend_add_invite is the icon itself, so itemView is cast
                // straight to BaseImageView.
                icon = (BaseImageView) itemView;
            }
        }

    }

    /**
     * Rows are a title row at data position 0 followed by one row per friend, so data position p
     * shows friends.get(p - 1). For example, 3 friends give a data count of 4.
     */
    static class OnlineFriendsAdapter extends MyListViewAdapter implements View.OnClickListener {

        /**
         * The adapter's own row list; it is created here and only cleared or edited, never
         * replaced or set to null.
         */
        private List<FriendInfo> friends = new ArrayList<>();
        private EmptyListener emptyListener = null;

        public OnlineFriendsAdapter(Context context, RecyclerView recyclerView, EmptyListener emptyListener) {
            super(context, recyclerView);
            this.emptyListener = emptyListener;
        }

        /**
         * Null or empty input is ignored, so this method cannot empty the list.
         */
        public void setFriends(List<FriendInfo> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            this.friends.clear();
            this.friends.addAll(list);
            notifyDataSetChanged();
        }

        public void removeFriends(List<Long> ids) {
            if (friends.isEmpty() || ids == null || ids.isEmpty()) {
                return;
            }
            // Removal goes through the iterator so the list can shrink while it is being walked.
            Iterator<FriendInfo> iterator = friends.iterator();
            while (iterator.hasNext()) {
                FriendInfo info = iterator.next();
                if (ids.contains(info.getUid())) {
                    iterator.remove();
                }
            }
            // The empty callback fires only after a removal pass. An already empty list returns
            // earlier without calling it.
            notifyDataSetChanged();
            if (friends.isEmpty() && emptyListener != null) {
                emptyListener.onEmpty();
            }
        }

        /**
         * 如果在线状态为离线，就将friend从列表中移除；在线且不在列表中的则添加
         */
        public void updateFriends(Map<Long, UserProfile> map) {
            // With no friends listed this returns at once, so friends reported online are only
            // added once setFriends has filled the list.
            if (friends.isEmpty() || map == null || map.isEmpty()) {
                return;
            }
            // First pass: drop listed friends whose profile reports offline. A profile without an
            // online status leaves its row in place.
            for (Iterator<FriendInfo> iterator = friends.iterator(); iterator.hasNext(); ) {
                FriendInfo friend = iterator.next();
                if (map.containsKey(friend.getUid())) {
                    UserProfile profile = map.get(friend.getUid());
                    if (profile.getOnlineStatus() != null && !profile.getOnlineStatus().isOnline()) {
                        iterator.remove();
                    }
                }
            }

            // Second pass: append friends reported online who are not listed yet, taking cached
            // friend data from FriendApi. Example: with list {1, 2} and map {2: offline, 3:
            // online}, the first pass drops 2, the second skips 2 as offline and adds 3, leaving
            // {1, 3}.
            for (Map.Entry<Long, UserProfile> entry : map.entrySet()) {
                UserProfile profile = entry.getValue();
                boolean isInList = false;
                for (FriendInfo info : friends) {
                    if (profile.getUid() == info.getUid()) {
                        isInList = true;
                        break;
                    }
                }
                if (!isInList && profile.getOnlineStatus() != null && profile.getOnlineStatus().isOnline()) {
                    FriendInfo info = new FriendInfo();
                    info.setUid(profile.getUid());
                    info.setProfile(profile);
                    info.setFriend(FriendApi.getCachedFriend(profile.getUid()));
                    friends.add(info);
                }
            }

            // The empty callback runs after both passes, for example when every listed friend went
            // offline and none came online.
            notifyDataSetChanged();

            if (friends.isEmpty() && emptyListener != null) {
                emptyListener.onEmpty();
            }
        }

        @Override
        public int getDataItemViewType(int position) {
            // position 0 is the section title
            return position == 0 ? 1 : 0;
        }

        @Override
        public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder holder;
            View itemView;
            // The title row gets no click listeners. Friend rows send both the invite button and
            // the whole row to onClick.
            if (1 == viewType) {
                itemView = LayoutInflater.from(context).inflate(R.layout.list_item_friend_online_section,
                        parent, false);
                holder = new BaseRecyclerViewHolder(itemView);
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.list_item_friend_online_ing,
                        parent, false);
                itemView.findViewById(R.id.tv_invite).setOnClickListener(this);
                itemView.setOnClickListener(this);
                holder = new BaseRecyclerViewHolder(itemView);
            }
            return holder;
        }

        @Override
        public void bindHeaderView(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void bindEmptyView(BaseRecyclerViewHolder holder) {
            // empty holder
        }

        @Override
        public void bindFooterView(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void prepareDataItem(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
            // The title is formatted from getItemCount() minus one, taking the title row off the
            // count.
            if (position == 0) {
                holder.getViewOfType(R.id.tv_title, BaseTextView.class)
                        .setText(context.getResources()
                                .getString(R.string.online_friend, getItemCount() - 1));
            } else {
                // Holders are recycled and not every friend sets a source icon below, so any old
                // icon is cleared first.
                clearFromIcon(holder);
                FriendInfo info = friends.get(position - 1);
                // Missing data blanks the tags and the name, so a recycled row cannot open the
                // previous friend's chat or profile; onClick ignores a null tag.
                if (info == null || info.getProfile() == null) {
                    holder.getView(R.id.tv_invite).setTag(R.id.tag_item_data, null);
                    holder.itemView.setTag(R.id.tag_item_data, null);
                    holder.getViewOfType(R.id.tv_name, TextView.class).setText(null);
                    return;
                }
                holder.getView(R.id.tv_invite).setTag(R.id.tag_item_data, info);
                holder.itemView.setTag(R.id.tag_item_data, info);
                if (info.getProfile() != null) {
                    holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class)
                            .setSmallImage(RelationUtils.getDisplayName(info.getProfile().getProfileCore()));
                    holder.getViewOfType(R.id.tv_name, TextView.class)
                            .setText(RelationUtils.getDisplayNickname(info.getProfile().getProfileCore()));
                }
                // The gender icon is hidden for any value that is neither male nor female.
                if (GenderTypeEnum.isMale(info.getProfile().getGender())) {
                    holder.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
                    holder.getViewOfType(R.id.iv_gender, BaseImageView.class).setImageResource(R.drawable.maleicon);
                } else if (GenderTypeEnum.isFemale(info.getProfile().getGender())) {
                    holder.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
                    holder.getViewOfType(R.id.iv_gender, BaseImageView.class).setImageResource(R.drawable.femaleicon);
                } else {
                    holder.getView(R.id.iv_gender).setVisibility(View.GONE);
                }

                // The find-way type picks the source icon: 5, then 15 or 20, then 21, then 22 each
                // map to their own drawable. Any other type leaves the icon cleared.
                if (info.getFriend() != null && info.getFriend().findWay != null) {
                    Friend.FriendFindWay way = info.getFriend().findWay;
                    if (way.type == 5) {
                        setFromIcon(holder, R.drawable.type_phone);
                    } else if (way.type == 15 || way.type == 20) {
                        setFromIcon(holder, R.drawable.type_kwai);
                    } else if (way.type == 21) {
                        setFromIcon(holder, R.drawable.type_wechat);
                    } else if (way.type == 22) {
                        setFromIcon(holder, R.drawable.type_qq);
                    }
                }
            }
        }

        /**
         * Inflates the stub only while iv_friend_from is not present yet, so each row inflates it
         * at most once. The image is set only if iv_friend_from exists afterwards.
         */
        private void setFromIcon(BaseRecyclerViewHolder holder, int resId) {
            if (holder.getView(R.id.friend_from_viewstub) != null
                    && holder.getView(R.id.iv_friend_from) == null) {
                holder.getViewOfType(R.id.friend_from_viewstub, ViewStub.class).inflate();
            }
            if (holder.getView(R.id.iv_friend_from) != null) {
                holder.getViewOfType(R.id.iv_friend_from, BaseImageView.class).setImageResource(resId);
            }
        }

        /**
         * Before the stub is inflated there is no icon to clear, so nothing happens.
         */
        private void clearFromIcon(BaseRecyclerViewHolder holder) {
            if (holder.getView(R.id.iv_friend_from) != null) {
                holder.getViewOfType(R.id.iv_friend_from, BaseImageView.class).setImageDrawable(null);
            }
        }

        @Override
        public int getDataCount() {
            // The count includes the title row, so an empty friend list still gives 1.
            return friends != null ? friends.size() + 1 : 0;
        }

        @Override
        public void onClick(View view) {
            // Rows carry their FriendInfo in tag_item_data, set in bindDataItem. Rows bound
            // without profile data have a null tag, and tapping them does nothing.
            FriendInfo info = (FriendInfo) view.getTag(R.id.tag_item_data);
            if (info == null || info.getProfile() == null || info.getProfile().getProfileData() == null) {
                return;
            }
            UserProfile profile = info.getProfile();
            // The invite button opens a chat with this friend; a tap anywhere else on the row
            // opens the friend's profile.
            if (view.getId() == R.id.tv_invite) {
                ChatTargetInfo chatTarget = new ChatTargetInfo();
                chatTarget.setTargetId(profile.getUid());
                chatTarget.setTargetType(0);
                chatTarget.setTitle(RelationUtils.getDisplayNickname(profile.getProfileCore()));
                chatTarget.setSubtitle(RelationUtils.getDisplayName(profile.getProfileCore()));
                chatTarget.setOnlineStatus(profile.getOnlineStatus());
                chatTarget.setRoomType(6);
                chatTarget.setSendStatus(profile.getAccountType());
                ComposeMessageActivity.startComposeMessage(context, chatTarget);
            } else {
                UserProfileActivity.launch(context, buildProfileParam(profile.getUid()));
            }
        }

        /**
         * Builds a profile launch parameter that carries only the uid and a find-way of type 0.
         */
        private UserProfileParam buildProfileParam(long uid) {
            UserProfileParam param = new UserProfileParam();
            Friend friend = new Friend();
            friend.setUid(uid);
            Friend.FriendFindWay way = new Friend.FriendFindWay();
            way.type = 0;
            friend.setFindWay(way);
            param.setFriend(friend);
            return param;
        }

        /**
         * Called when removals or status updates leave the list empty; FriendsHeaderView supplies
         * HeaderEmptyListener for it.
         */
        public static interface EmptyListener {
            void onEmpty();
        }
    }

}
