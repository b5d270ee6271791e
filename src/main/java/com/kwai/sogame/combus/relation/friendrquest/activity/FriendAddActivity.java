/*
 * Runs the add-friend screen: a list whose header view exposes invite, contact, share and count
 * entries and whose rows are incoming friend requests and recommended users. onCreate reads the
 * launch source, then binds views, sets up the title bar, login helper and adapter, and finally
 * creates the presenters that load requests, the sns bind state and friend counts; their answers
 * come back through the view callbacks implemented here. EventBus events about requests, friends,
 * follows and remarks reload the request list, and contact events refresh the header.
 * Recommendations shown in rows are collected by the adapter and handed to the presenter when the
 * footer is tapped or the activity is destroyed.
 */
package com.kwai.sogame.combus.relation.friendrquest.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.login.kwai.KwaiLogin;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.SnsBindResult;
import com.kwai.sogame.combus.account.OwnerExtraInfo.ThirdPartyAccount;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.capture.CaptureActivity;
import com.kwai.sogame.combus.relation.capture.CaptureInvalidActivity;
import com.kwai.sogame.combus.relation.capture.QrcodeConfigManager;
import com.kwai.sogame.combus.relation.capture.RefreshCaptureEvent;
import com.kwai.sogame.combus.relation.face2face.Face2FaceMatchActivity;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.follow.presenter.FollowCountPresenter;
import com.kwai.sogame.combus.relation.follow.view.FollowCountView;
import com.kwai.sogame.combus.relation.friend.activity.KwaiFansActivity;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.FriendAddHeaderView;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestEnum;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRecoData;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.friendrquest.data.RequestResult;
import com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.presenter.FriendRequestPresenter;
import com.kwai.sogame.combus.relation.friendrquest.presenter.FriendSnsPresenter;
import com.kwai.sogame.combus.relation.friendrquest.presenter.ThirdPartySharePresenter;
import com.kwai.sogame.combus.relation.friendrquest.view.FriendRequestView;
import com.kwai.sogame.combus.relation.friendrquest.view.ThirdPartyShareView;
import com.kwai.sogame.combus.relation.localcontact.ContactManager;
import com.kwai.sogame.combus.relation.localcontact.event.ContactEmptyEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactNotifyChangeEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactSettingChangeEvent;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.imagewatch.SchemeProcessHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加朋友
 *
 */
public class FriendAddActivity extends BaseActivity implements FollowCountView, FriendRequestView, ThirdPartyShareView,
        FriendSnsPresenter.SnsView {

    /**
     * Launch source read from the "param_source" extra; it stays 0 when the intent lacks the extra
     * and is passed to the header view.
     */
    private int source;
    /**
     * Share presenter behind the header's share callback; it is created in initPresenters, after
     * the callback that uses it is registered.
     */
    private ThirdPartySharePresenter friendRequestHelper = null;
    FriendSnsPresenter contactPresenter = null;
    protected TitleBarStyleA titleBar;
    protected MySwipeRefreshListView listView;
    private FriendAddHeaderView headerView;
    private FriendRequestAdapter adapter;
    private KwaiLogin loginHelper;
    /**
     * Whether the Kwai login helper reports an authorized session; set once in initLogin and read
     * by the invite click.
     */
    private boolean loggedIn;
    /**
     * Set by showBindState and onBindSuccess; when true, the invite click opens the fans screen
     * instead of starting a bind.
     */
    private boolean snsBound;

    private FriendRequestPresenter friendRequestPresenter = null;
    private FollowCountPresenter relationPresenter = null;

    /**
     * Returns an RxLifecycle transformer that ends subscriptions when this activity is destroyed,
     * for presenters that bind work to this view.
     */
    public LifecycleTransformer getLifecycleProvider() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Entry point for callers: a null context returns before anything is reported or started, so
     * no click is counted for it.
     */
    public static void start2(Context context, int source) {
        if (context == null) {
            return;
        }
        // The click is reported before the activity starts, with the source as a string attribute,
        // so every launch through here is counted once.
        reportEntryClick(source);
        Intent intent = new Intent(context, FriendAddActivity.class);
        intent.putExtra("param_source", source);
        context.startActivity(intent);
    }

    /**
     * Sends the FRIEND_ADD_ENTRY_CLICK statistic with a single "source" attribute, e.g. source 3
     * becomes {"source": "3"}.
     */
    private static void reportEntryClick(int source) {
        HashMap<String, String> attaches = new HashMap<>();
        attaches.put("source", String.valueOf(source));
        StatisticsReporter.report("FRIEND_ADD_ENTRY_CLICK", attaches);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_friend_add);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        // Falls back to 0 when the extra is absent, the same value the field holds by default.
        if (getIntent() != null) {
            source = getIntent().getIntExtra("param_source", 0);
        }
        // Order matters: the views must be bound before the title bar and list use them, and the
        // list creates headerView before the presenters, whose callbacks such as showBindState,
        // showFriendCount and shareToThirdParty dereference headerView without a null check.
        bindViews();
        initTitleBar();
        initLogin();
        initList();
        initPresenters();
    }

    private void bindViews() {
        titleBar = findViewById(R.id.title_bar);
        listView = findViewById(R.id.friend_add_list);
    }

    /**
     * Reuses an existing helper, so calling this again only refreshes loggedIn from isAuthorized.
     */
    private void initLogin() {
        if (loginHelper == null) {
            loginHelper = new KwaiLogin(this);
        }
        loggedIn = loginHelper.isAuthorized();
    }

    private void initTitleBar() {
        titleBar.getTitle().setText(getResources().getString(R.string.add_friend));
        titleBar.getRightButton().setVisibility(View.GONE);
        // The left title button only closes the screen; the right button is hidden just above.
        titleBar.getLeftButton().setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Builds the adapter, attaches the header with the launch source and disables pull-to-refresh,
     * so the list changes only through presenter callbacks.
     */
    private void initList() {
        adapter = new FriendRequestAdapter(this, listView.getRecyclerView());
        headerView = new FriendAddHeaderView(this);
        headerView.setSource(source);
        adapter.setHeaderView(headerView);
        listView.setAdapter2(adapter);
        listView.setEnableRefresh(false);
        // Three-way choice: already bound opens the fans screen, authorized but unbound starts
        // binding, and otherwise the please_install_kwai string is passed to setTitleRes.
        headerView.setInviteKwaiClickListener(view -> {
            if (snsBound) {
                KwaiFansActivity.start(this);
            } else if (loggedIn) {
                bindSns();
            } else {
                setTitleRes(R.string.please_install_kwai);
            }
        });
        // The lambda reads friendRequestHelper at click time, so it works once initPresenters has
        // run even though the field is still null here.
        headerView.setShareCallback(request -> friendRequestHelper.fetchAndShare(request));
    }

    /**
     * Skips work while finishing or before initList has created the header, since contact events
     * can arrive at any time.
     */
    private void refreshHeader() {
        if (isFinishing() || headerView == null) {
            return;
        }
        headerView.updateContactEntry();
    }

    /**
     * Same guard as refreshHeader, then lets the header update its contact-permission state.
     */
    private void showEmptyHeader() {
        if (isFinishing() || headerView == null) {
            return;
        }
        headerView.updateContactPermission();
    }

    /**
     * Creates four presenters with this activity as their view, then starts three loads: requests,
     * sns bind state and friend count; results arrive in showFriendRequests, showBindState and
     * showFriendCount.
     */
    private void initPresenters() {
        relationPresenter = new FollowCountPresenter(this);
        friendRequestPresenter = new FriendRequestPresenter(this);
        contactPresenter = new FriendSnsPresenter(this);
        friendRequestHelper = new ThirdPartySharePresenter(this);
        friendRequestPresenter.loadData();
        contactPresenter.updateSnsBindState();
        contactPresenter.fetchFriendCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases the login helper and, if the list was set up, marks requests read and sends the
     * recommendations shown since the last flush.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginHelper != null) {
            loginHelper.stop();
        }
        if (friendRequestPresenter != null && adapter != null) {
            friendRequestPresenter.markFriendRequestsRead();
            // takePendingRequests empties the adapter's set, so recommendations already sent from
            // the footer click are not sent again here; it passes null when none are pending.
            friendRequestPresenter.sendRecommendations(2, adapter.takePendingRequests());
        }
    }

    @Override
    public void showFriendRequests(List<RequestResult> requests, boolean hasMore, int total) {
        if (isFinishing()) {
            return;
        }
        // Both are created in onCreate; the check covers a callback arriving before or without
        // that setup.
        if (adapter == null || listView == null) {
            return;
        }
        listView.setRefreshing(false);
        // A non-empty list replaces the rows; an empty or null list clears them, because
        // setRequests itself ignores empty input.
        if (requests != null && !requests.isEmpty()) {
            adapter.setRequests(requests);
        } else {
            adapter.computeItemCount();
        }
        // Scrolls to the position given by total when it is positive; 0 or a negative total leaves
        // the scroll position unchanged.
        if (total > 0) {
            listView.scrollToPosition2(total);
        }
        // The footer is built once and kept while hasMore stays true; a false hasMore removes it.
        if (hasMore) {
            if (!adapter.hasFooterView()) {
                View footerView = LayoutInflater.from(this).inflate(R.layout.list_footer_friend_add, null);
                ImageView reloadIcon = footerView.findViewById(R.id.iv_reload);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                // Margins in dp converted to pixels: 12 left and right, 16 on top and 29 below.
                params.setMargins(DisplayUtils.dpToPx(this, 12.0F), DisplayUtils.dpToPx(this, 16.0F),
                        DisplayUtils.dpToPx(this, 12.0F), DisplayUtils.dpToPx(this, 29.0F));
                footerView.setLayoutParams(params);
                // Footer tap: spins the reload icon, flushes shown recommendations, then asks for
                // a new batch of recommendations.
                footerView.setOnClickListener(v -> {
                    if (friendRequestPresenter == null || adapter == null) {
                        return;
                    }
                    // Resetting rotation to 0 first lets the animation to 720 degrees run as two
                    // full turns over 2000 ms on each tap.
                    reloadIcon.setRotation(0);
                    reloadIcon.animate().rotation(360 * 2).setDuration(2000).start();
                    friendRequestPresenter.sendRecommendations(2, adapter.takePendingRequests());
                    friendRequestPresenter.loadRecommends();
                });
                adapter.setFooterView(footerView);
            }
        } else {
            // With no more data the footer is dropped, so a stale reload button is not shown.
            adapter.removeFooterView();
        }
    }

    @Override
    public void onFollowCount(PacketResult<Integer> result, long uid) {
        if (isFinishing() || result == null) {
            return;
        }
        if (result.isSuccess()) {
            if (FollowRelationEnum.isFriendRelation(result.getData())) {
                setTitleRes(R.string.follow_be_friend);
            } else {
                setTitleRes(R.string.follow_suc);
            }
        }
    }

    @Override
    public void onFanCount(PacketResult<Integer> result) {

    }

    @Override
    public void showBindState(boolean bound) {
        headerView.updateKwaiEntry(loggedIn, bound);
        snsBound = bound;
    }

    @Override
    public void shareToThirdParty(ThirdPartyShareInfo shareRequest, String target) {
        headerView.onShareResult(shareRequest, target);
    }

    /**
     * Creates the login helper if needed and starts the Kwai login flow, with
     * FriendAddLoginListener receiving the result.
     */
    private void bindSns() {
        if (loginHelper == null) {
            loginHelper = new KwaiLogin(this);
        }
        // A SecurityException from start is logged and swallowed, so the screen stays open without
        // a bind attempt.
        try {
            loginHelper.start(new FriendAddLoginListener(this));
        } catch (SecurityException e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onBindSuccess(SnsBindResult result) {
        setTitleRes(R.string.bind_sns_success);
        ThirdPartyAccount account = new ThirdPartyAccount();
        account.setAvatar(result.icon);
        account.setName(result.name);
        // Gender maps "MALE" to 1 and "FEMALE" to 2; empty or any other value leaves the account's
        // gender unset.
        if (!TextUtils.isEmpty(result.gender)) {
            if ("MALE".equals(result.gender)) {
                account.setGender(1);
            } else if ("FEMALE".equals(result.gender)) {
                account.setGender(2);
            }
        }
        // Platform is fixed at 6 for accounts added from this screen.
        account.setPlatform(6);
        AccountManager.getInstance().addThirdPartyProfile(account);
        postDismissLoading();
        // Setting the flag makes the next invite click open the fans screen rather than bind
        // again.
        snsBound = true;
        headerView.updateKwaiEntry(true, true);
    }

    @Override
    public void onFanCount(SnsBindResult result) {
        if (result == null) {
            setTitleRes(R.string.sns_bind_fail);
        } else {
            if (result.isUserNotFound()) {
                MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
                builder.setMessage(R.string.sns_bind_kwai_fail);
                builder.setTitle(R.string.sns_bind_kwai_fail_tips);
                builder.setPositiveButton(getString(R.string.ok), null);
                MyAlertDialog myAlertDialog = builder.create();
                myAlertDialog.show();
            } else if (result.isTokenInvalid()) {
                setTitleRes(R.string.sns_bind_fail);
            } else {
                AppUtils.showToast((CharSequence) result.result.errorMsg);
            }
        }
        // The loading indicator is dismissed on every branch, including the null result.
        postDismissLoading();
    }

    @Override
    public void onBindError() {
        setTitleRes(R.string.sns_bind_fail);
        postDismissLoading();
    }

    @Override
    public void showFriendCount(int friendCount, int mediaCount) {
        headerView.setFriendCounts(friendCount, mediaCount);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(FriendRequestChangeEvent event) {
        friendRequestPresenter.loadFriendRequests();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FriendChangeEvent event) {
        if (event != null) {
            friendRequestPresenter.loadFriendRequests();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FollowMapHolder eventHolder) {
        if (eventHolder != null) {
            friendRequestPresenter.loadFriendRequests();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactSettingChangeEvent event) {
        refreshHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactEmptyEvent event) {
        showEmptyHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactNotifyChangeEvent event) {
        refreshHeader();
        showEmptyHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemarkChangeEvent event) {
        if (event != null) {
            friendRequestPresenter.loadFriendRequests();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCaptureEvent event) {
        if (PermissionChecker.hasCameraPermission(this)) {
            CaptureActivity.startScan(this);
        } else {
            PermissionActivity.start(this, Manifest.permission.CAMERA, 8017);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, so none of the branches below run for a
        // cancelled screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 8000) {
            // A missing intent or extra gives -2; only 0 counts as granted.
            int permission = data != null ? data.getIntExtra("extra_permission_key", -2) : -2;
            if (permission == 0) {
                ContactManager.getInstance().syncContacts();
            }
        } else if (requestCode == 564) {
            // The scanner's "decoded" extra is read first; when it is empty the ZXing
            // IntentIntegrator parser is used as a second source.
            String qrCode = data.getStringExtra("decoded");
            if (TextUtils.isEmpty(qrCode)) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(resultCode, data);
                qrCode = intentResult.getContents();
            }
            if (!TextUtils.isEmpty(qrCode)) {
                final String url = qrCode;
                // The code is handled in a posted task through postSafely rather than directly
                // inside onActivityResult.
                postSafely(() -> {
                    handleQrCode(url);
                });
            } else {
                Logger.logError("FriendAddAct", "onActivityResult qrCode Empty!");
            }
        } else if (requestCode == 8016) {
            // Same granted check as 8000: -2 when no data, only 0 starts matching.
            int permission = data != null ? data.getIntExtra("extra_permission_key", -2) : -2;
            if (permission == 0) {
                Face2FaceMatchActivity.start(this, 2);
            } else {
                MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
                builder.setMessage(R.string.face2face_permission_dlg_title);
                builder.setTitle(R.string.face2face_permission_dlg_message);
                // The positive button requests ACCESS_FINE_LOCATION again under the same code
                // 8016, so the answer comes back through this branch.
                builder.setPositiveButton(R.string.face2face_permission_dlg_btn_ok, (dialog, which) -> {
                    dialog.dismiss();
                    PermissionActivity.start(this, Manifest.permission.ACCESS_FINE_LOCATION, 8016);
                });
                builder.setNegativeButton(R.string.face2face_permission_dlg_btn_cancel, (dialog, which) -> {
                    dialog.dismiss();
                });
                MyAlertDialog dialog = builder.create();
                dialog.show();
            }
        } else if (requestCode == 8017) {
            // Granted camera permission starts the scanner; otherwise a dialog whose positive
            // button is handled by CameraPermissionListener.
            int permission = data != null ? data.getIntExtra("extra_permission_key", -2) : -2;
            if (permission == 0) {
                CaptureActivity.startScan(this);
            } else {
                MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
                builder.setMessage(R.string.qrcode_camera_permission_dlg_title);
                builder.setTitle(R.string.qrcode_camera_permission_dlg_msg);
                builder.setPositiveButton(R.string.qrcode_camera_permission_dlg_btn_ok,
                        new CameraPermissionListener(this));
                builder.setNegativeButton(R.string.qrcode_camera_permission_dlg_btn_cancel, (dialog, which) -> {
                    dialog.dismiss();
                });
                MyAlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }


    /**
     * Accepts a scanned code only when its host equals the host of the configured profile QR URL
     * and it carries a non-empty "sch" query parameter, which is passed to SchemeProcessHelper;
     * every other case opens the invalid-code screen.
     */
    private void handleQrCode(String url) {
        boolean isValid = false;
        Uri qrCodeUri = Uri.parse(url);
        Uri configUri = Uri.parse(QrcodeConfigManager.getInstance().getProfileQrcodeUrl());
        // TextUtils.equals treats two null hosts as equal, so a code and config that both lack a
        // host still reach the sch check.
        if (qrCodeUri != null && configUri != null && TextUtils.equals(qrCodeUri.getHost(), configUri.getHost())) {
            String schUrl = qrCodeUri.getQueryParameter("sch");
            if (!TextUtils.isEmpty(schUrl)) {
                isValid = true;
                SchemeProcessHelper.handleScheme(this, schUrl);
            }
        }
        // Reached when the host differs or sch is missing or empty.
        if (!isValid) {
            CaptureInvalidActivity.launch(this);
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }

    /**
     * Adapter for request and recommendation rows below the header; it keeps the row list and the
     * set of recommendations bound since the last takePendingRequests call.
     */
    public class FriendRequestAdapter extends MyListViewAdapter implements View.OnClickListener {

        /**
         * Row data in display order; each entry's type picks the row layout.
         */
        private List<RequestResult> requests;
        /**
         * 已展示过的推荐
         */
        private Set<FriendRecoData> pendingRequests;

        /**
         * Both collections start empty and are never replaced, only cleared and refilled.
         */
        public FriendRequestAdapter(Context context, RecyclerView listView) {
            super(context, listView);
            requests = new ArrayList<>();
            pendingRequests = new HashSet<>();
        }

        /**
         * Replaces all rows at once; null or empty input is ignored, so clearing goes through
         * computeItemCount.
         */
        public void setRequests(List<RequestResult> results) {
            if (results == null || results.isEmpty()) {
                return;
            }
            requests.clear();
            requests.addAll(results);
            safeNotifyDataSetChanged();
        }

        /**
         * Clears every row and notifies the list, used when the presenter returns no requests.
         */
        public void computeItemCount() {
            if (requests != null) {
                requests.clear();
                safeNotifyDataSetChanged();
            }
        }

        @Override
        public int getDataItemViewType(int position) {
            return requests != null && requests.size() > 0 ? requests.get(position).type : 0;
        }

        @Override
        public int getDataCount() {
            return requests == null ? 0 : requests.size();
        }

        @Override
        public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder holder = null;
            View view = null;
            switch (viewType) {
                case 1:
                    view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_friend_add_type,
                            parent, false);
                    holder = new BaseRecyclerViewHolder(view);
                    break;
                // The row and its operation button share one listener; onClick tells them apart by
                // view id.
                case 2:
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_friend_request, parent, false);
                    view.setOnClickListener(FriendRequestAdapter.this);
                    view.findViewById(R.id.friend_request_operation).setOnClickListener(FriendRequestAdapter.this);
                    holder = new BaseRecyclerViewHolder(view);
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
            RequestResult requestResult = requests.get(position);
            if (requestResult == null) {
                return;
            }

            // Section row: the message is set only when non-empty, and an unsuccessful result adds
            // a red-point drawable on the right while success removes every drawable.
            if (1 == requestResult.type){
                if (!TextUtils.isEmpty(requestResult.message)){
                    holder.obtainView(R.id.tv_friend_type, TextView.class).setText(requestResult.message);
                }
                if (requestResult.success){
                    holder.obtainView(R.id.tv_friend_type, TextView.class).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }else {
                    holder.obtainView(R.id.tv_friend_type, TextView.class)
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.red_point_color_1_radus_8dp, 0);
                }
            } else {
                // The RequestResult is tagged on both the row and its button so onClick can
                // recover it from whichever view was tapped.
                holder.itemView.setTag(R.id.tag_item_data, requestResult);
                holder.findView(R.id.friend_request_operation).setTag(R.id.tag_item_data, requestResult);
                // The source icon is hidden first because holders are recycled; only a request
                // with a known QQ or WeChat source shows it again below.
                holder.obtainView(R.id.friend_from_iv, BaseImageView.class)
                        .setVisibility(View.GONE);
                // Request row: gender comes from the request's extra flag, the source icon from
                // its source type, and the button from follow state plus whether the source counts
                // as third party.
                if (!requestResult.success && requestResult.request != null) {
                    FriendRequest request = requestResult.request;
                    holder.obtainView(R.id.friend_request_icon, SogameDraweeView.class)
                            .setSmallImage(RelationUtils.getDisplayName(request.getProfile()));
                    NicknameTextView nameTextView = holder.obtainView(R.id.friend_request_name, NicknameTextView.class);
                    nameTextView.setText(RelationUtils.getDisplayNickname(request.getProfile()));
                    nameTextView.setVipStyle(true, 4, false);
                    // VIP style is applied only to a non-null VIP profile; otherwise it is reset,
                    // so a recycled row does not keep another user's style.
                    if (request.getProfile() != null && request.getProfile().isVip()) {
                        nameTextView.applyVipStyle();
                    } else {
                        nameTextView.resetStyle();
                    }
                    // Anything not reported as male, including unknown, shows the female icon.
                    if (GenderTypeEnum.isMale(request.getExtraFlag())) {
                        holder.obtainView(R.id.friend_request_gender, BaseImageView.class)
                                .setImageResource(R.drawable.global_icon_gender_male);
                    } else {
                        holder.obtainView(R.id.friend_request_gender, BaseImageView.class)
                                .setImageResource(R.drawable.global_icon_gender_female);
                    }
                    // getSourceIcon returns -1 for sources without an icon, so the check above 0
                    // keeps the icon hidden.
                    int sourceIcon = getSourceIcon(request.getSourceType());
                    if (sourceIcon > 0) {
                        holder.obtainView(R.id.friend_from_iv, BaseImageView.class)
                                .setBackgroundResource(sourceIcon);
                        holder.obtainView(R.id.friend_from_iv, BaseImageView.class)
                                .setVisibility(View.VISIBLE);
                    }
                    bindText(holder.obtainView(R.id.friend_request_detail, TextView.class), request.getDisplayText());
                    bindFollowButton(holder.obtainView(R.id.friend_request_operation, TextView.class), request.getUserId(),
                            isThirdPartySource(request.getSourceType()));
                } else if (requestResult.success && requestResult.reco != null) {
                    FriendRecoData reco = requestResult.reco;
                    holder.obtainView(R.id.friend_request_icon, SogameDraweeView.class)
                            .setSmallImage(RelationUtils.getDisplayName(reco.getProfile()));
                    NicknameTextView nameTextView = holder.obtainView(R.id.friend_request_name, NicknameTextView.class);
                    nameTextView.setText(RelationUtils.getDisplayNickname(reco.getProfile()));
                    nameTextView.setVipStyle(true, 4, false);
                    if (reco.getProfile() != null && reco.getProfile().isVip()) {
                        nameTextView.applyVipStyle();
                    } else {
                        nameTextView.resetStyle();
                    }
                    if (reco.getProfile() != null && GenderTypeEnum.isMale(reco.getProfile().getGender())) {
                        holder.obtainView(R.id.friend_request_gender, BaseImageView.class)
                                .setImageResource(R.drawable.global_icon_gender_male);
                    } else {
                        holder.obtainView(R.id.friend_request_gender, BaseImageView.class)
                                .setImageResource(R.drawable.global_icon_gender_female);
                    }
                    bindText(holder.obtainView(R.id.friend_request_detail, TextView.class), reco.getReason());
                    bindFollowButton(holder.obtainView(R.id.friend_request_operation, TextView.class), reco.getUid(),
                            false);
                    // Each bound recommendation is remembered once; binding the same reco again
                    // while it is already in the set adds nothing.
                    if (pendingRequests != null && !pendingRequests.contains(reco)) {
                        pendingRequests.add(reco);
                    }
                }
            }
        }

        /**
         * QQ icon for statuses 33 and 22, WeChat icon for 34 and 21, and -1 for every other
         * source.
         */
        public int getSourceIcon(int resource) {
            if (FriendRequestEnum.isStatus33(resource) || FriendRequestEnum.isStatus22(resource)) {
                return R.drawable.third_qq;
            } else if (FriendRequestEnum.isStatus34(resource) || FriendRequestEnum.isStatus21(resource)) {
                return R.drawable.third_wechat;
            }
            return -1;
        }

        /**
         * Statuses 33, 34 and 5 count as third party; only then can a followed user's button
         * become a send-message button.
         */
        public boolean isThirdPartySource(int resource) {
            return FriendRequestEnum.isStatus33(resource) || FriendRequestEnum.isStatus34(resource) ||
                    FriendRequestEnum.isStatus5(resource);
        }

        @Override
        public void bindHeaderView(BaseRecyclerViewHolder holder) {
        }

        @Override
        public void prepareDataItem(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void bindFooterView(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void bindEmptyView(BaseRecyclerViewHolder holder) {
        }

        /**
         * Drains the pending set into a new list; with nothing pending it returns null rather than
         * an empty list, and the set is emptied so each recommendation is handed out once.
         */
        public List<FriendRecoData> takePendingRequests() {
            List<FriendRecoData> datas = null;
            if (pendingRequests != null && !pendingRequests.isEmpty()) {
                datas = new ArrayList<>();
                datas.addAll(pendingRequests);
                pendingRequests.clear();
            }
            return datas;
        }

        /**
         * Three states: followed and third party gives an enabled send_message button, followed
         * otherwise gives a disabled already_follow, and not followed gives an enabled
         * follow_other.
         */
        private void bindFollowButton(TextView followText, long followUid, boolean isThirdPartySource) {
            if (RelationManager.getInstance().isFollowingOrFriend(followUid) && isThirdPartySource) {
                followText.setText(R.string.send_message);
                followText.setEnabled(true);
            } else if (RelationManager.getInstance().isFollowingOrFriend(followUid)) {
                followText.setEnabled(false);
                followText.setText(R.string.already_follow);
            } else {
                followText.setEnabled(true);
                followText.setText(R.string.follow_other);
            }
        }

        /**
         * Empty or null text hides the view; otherwise it is shown with the text, which also
         * restores recycled rows.
         */
        private void bindText(TextView textView, String text) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }

        @Override
        public void onClick(View view) {
            Object tag = view.getTag(R.id.tag_item_data);
            if (tag instanceof RequestResult) {
                RequestResult result = (RequestResult) tag;
                if (!result.success && result.request != null) {
                    FriendRequest request = result.request;
                    // Operation button on a request: follows when not yet followed, otherwise
                    // opens a chat with target type 0; a tap anywhere else on the row opens the
                    // profile.
                    if (view.getId() == R.id.friend_request_operation) {
                        // The follow goes through relationPresenter with the request's source
                        // type, and the event report sends "3" for WeChat or QQ sources and "1"
                        // for others.
                        if (!RelationManager.getInstance().isFollowingOrFriend(request.getUserId())) {
                            //请求发起关注
                            relationPresenter.updateCount(request.getUserId(), request.getSourceType(), "");
                            RelationUtils.reportFollowEvent("11", "", "", "",
                                    request.getUserId(), isWeChatOrQqSource(request.getSourceType()) ? "3" : "1");
                        } else {
                            //跳转到聊天界面
                            ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
                            // Reached only when the button showed send_message, since an
                            // already_follow button is disabled.
                            chatTargetInfo.setTargetId(request.getUserId());
                            chatTargetInfo.setTargetType(0);
                            ComposeMessageActivity.startComposeMessage(FriendAddActivity.this.getContext2(), chatTargetInfo);
                        }
                    } else {
                        UserProfileActivity.launch(FriendAddActivity.this, buildProfileParam(request));
                    }
                } else if (result.success && result.reco != null) {
                    FriendRecoData reco = result.reco;
                    if (view.getId() == R.id.friend_request_operation) {
                        relationPresenter.updateCount(reco.getUid(), 30, "");
                        friendRequestPresenter.sendRecommendation(3, reco);
                        RelationUtils.reportFollowEvent("11", "", "", "",
                                reco.getUid(), "2");
                    } else {
                        friendRequestPresenter.sendRecommendation(1, reco);
                        UserProfileActivity.launch(FriendAddActivity.this, buildProfileParamById(reco.getUid()));
                    }
                }
            }
        }

        /**
         * Narrower than isThirdPartySource: only statuses 33 and 34, used to pick the follow
         * report value.
         */
        private boolean isWeChatOrQqSource(int source) {
            return FriendRequestEnum.isStatus33(source) || FriendRequestEnum.isStatus34(source);
        }

        /**
         * Profile parameters for a request row: previous page 14, tag "1", and a Friend carrying
         * the request's find-way details such as phone and discussion id.
         */
        private UserProfileParam buildProfileParam(FriendRequest request) {
            UserProfileParam param = new UserProfileParam();
            param.setPrePage(14);
            param.setTag(String.valueOf(1));
            Friend friend = new Friend();
            friend.setUid(request.getUserId());
            // The find way copies the source type and phone-book data so the profile screen
            // receives how this person was found.
            Friend.FriendFindWay way = new Friend.FriendFindWay();
            way.type = request.getSourceType();
            way.phoneNo = request.getPhoneNo();
            way.phoneNoMd5 = request.getPhoneNoMd5();
            way.discussionId = request.getDiscussionId();
            way.phoneBookName = request.getPhoneBookName();
            friend.setFindWay(way);
            param.setFriend(friend);
            return param;
        }

        /**
         * Profile parameters for a recommendation: previous page 32 and a Friend holding only the
         * uid, with no tag or find way.
         */
        private UserProfileParam buildProfileParamById(long uid) {
            UserProfileParam param = new UserProfileParam();
            param.setPrePage(32);
            Friend friend = new Friend();
            friend.setUid(uid);
            param.setFriend(friend);
            return param;
        }
    }
}
