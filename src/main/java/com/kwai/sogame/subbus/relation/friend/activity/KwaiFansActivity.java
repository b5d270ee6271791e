/*
 * Shows a paged list of fans, loaded through FriendListPresenter, which calls back into the
 * UserSearchView methods here. onCreate binds the views, sets offset to 0, builds the presenter
 * and the adapter, and then requests the first page. The offset and loading fields are shared with
 * FansScrollListener, which pages further, and with the result callbacks, which advance them. A
 * hideLoading callback offers a new login. A successful login hands the open id to the presenter,
 * and a successful submit restarts the list from the first page.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.common.statusbar.StatusBarUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.utils.ProcessUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.relation.friend.manager.KwaiLoginHelper;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.subbus.relation.follow.event.FollowGroupsEvent;
import com.kwai.sogame.subbus.relation.friend.adapter.KwaiFansAdapter;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.subbus.relation.friend.data.KwaiUserInfo;
import com.kwai.sogame.subbus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.presenter.FriendListPresenter;
import com.kwai.sogame.combus.relation.friend.view.UserSearchView;
import com.kwai.sogame.subbus.relation.profile.data.UserProfileParam;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KwaiFansActivity extends BaseFragmentActivity implements UserSearchView {

    private static final String TAG = "KwaiFansActivity";

    protected TitleBarStyleA titleBar;
    protected GlobalEmptyView emptyView;
    protected MySwipeRefreshListView listView;
    private View topHead;

    /**
     * Package-visible so that the listeners and the login callback in this package can send
     * requests.
     */
    FriendListPresenter presenter;
    private KwaiFansAdapter adapter;
    /**
     * Offset of the next page to request, where 0 is the first page. The value given to
     * showSearchResult is stored here, and -1 stops FansScrollListener from loading more.
     */
    long offset;
    /**
     * True while a page request is outstanding. It keeps paging from sending a duplicate request.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kwai_fans);

        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this, true);

        // The order matters. Views are bound before any later step touches them, and initList
        // creates the presenter that requestFirstPage uses.
        dismissProgressInternal();
        setupTopHead();
        initTitleBar();
        handleIntent(getIntent());
        initList(savedInstanceState);
        requestFirstPage();
    }

    /**
     * Looks up and stores the top head, the title bar, the empty view and the list.
     */
    private void dismissProgressInternal() {
        topHead = findViewById(R.id.top_head);
        titleBar = (TitleBarStyleA) findViewById(R.id.titlebar_kwai_fans);
        emptyView = (GlobalEmptyView) findViewById(R.id.empty_view);
        listView = (MySwipeRefreshListView) findViewById(R.id.list_view);
    }

    private void setupTopHead() {
        // Where a translucent status bar is supported, the top head is sized to the full screen
        // width and the status bar height, so the content starts below the status bar.
        if (StatusBarUtils.isTranslucentSupported()) {
            topHead.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppContext.getScreenWidth(),
                    ProcessUtils.getStatusBarHeight(this));
            topHead.setLayoutParams(params);
        }
    }

    private void handleIntent(Intent intent) {
        // Ignores the intent and resets paging to the first page.
        offset = 0;
    }

    private void requestFirstPage() {
        // Hides the list behind a loading state until showSearchResult chooses between the list
        // and the empty view.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
        presenter.loadFriends(offset);
        loading = true;
    }

    /**
     * Builds profile launch data for a fan: a fixed previous-page value and a Friend with this uid
     * and a fixed find-way type.
     */
    UserProfileParam buildProfileParam(long uid) {
        UserProfileParam data = new UserProfileParam();
        data.setPrePage(6);
        Friend friend = new Friend();
        friend.setUid(uid);

        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 15; // 快手fans
        friend.setFindWay(findWay);
        data.setFriend(friend);
        return data;
    }

    private void initList(Bundle savedInstanceState) {
        presenter = new FriendListPresenter(this);
        adapter = new KwaiFansAdapter(this, listView.getRecyclerView());
        listView.setAdapter(adapter);
        adapter.setActionListener(new FansItemListener(this));
        // Pull refresh and the built-in load-more are both off. Paging is driven by
        // FansScrollListener.onRefresh instead.
        listView.setPullRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);
        listView.setRefreshListener(new FansScrollListener(this));
    }

    private void initTitleBar() {
        titleBar.getTitle().setText(getResources().getString(R.string.kwai_fans_title));
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getLeftButton().setOnClickListener(v -> finish());
    }

    @Override
    public void showSearchResult(List<KwaiUserInfo> users, long offset) {

        // this.offset still holds the offset that was requested, so 0 marks the first page, which
        // replaces the rows or shows the empty view. Later pages are appended even when they are
        // empty.
        if (this.offset == 0) {
            if (users != null && users.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.setUsers(users);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                emptyView.showEmpty(getString(R.string.kwai_fans_nobody), R.drawable.default_empty_nofriend);
            }
        } else {
            adapter.appendUsers(users);
        }

        refreshAdapter();
        // The new offset is stored only after the rows are placed. For example, a first page that
        // returns offset 20 sets this.offset to 20, and the next bottom scroll requests 20.
        this.offset = offset;
        loading = false;
        Logger.info(TAG, "update offset:" + this.offset);
    }

    @Override
    public void showSearchError(String msgText, boolean show, int type) {
        // When show is true, msgText is passed to markUserHandled. Otherwise a tip is shown, and
        // code 50020 selects the invite-limit message.
        if (show) {
            adapter.markUserHandled(msgText);
        } else {
            if (type == 50020) {
                showTipResource(R.string.kwai_fans_invite_limit);
            } else {
                showTipResource(R.string.common_response_null);
            }
        }
    }

    @Override
    public void onUserResult(long openId, ParseResult result) {
        if (result != null && result.isSuccess()) {
            // The extra is cast to Integer, so a successful result must carry the relation code.
            // The tip says whether the follow made the two users friends, and the row for openId
            // gets the new relation.
            int relation = (Integer) result.getExtra();
            if (FollowRelationEnum.isFriend(relation)) {
                showTipResource(R.string.follow_be_friend);
            } else {
                showTipResource(R.string.follow_suc);
            }
            adapter.updateFriendCount(openId, relation);
        }
    }

    @Override
    public void hideLoading() {
        // Clears the loading flag so paging can resume. It then offers a new login in a dialog
        // whose buttons use DialogLoginListener and DialogCancelListener.
        loading = false;
        new MyAlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.kwai_fans_dlg_invalid_token_title))
                .setPositiveButton(R.string.kwai_fans_dlg_invalid_token_btn_positive, new DialogLoginListener(this))
                .setNegativeButton(R.string.kwai_fans_dlg_invalid_token_btn_negative, new DialogCancelListener(this))
                .create().show();
    }

    @Override
    public void showSubmitResult(boolean success, String errorMessage) {
        // On success the list is requested again from the first page. A failure without a message
        // is only logged.
        if (success) {
            // Resetting offset first makes showSearchResult treat the reply as a first page and
            // replace the rows.
            offset = 0;
            requestFirstPage();
        } else {
            if (!TextUtils.isEmpty(errorMessage)) {
                showTip(errorMessage);
            } else {
                Logger.error("onAuthKwaiByServer error with no Msg");
            }
        }
    }

    /**
     * Starts the login with a new helper, which the callback releases on every outcome. A progress
     * message stays shown until the callback dismisses it.
     */
    final void loginWithKwai() {
        KwaiLoginHelper loginHelper = new KwaiLoginHelper(this, "YOUR_KWAI_APP_ID");
        loginHelper.login(new KwaiLoginCallback(this, loginHelper));
        showProgress(getString(R.string.sns_loding), false);
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer lifecycle() {
        // Rx streams that use lifecycle() end when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    private void refreshAdapter() {
        // Removes the adapter's footer when it has one.
        if (adapter != null && adapter.hasFooter()) {
            adapter.removeFooter();
        }
    }

    public static void start(final Context context) {
        context.startActivity(new Intent(context, KwaiFansActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        // Friend changes and follow-group changes only redraw the rows already loaded. No reload
        // is requested.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowGroupsEvent event) {
        adapter.notifyDataSetChanged();
    }
}
