/*
 * Shows a paged list of friend requests loaded through WechatQQFansPresenter, which calls back
 * onFriendsLoaded with each page. onCreate builds the views and the presenter and then requests
 * the first page at offset 0. After that, WechatQQFansScrollListener requests later pages through
 * the shared offset and loading fields, and onFriendsLoaded replaces or appends rows and advances
 * offset, with -1 ending paging. Row actions open a profile, follow the user and report it, or
 * open a chat, and FollowMapHolder events redraw the list.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.friend.adapter.WechatQQFansAdapter;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequestList;
import com.kwai.sogame.combus.relation.friend.presenter.WechatQQFansPresenter;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestEnum;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WechatQQFansActivity extends BaseFragmentActivity implements
        WechatQQFansAdapter.RequestActionListener, WechatQQFansPresenter.WechatQQFansView {

    /**
     * Used as the log tag by WechatQQFansScrollListener; the hash code makes it differ per
     * instance.
     */
    String logTag = "WechatQQFansActivity@" + hashCode();

    private TitleBarStyleA titleBar;
    private GlobalEmptyView emptyView;
    private MySwipeRefreshListView listView;
    private WechatQQFansAdapter adapter;
    private View topHeadView;

    /**
     * Offset of the next page to request: 0 is the first page, whose rows replace the list, and -1
     * stops further loads.
     */
    long offset = 0;
    /**
     * True while a page request is pending; set when one is sent and cleared in onFriendsLoaded.
     */
    boolean loading = false;
    /**
     * Package visible, like offset and loading, so WechatQQFansScrollListener can drive paging.
     */
    WechatQQFansPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before loadFirstPage touches listView and emptyView, and the presenter
        // must exist before it sends a request.
        initViews();
        initTopHead();
        initPresenter();
        loadFirstPage();
    }

    private void initViews() {
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        setContentView(R.layout.activity_wechat_qq_fans);
        topHeadView = findViewById(R.id.top_head);
        titleBar = (TitleBarStyleA) findViewById(R.id.title_bar);
        titleBar.getTitle().setText(R.string.wechat_qq_friend_title);
        titleBar.getLeftButton().setOnClickListener(new WechatQQFansBackListener(this));
        emptyView = (GlobalEmptyView) findViewById(R.id.empty_view);

        listView = (MySwipeRefreshListView) findViewById(R.id.list_view);
        adapter = new WechatQQFansAdapter(this, listView.getRecyclerView());
        listView.setAdapter2(adapter);
        adapter.setListener(this);
        // Built-in pull refresh and load-more are off, so paging comes only from the scroll
        // listener added below.
        listView.setRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);
        listView.addOnScrollListener2(new WechatQQFansScrollListener(this));
    }

    // Reserves room for the status bar when it is drawn over the content
    private void initTopHead() {
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHeadView.setVisibility(View.VISIBLE);
            // The header is as wide as the screen's short side and as tall as the status bar.
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ScreenMetrics.getShortSide(), AppUtils.getStatusBarHeight(this));
            topHeadView.setLayoutParams(l);
        } else {
            topHeadView.setVisibility(View.GONE);
        }
    }

    private void initPresenter() {
        this.presenter = new WechatQQFansPresenter(this);
    }

    private void loadFirstPage() {
        // The list stays hidden behind the loading view until the first page arrives.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
        presenter.loadFriends(offset);
        loading = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFriendsLoaded(FriendRequestList result) {
        loading = false;
        // A null or empty first page hides the list and shows the no-friends tip; a null or empty
        // later page keeps the list, and an empty one stops further paging.
        if (result == null || result.getRequests() == null || result.getRequests().isEmpty()) {
            if (offset == 0) {
                emptyView.showText(getString(R.string.no_friend_tip));
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else if (result != null) {
                // A null result on a later page leaves offset unchanged, so the next bottom scroll
                // asks for the same page again.
                offset = -1;
            }
            return;
        }

        // Only the first page replaces rows; for example, if it returns next offset 20, the next
        // request uses 20 and its rows are appended.
        if (offset == 0) {
            adapter.setRequests(result.getRequests());
        } else {
            adapter.addRequests(result.getRequests());
        }
        offset = result.getNextPageOffset();
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onFollowed(long uid) {
        ToastUtils.show(R.string.follow_success);
    }

    @Override
    public int getRelationType() {
        // Returns this instance's identity hash code, so each screen reports a distinct value.
        return this.hashCode();
    }

    /**
     * Binds Rx streams to this activity's lifecycle through rxlifecycle's bindToLifecycle.
     */
    public <T> LifecycleTransformer<T> getLifecycleProvider() {
        return this.bindToLifecycle();
    }

    @Override
    public void onItemClick(FriendRequest request) {
        if(request != null) {
            UserProfileActivity.launch(this, buildProfileParam(request));
        }
    }

    @Override
    public void onFollow(FriendRequest request) {
        if(request != null) {
            presenter.followUser(request.getUserId(), request.getSourceType());
            // Reports follow event "16" with the find-way code derived from the request's source
            // type.
            RelationUtils.reportFollowEvent("16", "", "", "", request.getUserId(), getFindWayCode(request.getSourceType()));
        }
    }

    private String getFindWayCode(int findWay) {
        // Maps source-type statuses to report codes "1" to "4" in this check order; any other type
        // yields an empty string.
        if(FriendRequestEnum.isStatus34(findWay)) {
            return "1";
        } else if(FriendRequestEnum.isStatus21(findWay)) {
            return "2";
        } else if(FriendRequestEnum.isStatus33(findWay)) {
            return "3";
        } else if(FriendRequestEnum.isStatus22(findWay)) {
            return "4";
        } else {
            return "";
        }
    }

    @Override
    public void onSendMessage(FriendRequest request) {
        if(request != null) {
            ChatTargetInfo targetInfo = new ChatTargetInfo();
            targetInfo.setTargetId(request.getUserId());
            // Uses target type 0 and sets title and subtitle from the profile's nickname and
            // avatar; without a profile only the target id is set.
            targetInfo.setTargetType(0);
            if(request.getProfile() != null) {
                targetInfo.setTitle(request.getProfile().getNickname());
                targetInfo.setSubtitle(request.getProfile().getAvatar());
            }
            ComposeMessageActivity.startComposeMessage(this, targetInfo);
        }
    }

    private UserProfileParam buildProfileParam(FriendRequest request) {
        UserProfileParam param = new UserProfileParam();
        // Tags the profile visit with previous-page code 26.
        param.setPrePage(26);
        Friend friend = new Friend();
        friend.setUid(request.getUserId());
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        // The presenter converts the request's source type into the friend's find-way type.
        findWay.type = presenter.toSourceType(request.getSourceType());
        friend.setFindWay(findWay);
        param.setFriend(friend);
        return param;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder holder) {
        // Any follow-map change redraws all rows without reloading any page.
        if (holder != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static void start(Context context) {
        // A null context is ignored instead of starting anything.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WechatQQFansActivity.class);
        context.startActivity(intent);
    }
}
