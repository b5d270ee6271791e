/*
 * Shows a paged list of fans from FansListPresenter, with follow, invite and login results coming
 * back through the UserSearchView callbacks. offset holds the cursor for the next page. At 0 the
 * result replaces the list or shows the empty view, and later results are appended. startLoad
 * shows the loading state and requests the page at offset, and showSearchResults stores the
 * returned cursor and clears loading. A login-token problem opens a dialog, and a successful
 * operation restarts from the first page.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.login.kwai.KwaiLogin;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.friend.adapter.KwaiFansAdapter;
import com.kwai.sogame.combus.relation.friend.view.UserSearchView;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.presenter.FansListPresenter;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 粉丝列表
 */
public class KwaiFansActivity extends BaseFragmentActivity implements UserSearchView{

    private View topHeadView;
    protected TitleBarStyleA titleBar;
    protected MySwipeRefreshListView listView;
    protected GlobalEmptyView emptyView;

    FansListPresenter presenter;
    private KwaiFansAdapter adapter;

    /**
     * Cursor passed to loadFans, where 0 means the first page. Each page result replaces it with
     * the value it returns.
     */
    long offset;

    /**
     * True from startLoad until a page result or dismissLoading arrives. Like offset and
     * presenter, it is package-visible, so other classes in this package can read it.
     */
    boolean loading = false;

    /**
     * initList must run before startLoad, because it creates the presenter that startLoad calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kwai_fans);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        findViews();
        dismissLoadingDialog();
        initTitleBar();
        handleIntent(getIntent());
        initList(savedInstanceState);
        startLoad();
    }


    private void findViews() {
        topHeadView = findViewById(R.id.top_head);
        titleBar = findViewById(R.id.titlebar_kwai_fans);
        emptyView = (GlobalEmptyView) findViewById(R.id.empty_view);
        listView = (MySwipeRefreshListView) findViewById(R.id.list_view);
    }

    /**
     * When translucent status is supported, shows topHeadView sized to the screen's short side by
     * the status bar height, so it fills the area under the status bar.
     */
    private void dismissLoadingDialog() {
        if(ActivityHelper.isTranslucentStatusSupported()){
            topHeadView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenMetrics.getShortSide(), DisplayUtils.getStatusBarHeight(this));
            topHeadView.setLayoutParams(lp);

        }
    }


    /**
     * Always starts from the first page. The intent's contents are not read.
     */
    private void handleIntent(Intent intent){
        offset = 0;
    }

    /**
     * Keeps the list hidden behind the empty view's loading state until a result arrives.
     */
    private void startLoad(){
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
        presenter.loadFans(offset);
        loading = true;
    }

    /**
     * Opens a profile from this list with the fixed source page 6 and find-way type 15.
     * FriendsActivity shows type 15 with its kwai source icon.
     */
    UserProfileParam buildProfileParam(long userId) {
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(6);
        Friend friend = new Friend();
        friend.setUid(userId);
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 15;
        friend.setFindWay(findWay);
        param.setFriend(friend);
        return param;
    }

    private void initList(Bundle savedInstanceState) {
        presenter = new FansListPresenter(this);
        adapter = new KwaiFansAdapter(this, listView.getRecyclerView());
        listView.setAdapter2(adapter);
        adapter.setListener(new KwaiFansActionListener(this));
        // Pull-to-refresh and the view's own load-more are both disabled.
        listView.setRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);
        listView.addOnScrollListener2(new KwaiFansScrollListener(this));
    }


    private void initTitleBar() {
        titleBar.getTitle().setText(getResources().getString(R.string.kwai_fans_title));
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getLeftButton().setOnClickListener(v -> finish());
    }

    @Override
    public void showSearchResults(List<KwaiUserInfo> list, long ot) {
        if(offset == 0){
            if(list != null && list.size() > 0){
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.setUsers(list);
            }else{
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                emptyView.showTextWithIcon(getString(R.string.kwai_fans_nobody), R.drawable.default_empty_nofriend);
            }
        }else{
            adapter.addUsers(list);
        }
        finishRefresh();
        offset = ot;
        loading = false;
        Logger.i("KwaiFansActivity", "update offset:" + offset);
    }

    @Override
    public void onSearchResult(String id, boolean success, int errorCode) {
        if(success){
            adapter.markUserRegistered(id);
        }else{
            if(errorCode == 50020){
                showPersistentTip(R.string.kwai_fans_invite_limit);
            }else{
                showTip(R.string.common_response_null);
            }
        }
    }

    @Override
    public void onCountResult(long uid, PacketResult<Integer> result) {
        if(result != null && result.isSuccess()){
            int type = result.getData();
            if(FollowRelationEnum.isFriendRelation(type)){
                showTip(R.string.follow_be_friend);
            }else{
                showTip(R.string.follow_suc);
            }
            adapter.setFriendCount(uid, type);
        }
    }

    @Override
    public void dismissLoading() {
        loading = false;
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.kwai_fans_dlg_invalid_token_title));
        builder.setPositiveButton(R.string.kwai_fans_dlg_invalid_token_btn_positive
                , new KwaiFansConfirmClickListener(this));
        builder.setNegativeButton(R.string.kwai_fans_dlg_invalid_token_btn_negative
                , new KwaiFansNoopClickListener(this));
        builder.create().show();
    }

    @Override
    public void onOperationResult(boolean success, String errmsg) {
        // On success the list is reloaded from the first page. On failure the server message
        // is shown, or logged if absent.
        if(success){
            offset = 0;
            startLoad();
        }else {
            if(!TextUtils.isEmpty(errmsg)){
                showTip(errmsg);
            }else {
                Logger.e("onAuthKwaiByServer error with no Msg");
            }
        }
    }

    /**
     * Starts the login flow with a listener that holds the KwaiLogin instance, and shows a loading
     * message while it runs.
     */
    final void showAuthDialog(){
        KwaiLogin kwaiLogin = new KwaiLogin(this);
        kwaiLogin.start(new KwaiFansLoginListener(this, kwaiLogin));
        showLoading(getString(R.string.sns_loding), false);
    }

    /**
     * Ties subscriptions to this activity's DESTROY event.
     */
    @Override
    public LifecycleTransformer getLifecycleProvider() {
        return bindLifecycle(ActivityEvent.DESTROY);
    }

    /**
     * After each page result, removes the adapter's footer view if one is present.
     */
    private void finishRefresh() {
        if (adapter != null && adapter.hasFooterView()) {
            adapter.removeFooterView();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, KwaiFansActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both events only redraw the current rows. No page is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder event) {
        adapter.notifyDataSetChanged();
    }

}
