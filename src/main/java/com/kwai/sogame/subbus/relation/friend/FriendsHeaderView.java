/*
 * Builds the header placed above the friend list: a row of third-party invite icons, an
 * empty-state view whose action opens the add-friend screen, and a vertical list of online
 * friends. Every constructor runs initView, which inflates the layout, sizes the header to the
 * screen width and sets up both lists. Outside callers push data through setOnlineFriends,
 * removeOnlineFriends and updateProfiles, and each hands it to OnlineFriendAdapter. The online
 * list is shown when friends are set and hidden again through FriendsHeaderEmptyListener when the
 * adapter drains. trackInviteClick is the shared analytics call used by the invite adapter.
 */
package com.kwai.sogame.subbus.relation.friend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.ProcessUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.ui.view.AverageItemDecoration;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.relation.friend.data.FriendInfo;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsHeaderView extends LinearLayout implements View.OnClickListener {
    protected RecyclerView inviteRecyclerView;
    protected BaseTextView inviteDescView;
    private GlobalEmptyView emptyView;
    private RecyclerView onlineRecyclerView;
    private OnlineFriendAdapter onlineAdapter = null;


    public FriendsHeaderView(Context context) {
        super(context);
        initView();
    }

    public FriendsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FriendsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        inflate(getContext(), R.layout.list_header_friend_list, this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = AppContext.getScreenWidth();//为了让child宽度占屏幕，模仿listview header实现
        setLayoutParams(layoutParams);
        // Setting even a null click listener makes Android mark the view clickable, so taps on
        // blank header space are taken by the header itself.
        setOnClickListener(null);
        setOrientation(LinearLayout.VERTICAL);
        onlineRecyclerView = (BaseRecyclerView) findViewById(R.id.online_recycler_view);
        inviteRecyclerView = (RecyclerView) findViewById(R.id.rv_invite_list);
        inviteDescView = (BaseTextView) findViewById(R.id.tv_invite_desc);
        emptyView = (GlobalEmptyView) findViewById(R.id.ll_null_hold);
        emptyView.setBackgroundColor(getResources().getColor(R.color.color7));
        emptyView.setContent(getContext().getString(R.string.friend_list_no_friends), getContext().getString(R.string.add_friend),
                R.drawable.default_empty_nofriend);
        // The empty view's action button opens the add-friend screen through
        // AddFriendClickListener.
        emptyView.setActionClickListener(new AddFriendClickListener(this));
        initInviteList();
        initOnlineList();
    }

    private void initOnlineList() {
        onlineRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        onlineAdapter = new OnlineFriendAdapter(getContext(), onlineRecyclerView, new FriendsHeaderEmptyListener(this));
        onlineRecyclerView.setAdapter(onlineAdapter);
    }

    private void initInviteList() {
        boolean hasWechat = ProcessUtils.isAppInstalled("com.tencent.mm", getContext()); //是否安装微信
        boolean hasQq = ProcessUtils.isAppInstalled("com.tencent.mobileqq", getContext());  //是否安装qq
        // With neither package installed, both the invite row and its description are hidden and
        // no adapter is attached.
        if (!hasQq && !hasWechat) {
            inviteRecyclerView.setVisibility(View.GONE);
            inviteDescView.setVisibility(View.GONE);
            return;
        }

        inviteRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ThirdPartyInviteAdapter adapter = new ThirdPartyInviteAdapter(this, getContext());
        // Items are added in a fixed order, with the qq pair first and the wechat pair second.
        // With only the hasWechat package installed, the list is just "wechat" and "moments", and
        // the decoration below is built for a count of 2.
        List<ShareItem> shareItems = new ArrayList<>();
        if (hasQq) {
            shareItems.add(new ShareItem("qq", null, R.drawable.third_qq_selector));
            shareItems.add(new ShareItem("qzone", null, R.drawable.third_qqzone_selector));
        }
        if (hasWechat) {
            shareItems.add(new ShareItem("wechat", null, R.drawable.third_wechat_selector));
            shareItems.add(new ShareItem("moments", null, R.drawable.third_moment_selector));
        }
        adapter.setItems(shareItems);
        inviteRecyclerView.addItemDecoration(new AverageItemDecoration(1,
                shareItems.size(), DisplayUtils.dip2px(getContext(), 68.0F)));
        inviteRecyclerView.setAdapter(adapter);
    }

    public void setEmptyVisible(boolean visible) {
        if (emptyView != null) {
            if (visible) {
                emptyView.setVisibility(VISIBLE);
            } else {
                emptyView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Null or empty input is ignored and leaves visibility unchanged. Otherwise the online list is
     * shown and the adapter's items are replaced.
     */
    public void setOnlineFriends(List<FriendInfo> friendInfoList) {
        if (friendInfoList == null || friendInfoList.isEmpty() || onlineAdapter == null) {
            return;
        }
        setOnlineVisible(true);
        onlineAdapter.setFriends(friendInfoList);
    }

    /**
     * Package-private so that FriendsHeaderEmptyListener can hide the list; does nothing if
     * initView did not find the list view.
     */
    void setOnlineVisible(boolean visible) {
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
     * Removing the last online friend makes the adapter fire onEmpty, which hides the list through
     * FriendsHeaderEmptyListener.
     */
    public void removeOnlineFriends(List<Long> uids) {
        if (onlineAdapter == null) {
            return;
        }
        onlineAdapter.removeFriends(uids);
    }

    /**
     * The adapter drops friends whose profile says offline and adds listed profiles that are
     * online; it can also trigger onEmpty.
     */
    public void updateProfiles(Map<Long, UserProfile> map) {
        if (onlineAdapter == null) {
            return;
        }
        onlineAdapter.updateProfiles(map);
    }

    /**
     * Sends an INVITE_FRIEND event with the given type plus fixed status and page values.
     * ThirdPartyInviteAdapter passes 1 to 4 for its four share types.
     */
    public static void trackInviteClick(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("status", String.valueOf(-1));
        map.put("page", String.valueOf(2));
        StatisticsManager.onEvent("INVITE_FRIEND", map);
    }

}
