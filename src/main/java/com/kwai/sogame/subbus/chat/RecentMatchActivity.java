/*
 * Screen listing recently matched users in a grid. onCreate sets up the title bar, views and
 * presenter, then shows the loading state and asks the presenter for the users. The list, delete
 * and follow callbacks that take raw rows or responses convert them and pass them on to
 * onRecentMatchesLoaded, onDeleteResult and onFollowResult. Those three methods switch between the
 * grid and the empty view and update the adapter.
 */
package com.kwai.sogame.subbus.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshGridView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.chat.adapter.RecentMatchAdapter;
import com.kwai.sogame.subbus.chat.bridge.IRecentMatchBridge;
import com.kwai.sogame.subbus.chat.contract.ChatMessageView;
import com.kwai.sogame.subbus.chat.data.RecentMatchInfo;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.subbus.chat.data.FriendItem;
import com.kwai.sogame.subbus.chat.presenter.RecentMatchPresenter;
import com.kwai.sogame.subbus.chat.view.RecentMatchItemDivider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class RecentMatchActivity extends BaseFragmentActivity implements ChatMessageView, IRecentMatchBridge {
    private RecentMatchAdapter adapter;
    protected TitleBarStyleA titleBar;
    protected GlobalEmptyView emptyView;
    protected MySwipeRefreshGridView gridView;

    /**
     * Created in initViews, and it must exist before showLoadingState requests data.
     */
    RecentMatchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_match);
        ActivityHelper.initStatusBar(this);
        ActivityHelper.setStatusBarLightMode(this, true);
        dismissLoadingDialog();
        // initViews must run before showLoadingState, because that method needs the presenter and
        // the grid created here.
        initViews(savedInstanceState);
        showLoadingState();
    }

    private void showLoadingState() {
        gridView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
        // The request comes after the view switch, so the loading view is already up before any
        // results arrive.
        presenter.requestRecentMatchUser();
    }

    private void initViews(Bundle savedInstanceState) {
        emptyView = (GlobalEmptyView) findViewById(R.id.empty_view);
        gridView = (MySwipeRefreshGridView) findViewById(R.id.grid_view);
        presenter = new RecentMatchPresenter(this);
        adapter = new RecentMatchAdapter(this, gridView.getRecyclerView());
        gridView.setAdapter(adapter);
        gridView.getRecyclerView().addItemDecoration(new RecentMatchItemDivider());
        adapter.setListener(new RecentMatchItemListener(this));
        // Pull-to-refresh is off, and the list is requested from showLoadingState.
        gridView.setEnableRefresh(false);
    }

    /**
     * Builds the profile-page argument for a recent-match item (find way 12, a recent match).
     */
    UserProfileParam buildUserProfileParam(FriendItem friendItem) {
        // Sets prePage to 3 and a new Friend holding only the profile's user id; the item's
        // profile must not be null.
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(3);
        Friend friend = new Friend();
        friend.setUid(friendItem.getProfile().getUserId());
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 12;
        friend.setFindWay(findWay);
        param.setFriend(friend);
        return param;
    }

    /**
     * Configures the title bar: its title text, a hidden right button, and a left button that
     * finishes the activity.
     */
    private void dismissLoadingDialog() {
        titleBar = (TitleBarStyleA) findViewById(R.id.titlebar_recent_match);
        titleBar.getTitleView().setText(getResources().getString(R.string.title_recent_match));
        titleBar.getRightBtnView().setVisibility(View.GONE);
        titleBar.getLeftBtnView().setOnClickListener(v -> finish());
    }

    /**
     * Starts the screen from any context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecentMatchActivity.class);
        context.startActivity(intent);
    }

    private void showNoMatchEmpty() {
        gridView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showTextWithIcon(getString(R.string.recent_match_nobody), R.drawable.default_empty_nofriend);
    }

    @Override
    public LifecycleTransformer provideLifecycle() {
        return bindLifecycle();
    }

    @Override
    public void onRecentMatchesLoaded(List<FriendItem> friendItems) {
        // A null or empty list shows the no-match empty view instead of the grid.
        if (friendItems == null || friendItems.size() <= 0) {
            showNoMatchEmpty();
        } else {
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            adapter.setItems(friendItems);
        }
    }

    @Override
    public void onDeleteResult(long uid, boolean isSuccess) {
        // On success the user is removed from the adapter, and the empty view appears when
        // computeItemCount returns true; a failure only shows a tip.
        if (isSuccess) {
            adapter.removeUser(uid);
            if (adapter.computeItemCount()) {
                showNoMatchEmpty();
            }
        } else {
            showTip(R.string.recent_match_delete_failed);
        }
    }

    @Override
    public void onFollowResult(PacketResult<Integer> result, long uid) {
        // The result is ignored when the adapter is missing or the result is null or unsuccessful;
        // otherwise the returned relation picks the tip and updates that user's item.
        if (adapter != null && result != null && result.isSuccess()) {
            int relation = result.getData();
            if (FollowRelationEnum.isFriendRelation(relation)) {
                showTip(R.string.follow_be_friend);
            } else {
                showTip(R.string.follow_suc);
            }
            adapter.updateStatus(relation, uid);
        }
    }
    @Override
    public String getPageName() {
        return "GAME_RECENT_MATCH";
    }

    /** The presenter's rows, as the grid's items (the relation is the item's sort order). */
    @Override
    public void onSetProfileList(List<RecentMatchInfo> profileList) {
        // A null list becomes an empty one, which ends in the no-match view.
        List<FriendItem> friendItems = new ArrayList<>();
        if (profileList != null) {
            for (RecentMatchInfo info : profileList) {
                FriendItem item = new FriendItem();
                item.setUid(info.getUid());
                item.setProfile(info.getProfile());
                item.setUserFightStat(info.getUserFightStat());
                item.setMedalData(info.getMedalData());
                item.setFriend(info.getFriend());
                item.setSortOrder(info.getRelation());
                friendItems.add(item);
            }
        }
        onRecentMatchesLoaded(friendItems);
    }

    @Override
    public void onDeleteProfile(long userId, boolean success) {
        onDeleteResult(userId, success);
    }

    @Override
    public void onFollowFriendSuc(GlobalRawResponse<Integer> rsp, long userId) {
        PacketResult<Integer> result = null;
        // A null response becomes a null result, which onFollowResult ignores; otherwise the error
        // code, message and data are copied over.
        if (rsp != null) {
            result = new PacketResult<>(rsp.getErrorCode(), rsp.getMsg());
            result.setData(rsp.getData());
        }
        onFollowResult(result, userId);
    }
}
