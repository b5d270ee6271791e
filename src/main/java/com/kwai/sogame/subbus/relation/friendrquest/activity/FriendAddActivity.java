/*
 * Runs the add-friend screen. It is a swipe list whose header view offers contacts, sharing and a
 * fans or invite entry, and whose rows are pending friend requests. onCreate sets up views, title
 * bar, login helper, list and presenters in that order. The presenters report back through the
 * FansActionView, SnsBindView, FriendRequestView and ShareView2 callbacks implemented here. Loaded
 * pages go into FriendRequestAdapter, and updateEmptyState then shows or hides the header's
 * new-friend section. A header tap either opens the fans page or starts a login whose bind result,
 * via SnsLoginListener, lands in onSnsBindSuccess or onSnsBindFail, while event-bus handlers
 * reload requests or refresh the contact area.
 */
package com.kwai.sogame.subbus.relation.friendrquest.activity;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.base.ui.StatusBarUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.relation.friend.manager.KwaiLoginHelper;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.OwnerExtraInfo;
import com.kwai.sogame.combus.account.SnsBindResult;
import com.kwai.sogame.combus.account.ThirdPartyProfile;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.subbus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.subbus.relation.follow.event.FollowGroupsEvent;
import com.kwai.sogame.subbus.relation.follow.presenter.FollowRequestPresenter;
import com.kwai.sogame.subbus.relation.follow.view.FansActionView;
import com.kwai.sogame.subbus.relation.friend.activity.KwaiFansActivity;
import com.kwai.sogame.subbus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.subbus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.subbus.relation.friendrquest.FriendAddHeaderView;
import com.kwai.sogame.subbus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.subbus.relation.friendrquest.data.FriendRequestList;
import com.kwai.sogame.subbus.relation.friendrquest.event.FriendRequestChangeEvent;
import com.kwai.sogame.subbus.relation.friendrquest.presenter.AccountBindPresenter;
import com.kwai.sogame.combus.relation.friendrquest.presenter.FriendRequestListPresenter;
import com.kwai.sogame.subbus.relation.friendrquest.presenter.ShareInfoPresenter;
import com.kwai.sogame.subbus.relation.friendrquest.view.FriendRequestView;
import com.kwai.sogame.subbus.relation.friendrquest.view.ShareView2;
import com.kwai.sogame.subbus.relation.friendrquest.view.SnsBindView;
import com.kwai.sogame.subbus.relation.localcontact.ContactManager;
import com.kwai.sogame.subbus.relation.localcontact.event.ContactEmptyEvent;
import com.kwai.sogame.subbus.relation.localcontact.event.ContactNotifyChangeEvent;
import com.kwai.sogame.subbus.relation.localcontact.event.ContactSettingChangeEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加好友
 */
public class FriendAddActivity extends BaseActivity implements FansActionView,
        SnsBindView, FriendRequestView, ShareView2 {

    protected TitleBarStyleA titleBar;
    protected MySwipeRefreshListView listView;

    private FriendRequestAdapter adapter;
    private FriendAddHeaderView headerView;

    /**
     * True until the first successful result reaches onFriendRequestsLoaded; that result clears
     * the adapter before appending, and every later result only appends.
     */
    private boolean firstLoad = true;
    // presenters
    private ShareInfoPresenter contactPresenter = null;
    /**
     * Package-private so that FriendRequestAdapter (followPresenter) and SnsLoginListener
     * (snsBindPresenter) can call them directly, as FriendAddRefreshListener does with
     * friendRequestPresenter; all presenters stay null until initPresenters runs at the end of
     * onCreate.
     */
    AccountBindPresenter snsBindPresenter = null;
    FriendRequestListPresenter friendRequestPresenter = null;
    FollowRequestPresenter followPresenter = null;
    private KwaiLoginHelper kwaiLoginHelper;
    /**
     * Read once in initKwaiLogin and never reassigned, so the header keeps the install state found
     * at create time while this screen stays open.
     */
    private boolean kwaiInstalled;
    /**
     * Chooses the header click target: true opens KwaiFansActivity, false starts login. Set from
     * setProgressDialogCancelable and forced to true after a successful bind.
     */
    private boolean hasFans;

    /**
     * Returns a transformer that ends a bound stream when the activity reaches DESTROY; this one
     * method satisfies the dismissProgressDialog declared by FriendRequestView, ShareView2 and
     * SnsBindView.
     */
    @Override
    public LifecycleTransformer dismissProgressDialog() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public static void start(final Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FriendAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * Order matters: initList needs listView from initViews, and initPresenters goes last because
     * it starts loads whose callbacks use adapter and headerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(R.layout.activity_friend_add);
        StatusBarUtils.setStatusBarColor(this, R.color.white, true);
        initViews();
        initTitleBar();
        initKwaiLogin();
        initList();
        initPresenters();
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        listView = findViewById(R.id.friend_add_list);
    }

    /**
     * Creates the helper only if absent; loginKwai repeats the same null check, so whichever runs
     * first creates it.
     */
    private void initKwaiLogin() {
        if (kwaiLoginHelper == null) {
            kwaiLoginHelper = new KwaiLoginHelper(this, "YOUR_KWAI_APP_ID");
        }
        kwaiInstalled = kwaiLoginHelper.isAppInstalled();
    }

    private void initTitleBar() {
        titleBar.getTitle().setText(getResources().getString(R.string.add_friend));
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getLeftButton().setOnClickListener(v -> finish());
    }

    private void initList() {
        adapter = new FriendRequestAdapter(this, this, listView.getRecyclerView());
        headerView = new FriendAddHeaderView(this);
        adapter.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new FriendAddRefreshListener(this));
        listView.setRefreshEnable(false);
        // With fans, a tap opens the fans list; without fans it starts login only if the app was
        // found at create time, and otherwise shows the install tip.
        headerView.setClickListener(view -> {
            if (hasFans) {
                KwaiFansActivity.start(FriendAddActivity.this);
            } else {
                if (kwaiInstalled) {
                    loginKwai();
                } else {
                    showTipResource(R.string.please_install_kwai);
                }
            }
        });

        // The header hands a share key to ShareInfoPresenter; the loaded info comes back through
        // showShareInfo, which passes it to headerView.shareTo.
        headerView.setHeaderListener(shareKey -> contactPresenter.loadShareInfo(shareKey));
    }

    /**
     * 更新好友申请列表
     */
    final void refreshFriendRequests() {
        // Does nothing once the presenter reports no more pages. The loading row is added only if
        // not already visible, so repeated calls do not stack it, but loadMore is still called
        // each time.
        if (friendRequestPresenter.hasMore()) {
            if (adapter != null && !adapter.isLoadingMore()) {
                adapter.showLoadingMore();
            }

            friendRequestPresenter.loadMore();
        }
    }

    /**
     * 加载更多完成
     */
    private void hideLoading() {
        // Called first in onFriendRequestsLoaded, before any result check, so the loading row goes
        // away even for a null or failed result.
        if (adapter != null && adapter.isLoadingMore()) {
            adapter.hideLoadingMore();
        }
    }

    /**
     * Both header helpers return early while finishing or before initList created the header,
     * since the event handlers call them directly.
     */
    private void showContactsHeader() {
        if (isFinishing() || headerView == null) {
            return;
        }
        headerView.refreshContactState();
    }

    private void hideContactsHeader() {
        if (isFinishing() || headerView == null) {
            return;
        }
        headerView.refreshEmptyContact();
    }

    /**
     * Every presenter takes this activity as its view. Both loadRequests and loadMore start here;
     * the first successful result delivered to onFriendRequestsLoaded clears the list because
     * firstLoad is still true.
     */
    private void initPresenters() {
        followPresenter = new FollowRequestPresenter(this);
        friendRequestPresenter = new FriendRequestListPresenter(this);
        snsBindPresenter = new AccountBindPresenter(this);
        contactPresenter = new ShareInfoPresenter(this);

        //获取数据
        friendRequestPresenter.loadRequests();
        //获取更多好友申请
        friendRequestPresenter.loadMore();
        //获取账号绑定状态
        snsBindPresenter.checkBindStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released here; it is null only if onCreate never reached initKwaiLogin.
        if (kwaiLoginHelper != null) {
            kwaiLoginHelper.release();
        }
    }

    /**
     * 刷新好友请求列表
     *
     * @param requests
     */
    @Override
    public void showFriendRequests(List<FriendRequest> requests) {
        // Returns early while finishing or before initList has built the adapter.
        if (isFinishing() || null == adapter) {
            return;
        }
        // A null list clears the rows, but an empty list is ignored by setRequests and leaves the
        // previous rows in place; in both cases the header's new-friend state is then recomputed.
        if (requests == null) {
            adapter.clearRequests();
        } else {
            adapter.setRequests(requests);
        }
        updateEmptyState();
    }

    /**
     * 拉取好友请求的结果回调
     *
     * @param result
     */
    @Override
    public void onFriendRequestsLoaded(ParseResult<FriendRequestList> result) {
        // 停止loading
        hideLoading();

        // A null result or missing adapter stops here; a failed result or one with no parsed data
        // also changes nothing, so the list keeps its current rows.
        if (result == null || adapter == null) {
            return;
        }
        //数据拉取成功
        if (result.isSuccess() && result.getParsed() != null) {
            if (firstLoad) {
                //如果是第一次加载，对于adapter来说就是clear数据
                adapter.clearRequests();
                firstLoad = false;
            }
            //用新获取到的数据添加到adapter中 进行更新
            adapter.addRequests(result.getParsed().getRequests());
            //更新EmptyState，检测有没有数据显示
            updateEmptyState();
        }
    }

    /**
     * 关注用户 回调
     *
     * @param result
     * @param targetId
     */
    @Override
    public void onFollowWithSource(ParseResult result, long targetId) {
        // Only a successful result shows a tip; failures are silent here.
        if (isFinishing() || result == null) {
            return;
        }
        if (result.isSuccess()) {
            // The extra is cast to Integer, and FollowRelationEnum.isFriend then picks between the
            // became-friend tip and the plain follow-success tip.
            Integer friendStatus = (Integer) result.getExtra();
            if (FollowRelationEnum.isFriend(friendStatus)) {
                // 已经是好友啦
                showTipResource(R.string.follow_be_friend);
            } else {
                // 操作成功啦
                showTipResource(R.string.follow_suc);
            }
        }
    }

    @Override
    public void onFollow(ParseResult result) {

    }

    /**
     * The incoming flag serves as the has-fans state: it goes to the header together with the
     * install state and is stored in hasFans for the next header tap.
     */
    @Override
    public void setProgressDialogCancelable(boolean cancelable) {
        headerView.updateKwaiInvite(kwaiInstalled, cancelable);
        hasFans = cancelable;
    }

    @Override
    public void showShareInfo(ThirdPartyShareInfo shareInfo, String snsType){
        headerView.shareTo(shareInfo,snsType);
    }

    /**
     * Recreates the helper if it is missing. A SecurityException from login is only logged, and no
     * tip is shown.
     */
    private void loginKwai() {
        if (kwaiLoginHelper == null) {
            kwaiLoginHelper = new KwaiLoginHelper(this, "YOUR_KWAI_APP_ID");
        }

        try {
            kwaiLoginHelper.login(new SnsLoginListener(this));
        } catch (SecurityException e) {
            Logger.logException(e);
        }
    }

    /**
     * 绑定账号成功
     *
     * @param result
     */
    @Override
    public void onSnsBindSuccess(SnsBindResult result) {
        showTipResource(R.string.bind_sns_success);

        // Builds a local profile entry from the bind result's avatar, name and gender.
        ThirdPartyProfile thirdPartyProfileCache = new ThirdPartyProfile();
        thirdPartyProfileCache.setAvatar(result.avatarUrl);
        thirdPartyProfileCache.setName(result.name);

        // Only the exact strings "MALE" and "FEMALE" map to 1 and 2; an empty, null or other value
        // leaves the gender unset.
        if (!TextUtils.isEmpty(result.gender)) {
            if ("MALE".equals(result.gender)) {
                thirdPartyProfileCache.setGender(1);
            } else if ("FEMALE".equals(result.gender)) {
                thirdPartyProfileCache.setGender(2);
            }
        }
        thirdPartyProfileCache.setPlatform(6);

        // Changes the owner info from AccountManager in place and then saves it; nothing here
        // checks for an existing entry, so each successful bind appends one more profile.
        OwnerExtraInfo ownerExtraInfo = AccountManager.getInstance().getOwnerExtraInfo();
        ownerExtraInfo.setSuccess(true);
        ownerExtraInfo.getThirdProfiles().add(thirdPartyProfileCache);
        AccountManager.getInstance().saveOwnerExtraInfo();

        // Closes the progress shown by SnsLoginListener, then sets hasFans so that the next header
        // tap opens the fans list.
        dismissProgress();
        hasFans = true;
        headerView.updateKwaiInvite(true, true);
    }

    @Override
    public void onSnsBindFail(SnsBindResult result) {
        // Cases are checked in order: null result, account already bound (shown as a dialog), bind
        // failed, and otherwise the message carried in result.result. Every branch ends by closing
        // the progress.
        if (result == null) {
            showTipResource(R.string.sns_bind_fail);
        } else if (result.isSnsAlreadyBound()) {
            MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
            builder.setTitle(R.string.sns_bind_kwai_fail);
            builder.setMessage(R.string.sns_bind_kwai_fail_tips);
            builder.setPositiveButton(getString(R.string.ok), null);
            builder.create().show();
        } else if (result.isSnsBindFailed()) {
            // 绑定失败
            showTipResource(R.string.sns_bind_fail);
        } else {
            showTip(result.result.message);
        }
        dismissProgress();
    }

    @Override
    public void onSnsBindError() {
        // Shows the same tip as a null failure result, without any result to inspect.
        showTipResource(R.string.sns_bind_fail);
        dismissProgress();
    }

    /**
     * 有好友申请的变化
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(FriendRequestChangeEvent event) {
        // BACKGROUND mode delivers this event off the main thread, so loadRequests runs there. The
        // other reload handlers use POSTING and run on whichever thread posted.
        friendRequestPresenter.loadRequests();
    }

    /**
     * 关系链更新的时候
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FriendChangeEvent event) {
        // Null events are ignored; any other triggers a full reload rather than a next page.
        if (event != null) {
            friendRequestPresenter.loadRequests();
        }
    }

    /**
     * 有关注用户事件的时候
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FollowGroupsEvent event) {
        if (event != null) {
            friendRequestPresenter.loadRequests();
        }
    }

    /**
     * 通讯录开关变化的时候
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactSettingChangeEvent event) {
        showContactsHeader();
    }

    /**
     * 通讯录获取为空
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactEmptyEvent event) {
        hideContactsHeader();
    }

    /**
     * 通讯录获取不为空
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactNotifyChangeEvent event) {
        // Refreshes the contact state first and then applies the empty-contact state, in this
        // order, on the main thread.
        showContactsHeader();
        hideContactsHeader();
    }

    /**
     * 好友备注更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemarkChangeEvent event) {
        if (event != null) {
            friendRequestPresenter.loadRequests();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored. For request code 8000 the permission extra must equal 0 to
        // reload contacts; a missing intent or extra yields -2, which reloads nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 8000) {
            int result = data != null ? data.getIntExtra("extra_permission_key", -2) : -2;
            if (result  == 0) {
                SingletonManager.getInstance(ContactManager.class).reloadContacts();
            }
        }
    }

    /**
     * 根据是否有好友申请更新头部的显示
     */
    private void updateEmptyState() {
        // The new-friend section is visible only when the adapter holds at least one request; a
        // null or empty list hides it.
        if (isFinishing() || headerView == null || adapter == null) {
            return;
        }
        if (adapter.getRequests() == null || adapter.getRequests().isEmpty()) {
            headerView.setNewFriendVisible(false);
        } else {
            headerView.setNewFriendVisible(true);
        }
    }
}
