/*
 * Shows the signed-in user's own profile page: a pull-to-refresh list whose header is a
 * ProfileView and whose rows are the user's feeds. onCreate builds the views, then connects a
 * ProfilePresenter for the current account id to a ProfileAdapter, registers both on the event
 * bus, and starts loading the profile, feeds, related info, the first feed page and the sync
 * state. This activity implements the ProfileViewContract and feed view callbacks that fill the
 * header, replace the empty view with content and pass feed pages to the adapter. firstPage
 * decides whether a page replaces or extends the list. updateTitleAlpha and updateStickyTitle fade
 * the title bar and show a sticky section title.
 */
package com.kwai.sogame.subbus.relation.profile.activity;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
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

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.chat.components.base.statusbar.StatusBarUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.ProcessUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.audio.PlaybackManager;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.feed.presenter.FeedListView;
import com.kwai.sogame.subbus.feed.data.FeedItemWrapper;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.publish.FeedPublishActivity;
import com.kwai.sogame.subbus.game.data.GameLabelInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;
import com.kwai.sogame.subbus.kssync.event.KsSyncEvent;
import com.kwai.sogame.subbus.relation.profile.ProfileAdapter;
import com.kwai.sogame.subbus.relation.profile.ProfileView;
import com.kwai.sogame.subbus.relation.profile.ProfileViewContract;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.presenter.ProfilePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的主页
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener, FeedListView, ProfileViewContract {
    private MySwipeRefreshListView listView;
    private GlobalEmptyView emptyView;
    private TitleBarStyleA titleBar;
    private TextView titleText;
    private TextView stickyTitleView;
    ProfileView profileView;
    private ProfileAdapter adapter;
    private View titleBackground;
    private ImageView postButton;
    private ImageView backButton;
    /**
     * Last alpha applied to the title bar, starting at 0; a repeated value is skipped.
     */
    private float scrollAlpha;
    /**
     * Created in initContent. onResume uses it without a null check, so initContent must have run
     * in onCreate first.
     */
    ProfilePresenter presenter = null;
    /**
     * Text of the sticky title; an empty string means the sticky title is hidden.
     */
    private String stickyTitle = "";
    /**
     * True until setFeeds handles the first page. It selects replace or append and is passed to
     * loadFeedPage.
     */
    boolean firstPage = true;

    public static void start(Context context) {
        // A null context is ignored. No extras are sent because the page always shows the current
        // account.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, MyProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Both title buttons route here: the left one closes the page and the right one opens
        // publishing with the same value 2 used elsewhere on this page.
        if (v == titleBar.getLeftButton()) {
            finish();
        } else if (v == titleBar.getRightButton()) {
            FeedPublishActivity.start(this, 2);
        }
    }

    @Override
    public LifecycleTransformer lifecycle() {
        return bindLifecycle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarMode(this, true);
        // Order matters: initContent needs the list and empty views that initViews finds, and
        // loadData needs the presenter that initContent creates.
        initViews();
        initContent();
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any active playback is stopped when the page pauses, before the adapter gets its own
        // pause.
        if (PlaybackManager.isActive()) {
            PlaybackManager.stopAll();
        }

        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile reloads on every resume. On first start this repeats the profile load
        // already made in loadData.
        presenter.loadProfile();
    }

    @Override
    public void onBackPressed() {
        // The adapter sees the back press first and returns true when it consumed it.
        if (adapter != null && adapter.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            adapter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.onStop();
        }
    }

    private void initViews() {
        emptyView = (GlobalEmptyView) findViewById(R.id.empty_view);
        listView = (MySwipeRefreshListView) findViewById(R.id.list_view);
        stickyTitleView = (TextView) findViewById(R.id.tv_sticky_title);
        titleBackground = findViewById(R.id.v_title_bg);

        if (StatusBarUtils.isTransparentSupported()) {
            // Where transparent status bars are supported, the title background spans the screen
            // width and is as tall as the title bar plus the status bar, so it also covers the
            // area under the status bar.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppContext.getScreenWidth(),
                    (int) (this.getResources().getDimension(R.dimen.title_bar_style_a_height) + ProcessUtils.getStatusBarHeight(this)));
            titleBackground.setLayoutParams(lp);
        }

        titleBar = (TitleBarStyleA) findViewById(R.id.title_bar);
        titleText = titleBar.getTitle();
        titleText.setText(getString(R.string.profile_title));
        titleText.getPaint().setFakeBoldText(true);
        // The title text starts hidden and appears only when updateTitleAlpha receives an alpha
        // above zero.
        titleText.setVisibility(View.GONE);
        titleBar.setDividerVisible(false);

        postButton = titleBar.getRightButton();
        // These icons are the pair updateTitleAlpha restores whenever alpha is not exactly 1.
        postButton.setImageResource(R.drawable.nav_btn_post_w);
        postButton.setOnClickListener(this);

        backButton = titleBar.getLeftButton();
        backButton.setImageResource(R.drawable.global_nav_btn_back_w);
        backButton.setOnClickListener(this);
    }

    private void initContent() {
        // The presenter always works on the signed-in account's id.
        presenter = new ProfilePresenter(this, AccountManager.getInstance().getUserId());
        profileView = new ProfileView(this);
        // The value 2 is the same one this page passes to loadFeedPage and FeedPublishActivity.
        adapter = new ProfileAdapter(this, listView.getRecyclerView(), this, 2, presenter);
        adapter.setHeaderView(profileView);
        adapter.setHeaderEnabled(true);
        // Both are unregistered in onDestroy, in the reverse order.
        EventBus2.register(adapter);
        EventBus2.register(presenter);


        // 监听手动刷新
        listView.getRefreshLayout().setRefreshEnabled(true);
        listView.getRefreshLayout().setOnRefreshListener(new MyProfileRefreshListener(this));

        // 140dp and 80dp converted to pixels, handed to the scroll listener attached below.
        final float alphaOffset = DisplayUtils.dip2px(this, 140);
        final float maxOffset = DisplayUtils.dip2px(this, 80);

        // 与RecylerView的交互
        listView.getRecyclerView().addOnScrollListener(new TitleScrollListener(this, alphaOffset, maxOffset));
        listView.setLoadMoreListener(new ProfileLoadMoreListener(this));
        listView.setAdapter(adapter);
        // Blocking descendant focus keeps child views inside the list from taking focus.
        listView.getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        emptyView.setRetryListener(new EmptyRetryListener(this));
        // The empty view starts visible in its loading state until setProfileData hides it or
        // shows the no-content message.
        emptyView.getLoadingView().setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

        profileView.setHeaderListener(new ProfileHeaderListener(this));
        profileView.setActionListener(new ProfileActionListener(this));
    }

    final void showCoverDialog() {
        // Index 0 edits the cover and index 1 cancels; CoverDialogListener handles the choice.
        String[] items = {getString(R.string.edit_cover), getString(R.string.cancel)};
        CoverDialogListener onClickListener = new CoverDialogListener(this);
        new MyAlertDialog.Builder(this)
                .setItems(items, onClickListener)
                .show();
    }

    private void updateStickyTitle(int visibleItem) {
        // Position 0 and positions at or beyond the item count hide the sticky title. Any position
        // from 1 up to the last item shows the adapter's title for that position.
        if (visibleItem > 0 && visibleItem < adapter.getItemCount()) {
            setStickyTitle(adapter.getStickyTitle(visibleItem));
        } else {
            clearStickyTitle();
        }
    }

    private void setStickyTitle(String stickyTitle) {
        // Returns early only when the same non-empty title is already set. An empty current title
        // always falls through, so the view is made visible again.
        if (!TextUtils.isEmpty(this.stickyTitle) && this.stickyTitle.equals(stickyTitle)) {
            return;
        }
        this.stickyTitle = stickyTitle;

        stickyTitleView.setText(stickyTitle);
        stickyTitleView.setVisibility(View.VISIBLE);
    }

    private void clearStickyTitle() {
        // An already empty title returns early, leaving the view's visibility as it is.
        if (TextUtils.isEmpty(stickyTitle)) {
            return;
        }
        stickyTitle = "";
        stickyTitleView.setVisibility(View.GONE);
    }

    private void updateTitleAlpha(float alpha) {
        // Exact float comparison, so the views are touched only when the value changes.
        if (alpha == scrollAlpha) {
            return;
        }
        scrollAlpha = alpha;
        // Any alpha above zero shows the background and title at that opacity. Zero or below hides
        // them; the background becomes INVISIBLE, which keeps its place in the layout.
        if (alpha > 0.f) {
            titleBackground.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleBackground.setAlpha(alpha);
            titleText.setAlpha(alpha);

        } else {
            titleBackground.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.GONE);
        }

        // Only an alpha of exactly 1.0 switches to the other icon pair. For example, 0.99 still
        // uses the first pair.
        if (alpha == 1.0f) {
            postButton.setImageResource(R.drawable.icon_post_normal);
            backButton.setImageResource(R.drawable.global_nav_btn_back);
        } else {
            postButton.setImageResource(R.drawable.nav_btn_post_w);
            backButton.setImageResource(R.drawable.global_nav_btn_back_w);
        }
    }


    private void loadData() {
        // Starts every load the page needs. The results arrive through the callbacks this activity
        // implements, such as setProfileData and setFeeds.
        presenter.loadProfile();
        presenter.loadFeedList();
        presenter.loadRelatedInfo();
        presenter.loadFeedPage(firstPage, 2);
        presenter.refreshSyncState();
    }


    @Override
    public void setProfileData(UserProfile userProfile, int coverVid) {
        // A null profile swaps the loading state for a no-content message and leaves the header
        // unchanged.
        if (userProfile == null) {
            emptyView.showEmpty(getString(R.string.no_content));
            return;
        } else {
            emptyView.setVisibility(View.GONE);
        }
        profileView.setProfile(userProfile);
    }

    @Override
    public void setGames(List<GameLabelInfo> games) {
        profileView.setGames(games);
    }

    @Override
    public void setGameLevels(List<GameLevelInfo> levelInfos) {
        // Guards against a call arriving before initContent has created the header.
        if (profileView == null) {
            return;
        }
        profileView.setGameLevels(levelInfos);
    }

    @Override
    public void showCover(String vid) {

    }

    @Override
    public void showHeadImage(String vid) {
        if (profileView == null) {
            return;
        }

        // An empty vid counts as a failed change and shows only the failure tip. A non-empty vid
        // updates the header cover.
        if (!TextUtils.isEmpty(vid)) {
            showTipResource(R.string.change_cover_success);
            profileView.setCover(vid);
        } else {
            showTipResource(R.string.change_cover_fail);
        }
    }

    @Override
    public void showRoomInfo(String url) {
        if (profileView == null) {
            return;
        }

        // Same pattern for the avatar: a non-empty url is applied with a success tip, and an empty
        // one shows only the failure tip.
        if (!TextUtils.isEmpty(url)) {
            showTipResource(R.string.change_avatar_success);
            profileView.setAvatar(url);
        } else {
            showTipResource(R.string.change_avatar_fail);
        }
    }

    @Override
    public void setCoverOffset(int coverOffset) {
        if (profileView == null) {
            return;
        }

        profileView.setCoverOffset(coverOffset);
    }

    @Override
    public void setFeeds(List<FeedItemWrapper> feeds) {
        if (adapter == null) {
            return;
        }
        // The first page replaces the list, sets the empty state from whether it has items, and
        // asks the presenter to refresh those items. Every later page is appended.
        if (firstPage) {
            adapter.setShowEmptyState(feeds == null || feeds.isEmpty());
            adapter.updateFeeds(feeds, false);
            presenter.refreshFeedItems(feeds);
            // Cleared only here, so after the first page hideLoading2 requests pages with false.
            firstPage = false;
        } else {
            adapter.updateFeeds(feeds, true);
        }
    }

    @Override
    public void setFeedCount(int feedCount) {
        if (adapter == null) {
            return;
        }
        // The feed count is passed to the adapter as its blocked state.
        adapter.setBlockedState(feedCount);
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.color7);
    }

    @Override
    protected void onDestroy() {
        EventBus2.unregister(presenter);
        // Unregisters in the reverse order of registration, before the base class tears down.
        EventBus2.unregister(adapter);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KsSyncEvent event) {
        // Events with no state are dropped.
        if (event == null || event.state == null) {
            return;
        }
        setKsSyncState(event.state);
    }

    @Override
    public void setKsSyncState(KsSyncState state) {
        if (state == null) {
            return;
        }
        String badgeText = SingletonManager.getInstance(KsSyncManager.class).getBadgeText();
        // The sync entry shows when the app is installed or an account is bound, and auto sync is
        // off. For example, installed, unbound and auto_sync false shows it, while auto_sync true
        // hides it whatever the other flags are.
        boolean showKwaiSync = (state.isKsInstall || state.isBindKs) && !state.auto_sync;
        if (profileView != null) {
            profileView.setKsSyncState(showKwaiSync, badgeText, state.isBindKs);
        }
    }

    @Override
    public void hideLoading() {
        if (adapter == null) {
            return;
        }

        // The footer is added once, and only when at least one feed exists and no footer is
        // present yet.
        if (adapter.getFeedCount() > 0 && !adapter.hasFooter()) {
            // Inflated without a parent, so full-width RecyclerView layout params with a 56dp
            // height are set by hand.
            View footerView = LayoutInflater.from(this).inflate(R.layout.profile_feed_list_footer, null);
            footerView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this, 56)));
            adapter.addFooter(footerView);
        }
    }

    @Override
    public void appendFeeds(List<FeedItemWrapper> feeds) {
        if (adapter == null) {
            return;
        }

        // Pages passed here go to the adapter's setFeeds.
        adapter.setFeeds(feeds);
    }

    @Override
    public void hideLoading2() {
        if (presenter != null) {
            // Requests the next feed page with the current firstPage flag and the same value 2
            // used in loadData.
            presenter.loadFeedPage(firstPage, 2);
        }
    }

    @Override
    public void showFeeds(List<FeedItemWrapper> feeds) {
        if (adapter == null) {
            return;
        }

        // Null and empty lists both turn on the adapter's empty state and refresh it; any
        // non-empty list turns it off.
        if (feeds == null || feeds.isEmpty()) {
            adapter.setShowEmptyState(true);
            adapter.refreshEmptyState();
        } else {
            adapter.setShowEmptyState(false);
        }
    }

    @Override
    public void onFeedItemLoaded(FeedItemWrapper data) {
        // nothing
    }

    @Override
    public void onFeedsLoaded(boolean reachEnd, FeedList data) {
        // nothing
    }

    @Override
    public void onFeedsAppended(List<FeedItemWrapper> feeds) {
        //nothing
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public LifecycleTransformer dismissProgressInternal() {
        return null;
    }

    @Override
    public String getPageName() {
        // Fixed page name for this screen.
        return "GAME_MY_PROFILE";
    }
}
