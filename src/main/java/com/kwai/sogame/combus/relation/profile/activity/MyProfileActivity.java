/*
 * Shows the signed-in user's own profile: a header view with profile details above a list of that
 * user's feed items, inside a pull-to-refresh list. onCreate builds the views, creates a presenter
 * and an adapter for the account's user id, registers both on the event bus and fires a batch of
 * presenter loads. Results come back through the ProfileContractView methods, which push data into
 * the header view or the adapter. Scroll listeners drive a fading title bar and a sticky date
 * title. The firstLoad flag, shared by loadData, setFeeds and dismissLoadingDialog, separates the
 * first feed page from later ones, and onDestroy undoes the registrations made in initData.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.event.MyProfileChangeEvent;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.kcard.KcardPopupHelper;
import com.kwai.sogame.combus.kcard.state.KcardPopupEvent;
import com.kwai.sogame.combus.relation.profile.ProfileAdapter;
import com.kwai.sogame.combus.relation.profile.ProfileContractView;
import com.kwai.sogame.combus.relation.profile.ProfileView;
import com.kwai.sogame.combus.relation.profile.UserLevel;
import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.presenter.ProfilePresenter2;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.feed.FeedAdapter;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.publish.FeedPublishActivity;
import com.kwai.sogame.subbus.game.data.GameCardInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;
import com.kwai.sogame.subbus.kssync.event.SyncStateEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * user profile.
 *
 */
public class MyProfileActivity extends BaseActivity implements
        View.OnClickListener,
        ProfileContractView,
        FeedAdapter.FeedDataListener {
    private GlobalEmptyView emptyView;
    private MySwipeRefreshListView listView;
    private TextView stickyTitleView;
    //title bar
    private TitleBarStyleA titleBar;
    private View titleBgView;
    private TextView titleText;
    private ImageView postButton;
    private ImageView backButton;

    /**
     * Last alpha applied by updateTitleAlpha. It starts at 0f, so a first call with 0 returns
     * early and leaves the views as initViews set them.
     */
    private float titleAlpha;

    /**
     * A null context is ignored. No extras go on the intent because the screen always shows the
     * account's own user.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyProfileActivity.class);
        context.startActivity(intent);
    }

    ProfileView profileView;
    private ProfileAdapter profileAdapter;
    //presenter
    ProfilePresenter2 profilePresenter = null;

    /**
     * Rx streams bound through this transformer end when the activity reaches DESTROY, not on
     * pause or stop.
     */
    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        initViews();
        initData();
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Profile info is reloaded on every return to the screen. On a fresh start this runs right
        // after loadData has already asked for it, so it is requested twice.
        profilePresenter.loadProfileInfo();

    }


    @Override
    public void onBackPressed() {
        // While the adapter's attachment watcher is active, back presses are consumed and the
        // activity stays open.
        if (profileAdapter != null && profileAdapter.isAttachmentWatcherActive()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (profileAdapter != null) {
            profileAdapter.pauseAttachmentWatcher();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (profileAdapter != null) {
            profileAdapter.resumeAttachmentWatcher();
        }
    }

    private void initViews() {
        emptyView = (GlobalEmptyView) findViewById(R.id.empty_view);
        listView = (MySwipeRefreshListView) findViewById(R.id.list_view);
        stickyTitleView = (TextView) findViewById(R.id.tv_sticky_title);
        titleBgView = findViewById(R.id.v_title_bg);
        // With a translucent status bar, the title background is sized to the screen's short side
        // in width and to the title-bar height plus the status-bar height, so it also covers the
        // status bar area.
        if (ActivityHelper.isTranslucentStatusSupported()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    (int) (getResources().getDimension(R.dimen.title_bar_style_a_height) + AppUtils
                            .getStatusBarHeight(this)));
            titleBgView.setLayoutParams(params);
        }

        //title bar
        titleBar = (TitleBarStyleA) findViewById(R.id.title_bar);
        titleText = titleBar.getTitle();
        titleText.setText(getString(R.string.profile_title));
        titleText.getPaint().setFakeBoldText(true);
        // The title starts hidden and the buttons start with white icons. updateTitleAlpha reveals
        // the title and swaps the icons as the list scrolls.
        titleText.setVisibility(View.GONE);
        titleBar.setDividerVisible(false);
        postButton = titleBar.getRightButton();
        postButton.setImageResource(R.drawable.nav_btn_post_w);
        postButton.setOnClickListener(this);
        backButton = titleBar.getLeftButton();
        backButton.setImageResource(R.drawable.global_navi_back_white);
        backButton.setOnClickListener(this);
    }

    private void initData() {
        // The presenter and the header view are both bound to the current account's user id. This
        // screen never shows another user.
        profilePresenter = new ProfilePresenter2(this, AccountManager.getInstance().getUserId());

        profileView = new ProfileView(this);
        profileView.setUserId(AccountManager.getInstance().getUserId());

        // The literal 2 given to the adapter is the same value passed to loadFeed and to
        // FeedPublishActivity.startFromScene in this class.
        profileAdapter = new ProfileAdapter(this, listView.getRecyclerView(),
                this, 2);
        profileAdapter.setHeaderView(profileView);
        profileAdapter.setMyFeed(true);

        // Both objects are registered here and unregistered in onDestroy, which releases the
        // adapter first.
        EventBusUtils.register(profileAdapter);
        EventBusUtils.register(profilePresenter);
        listView.getRefreshLayout().setRefreshEnabled(true);
        listView.getRefreshLayout().setOnPullListener(new MyProfileRefreshListener(this));

        // Both offsets are converted from dp to pixels before reaching the scroll listener. On a
        // density of 3.0 that is 420 and 240 pixels.
        float from = DisplayUtils.dip2px(this, 140.0F);
        float to = DisplayUtils.dip2px(this, 80.0F);
        listView.getRecyclerView().addOnScrollListener(new MyProfileScrollListener(this, from, to));

        listView.addOnScrollListener2(new MyProfileRefreshListener2(this));
        listView.setAdapter2(profileAdapter);
        // Blocking descendant focus keeps focusable rows from taking focus, which would otherwise
        // make the list scroll to them.
        listView.getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        emptyView.setBackClickListener(new MyProfileBackClickListener(this));
        // The empty view covers the list with a loading state and a back button until showProfile
        // either hides it or switches it to the no-content text.
        emptyView.getBackButton().setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

        profileView.setEditListener(new MyProfileEditClickListener(this));
        profileView.setAvatarListener(new MyProfileActionClickListener(this));
        profileView.setAchievementListener(new MyProfileAchievementClickListener(this));
    }


    final void showCoverDialog() {
        // Two entries, edit cover and cancel. The listener receives the chosen index.
        String[] items = new String[]{
                getString(R.string.edit_cover),
                getString(R.string.cancel)};
        MyProfileAvatarDialogListener listener = new MyProfileAvatarDialogListener(this);
        new MyAlertDialog.Builder(this)
                .setItems(items, listener).show();
    }

    /**
     * update sticky title.
     */
    void updateStickyTitle(int stickyPosition) {
        // Position 0 and any index at or past the item count hide the title. For example, with 5
        // items, position 3 shows the adapter's date title for that row, while 0 or 5 hides it.
        if (stickyPosition > 0 && stickyPosition < profileAdapter.getItemCount()) {
            String title = profileAdapter.getDateTitle(stickyPosition);
            showStickyTitle(title);
        } else {
            hideStickyTitle();
        }
    }

    /**
     * sticky title.
     */
    private String stickyTitle = "";

    private void showStickyTitle(String title) {
        if (!TextUtils.isEmpty(stickyTitle) && stickyTitle.equals(title)) {
            return;
        }
        stickyTitle = title;
        stickyTitleView.setText(title);
        stickyTitleView.setVisibility(View.VISIBLE);
    }

    private void hideStickyTitle() {
        if (TextUtils.isEmpty(stickyTitle)) {
            return;
        }
        stickyTitle = "";
        stickyTitleView.setVisibility(View.GONE);
    }

    /**
     * A value above 0 makes the background and title visible at that opacity. Only exactly 1
     * switches the buttons to dark icons for the opaque bar. For example, 0.5 gives a
     * half-transparent bar with white icons, while 0 hides the background and the title.
     */
    void updateTitleAlpha(float alpha) {
        if (alpha == titleAlpha) {
            return;
        }
        titleAlpha = alpha;
        if (alpha > 0) {
            titleBgView.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleBgView.setAlpha(alpha);
            titleText.setAlpha(alpha);
        } else {
            titleBgView.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.GONE);
        }

        if (alpha == 1) {
            postButton.setImageResource(R.drawable.icon_post_normal);
            backButton.setImageResource(R.drawable.global_navi_back);
        } else {
            postButton.setImageResource(R.drawable.nav_btn_post_w);
            backButton.setImageResource(R.drawable.global_navi_back_white);
        }
    }


    /**
     * 第一次页面数据初始化，包括动态、资料；
     */
    boolean firstLoad = true;

    /**
     * Fires each presenter load once. Profile, basic info, levels, feed, sync state, moments, game
     * level info and relation are requested independently of one another.
     */
    private void loadData() {
        profilePresenter.loadProfileInfo();
        profilePresenter.loadBasicInfo();
        profilePresenter.loadGameLevels();


        profilePresenter.loadFeed(firstLoad, 2);
        profilePresenter.refreshSyncState();
        profilePresenter.loadMoments();
        profilePresenter.loadGameLevelInfo();
        profilePresenter.loadUserRelation(AccountHelper.getUserId());
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared with the title bar's buttons directly, since both share
        // this listener.
        if (v == titleBar.getLeftButton()) {
            finish();
        } else if (v == titleBar.getRightButton()) {
            FeedPublishActivity.startFromScene(this, 2);
        }
    }


    @Override
    public void showProfile(UserProfile profile, int errorCode) {
        // A null profile leaves the empty view up with the no-content text and the header
        // unchanged. errorCode is not read.
        if (profile == null) {
            //PROFILE页面没有错误界面
            emptyView.showText(getString(R.string.no_content));
            return;
        }
        emptyView.setVisibility(View.GONE);

        profileView.setProfile(profile);
    }

    @Override
    public void setCoverImage(String url) {

    }

    @Override
    public void setAvatarUrl(String url) {
        if (profileView == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            setTitleRes(R.string.change_cover_success);
            profileView.setCoverImage(url);
        } else {
            setTitleRes(R.string.change_cover_fail);
        }
    }

    @Override
    public void setRoomInfo(String url) {
        if (profileView == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            setTitleRes(R.string.change_avatar_success);
            profileView.setAvatarUrl(url);
        } else {
            setTitleRes(R.string.change_avatar_fail);
        }
    }

    @Override
    public void setGames(List<GameCardInfo> list) {
        profileView.setGames(list);
    }

    @Override
    public void setGameLevels(List<GameLevelInfo> list) {
        if (profileView == null) {
            return;
        }
        profileView.setGameLevels(list);
    }

    @Override
    public void setGlories(List<GloryCategoryData> list) {
        if (profileView == null) {
            return;
        }
        profileView.setGlories(list);
    }

    @Override
    public void setLevel(UserLevel data) {
        if (profileView == null) {
            return;
        }
        profileView.setLevel(data);
    }

    @Override
    public void setMode(int mode) {
        if (profileView == null) {
            return;
        }
        profileView.setFeedCount(mode);
    }

    @Override
    public void setFeedCount(int feedCount) {
        if (profileAdapter == null) {
            return;
        }
        profileAdapter.setBlockedTip(feedCount);
    }

    @Override
    public void setFeeds(List<FeedItem> list) {
        if (profileAdapter == null) {
            return;
        }

        if (firstLoad) {
            boolean showEmpty = list == null || list.isEmpty();
            profileAdapter.setShowEmpty(showEmpty);
            profileAdapter.setFeedItems(list, false);

            profilePresenter.filterFeedItems(list);
            firstLoad = false;
        } else {
            profileAdapter.setFeedItems(list, true);
        }
    }


    @Override
    public void setAchievement(ProfileAchievement data) {
        if (profileView == null || data == null) {
            return;
        }
        profilePresenter.reportCharmPowerEvent(false);
        profileView.setAttractionAndFortune(data.getCharmValue(), data.getElectricValue());
    }


//// Activity class methods

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.color7);
    }


    @Override
    protected void onDestroy() {
        // The adapter is released before the unregistrations, and super.onDestroy runs last.
        if (profileAdapter != null) {
            profileAdapter.release();
        }
        EventBusUtils.unregister(profilePresenter);
        EventBusUtils.unregister(profileAdapter);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Events without a state are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncStateEvent event) {
        if (event == null || event.state == null) {
            return;
        }
        setKsSyncState(event.state);
    }

    @Override
    public void setKsSyncState(KsSyncState state) {
        if (state != null) {
            String nickname = KsSyncManager.getInstance().getBadgeText();

            boolean canSync = (state.isKsInstall || state.isBindKs)
                    && !state.auto_sync;

            if (profileView != null) {
                profileView.setKsSync(canSync, nickname, state.isBindKs);
            }
        }
    }

    @Override
    public void finishLoading() {
        if (profileAdapter == null) {
            return;
        }
        if (profileAdapter.computeItemCount() > 0 && !profileAdapter.hasFooterView()) {
            View view = LayoutInflater.from(this).inflate(R.layout.profile_feed_list_footer, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this, 56.0F)));
            profileAdapter.setFooterView(view);
        }
    }

    @Override
    public void appendFeeds(List<FeedItem> list) {
        if (profileAdapter == null) {
            return;
        }
        profileAdapter.setItems(list);
    }

    @Override
    public void dismissLoadingDialog() {
        if (profilePresenter != null) {
            profilePresenter.loadFeed(firstLoad, 2);
        }
    }

    @Override
    public void onDataChanged(List<FeedItem> dataList) {
        if (profileAdapter == null) {
            return;
        }
        boolean showEmpty = dataList == null || dataList.isEmpty();
        if (!showEmpty) {
            profileAdapter.setShowEmpty(false);
        } else {
            profileAdapter.setShowEmpty(true);
            profileAdapter.removeFooterView();
        }
    }

    /**
     * As a sticky subscriber it also receives an event posted before registration. The event is
     * handled only when this exact class is the top activity, then removed so the card pops up
     * once. Otherwise it stays sticky for a later delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,
            sticky = true)
    public void onEvent(KcardPopupEvent event) {
        // Events that ask for no card are skipped.
        if (event == null || !event.shouldShow()) {
            return;
        }

        Activity activity = ActivityTracker.getInstance(AppContext.getContext()).getTopActivity();
        if (activity == null || activity.getClass() != MyProfileActivity.class) {
            return;
        }
        EventBusUtils.removeSticky(event);
        KcardPopupHelper.show(this, event);
    }

    @Override
    public String getPageName() {
        return "GAME_MY_PROFILE";
    }

    /**
     * The new avatar, frame and level are read from AccountHelper, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyProfileChangeEvent event) {
        if (profileView != null) {
            profileView.setAvatarWithFrame(AccountHelper.getAvatarUrl(),
                    AccountHelper.getAvatarFrame());
            profileView.setAvatarStyle(AccountHelper.getUserLevel());
        }
    }

    @Override
    public void showItem(FeedItem item) {

    }

    @Override
    public void showFeed(boolean isLoadMore, FeedList feedList) {
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showItems(List<FeedItem> items) {

    }

}
