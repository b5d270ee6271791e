/*
 * Shows another user's profile: a header with cover, games, levels, glories and achievements above
 * a feed list, a bottom bar that offers follow or send-message, and a more menu of relation
 * actions. onCreate reads the parcelable param from the intent and finishes when it or its Friend
 * is missing. Otherwise it builds the views, creates ProfilePresenter2 and ProfileAdapter,
 * registers both on the event bus until onDestroy, and starts every load in loadData. Results come
 * back through the implemented view interfaces, which fill profileView and profileAdapter, while
 * relation results and bus events rebuild the follow bar and the more menu. Small listener classes
 * in this package call back into the package-private fields and final methods.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.kcard.KcardPopupHelper;
import com.kwai.sogame.combus.kcard.state.KcardPopupEvent;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.combus.relation.follow.holder.FollowIdHolder;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.follow.presenter.FollowCountPresenter;
import com.kwai.sogame.combus.relation.follow.presenter.FollowEventPresenter;
import com.kwai.sogame.combus.relation.follow.view.FollowCountView;
import com.kwai.sogame.combus.relation.follow.view.FollowView;
import com.kwai.sogame.combus.relation.friend.view.RemarkView;
import com.kwai.sogame.combus.relation.friend.view.RequestView;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.manager.BlacklistManager;
import com.kwai.sogame.combus.relation.friend.presenter.FansPresenter;
import com.kwai.sogame.combus.relation.friend.presenter.RemarkPresenter;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestEnum;
import com.kwai.sogame.combus.relation.profile.ProfileAdapter;
import com.kwai.sogame.combus.relation.profile.ProfileContractView;
import com.kwai.sogame.combus.relation.profile.ProfileView;
import com.kwai.sogame.combus.relation.profile.UserLevel;
import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.relation.profile.presenter.ProfilePresenter2;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.TextEditorActivity;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.feed.FeedAdapter;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.game.data.GameCardInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileActivity extends BaseActivity
        implements View.OnClickListener, FollowView, FollowCountView, RequestView,
        RemarkView, ProfileContractView, FeedAdapter.FeedDataListener {

    private MySwipeRefreshListView listView;
    private GlobalEmptyView emptyView;

    private LinearLayout relationLayout;
    private TextView relationTextView;
    private View relationDivider;

    private ImageView backButton;
    private ImageView moreButton;
    private ProfileAdapter profileAdapter;
    /**
     * Package-private so the pull listeners can reach it; it stays null until initListView, hence
     * the null checks in most callbacks.
     */
    ProfileView profileView;
    private TitleBarStyleA titleBar;

    private TextView titleTextView;
    private TextView stickyTitleView;
    private View titleBackground;

    /**
     * Set only by parseIntent; besides the Friend it carries the match flags, previous page, extra
     * info, source type and tag used in launch and follow reports.
     */
    UserProfileParam userProfileParam;
    UserProfile profile;

    /**
     * Last alpha applied to the title; starts at 0 so updateTitleAlpha can skip repeated values.
     */
    private float titleAlpha;
    /**
     * Date text currently in the sticky header; an empty string means the sticky view is hidden.
     */
    private String stickyTitle = "";
    /**
     * Copied from friend.uid in parseIntent and then passed as the key to every presenter call and
     * relation check.
     */
    long userId = 0;

    ProfilePresenter2 profilePresenter = null;
    FollowCountPresenter followHelper = null;

    private RemarkPresenter remarkPresenter = null;
    FansPresenter friendOperator = null;
    FollowEventPresenter relationPresenter = null;

    /**
     * Match-type bits from the param; only bit 0 is read, to decide if the follow bar may appear,
     * e.g. 3 keeps it visible while 2 hides it.
     */
    private int relationFlags = 1;
    private boolean isFollowVisible = true;
    /**
     * Find-way type of the Friend, left at 0 when none is set; it goes into the follow request and
     * the isStatus10 check in updateFollowButton.
     */
    private int relationType = 0;
    /**
     * Chooses the fan variant of the more menu; it is set from onFollowResult data, cleared by a
     * successful onError and recomputed in onFanCount.
     */
    private boolean isFan = false;

    /**
     * True until setFeeds receives its first batch; it is passed to every loadFeed call and gates
     * the header feed count in setMode.
     */
    boolean isFirstLoad = true;

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Rx streams bound through this transformer end when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showProfile(UserProfile userProfile, int gender) {
        // A null profile with a non-male gender shows the no-content text. A null profile with a
        // male gender falls through, and updateProfile ignores it, so the loading state stays.
        if (userProfile == null && !ProfilePresenter2.isMale(gender)) {
            emptyView.showText(getString(R.string.no_content));
            return;
        }

        // The second argument forces a replace for non-male genders; for male ones a profile is
        // only taken while none is shown yet.
        updateProfile(userProfile, !ProfilePresenter2.isMale(gender));
    }

    @Override
    public void setAvatarUrl(String url) {

    }

    @Override
    public void setGames(List<GameCardInfo> list) {
        // No null check here; it depends on initListView having built profileView before loadData
        // starts the presenters.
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
    public void setLevel(UserLevel level) {

    }

    @Override
    public void setKsSyncState(KsSyncState state) {

    }

    @Override
    public void setRoomInfo(String coverUrl) {

    }

    @Override
    public void setCoverImage(String url) {
        if (profileView == null) {
            return;
        }

        // The cover URL goes into the room-info slot, and the click listener gets the same URL.
        profileView.setRoomInfo(url);
        profileView.setRoomListener(new UserProfileActionClickListener(this, url));
    }

    @Override
    public void finishLoading() {
        if (profileAdapter == null) {
            return;
        }

        // Adds the 56dp footer at most once, and only when the adapter already has items, so
        // repeated calls never stack footers.
        if (profileAdapter.computeItemCount() > 0 && !profileAdapter.hasFooterView()) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.profile_feed_list_footer, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dp2px(this, 56.0F)));
            profileAdapter.setFooterView(view);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (profilePresenter != null) {
            // Reused to request the next feed page; 7 is the same value passed to ProfileAdapter
            // in initListView and to loadFeed in loadData.
            profilePresenter.loadFeed(isFirstLoad, 7);
        }
    }

    @Override
    public void showFeed(boolean suc, FeedList feedList) {

    }

    @Override
    public void showItem(FeedItem item) {

    }

    @Override
    public void showItems(List<FeedItem> items) {

    }

    @Override
    public void setMode(int mode) {
        if (profileView == null) {
            return;
        }

        // Only the count reported before the first feed batch reaches the header; later calls are
        // ignored.
        if (isFirstLoad) {
            profileView.setFeedCount(mode);
        }
    }

    @Override
    public void setFeeds(List<FeedItem> feeds) {
        if (profileAdapter == null) {
            return;
        }

        // The first batch alone decides the empty state, even when it is null or empty. Clearing
        // isFirstLoad here sends every later batch through setFeedItems(feeds, true).
        if (isFirstLoad) {
            profileAdapter.setShowEmpty(feeds == null || feeds.isEmpty());
            profileAdapter.setFeedItems(feeds, false);
            isFirstLoad = false;
        } else {
            profileAdapter.setFeedItems(feeds, true);
        }
    }

    @Override
    public void appendFeeds(List<FeedItem> feeds) {

    }

    @Override
    public void setFeedCount(int count) {
        if (profileAdapter == null) {
            return;
        }
        // The count goes to the adapter's blocked tip rather than the header.
        profileAdapter.setBlockedTip(count);
    }

    public static void launch(Context context, UserProfileParam param) {
        // A null context or param starts nothing and reports nothing.
        if (context == null || param == null) {
            return;
        }
        Intent intent = new Intent(context, UserProfileActivity.class);
        Bundle bundle = new Bundle();
        // The param travels as "EXTRA_DATA" inside the "EXTRA_BUNDLE" bundle, the same two keys
        // parseIntent reads back.
        bundle.putParcelable("EXTRA_DATA", param);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        context.startActivity(intent);
        // 统计
        HashMap<String, String> map = new HashMap<>();
        map.put("pre_position", String.valueOf(param.getPrePage()));
        // game_id is added only when extra info is non-empty; pre_position is always sent.
        if (!TextUtils.isEmpty(param.getExtraInfo())) {
            map.put("game_id", param.getExtraInfo());
        }
        StatisticsReporter.report("ENTRY_PROFILE", map);
    }

    @Override
    public String getPageName() {
        return "GAME_PERSON_PROFILE";
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.color7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);

        // parseIntent must run first, because every later init step reads userId and the relation
        // fields it sets.
        parseIntent();
        if (userProfileParam == null || userProfileParam.getFriend() == null) {
            // When finishing here, initViews, initListView and loadData never run, so views,
            // adapter and presenters remain null for the rest of the lifecycle.
            finish();
        } else {
            initViews();
            initListView();
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter and then unregisters the two objects registered in initListView,
        // all before the base class teardown.
        if (profileAdapter != null) {
            profileAdapter.release();
        }
        EventBusUtils.unregister(profileAdapter);
        EventBusUtils.unregister(profilePresenter);
        super.onDestroy();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Each early return leaves userProfileParam null or without a Friend, which onCreate
        // treats as a reason to finish.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE");
        if (bundle == null) {
            return;
        }
        userProfileParam = bundle.getParcelable("EXTRA_DATA");
        if (userProfileParam == null || userProfileParam.getFriend() == null) {
            return;
        }

        relationFlags = userProfileParam.getMatchType();
        // Bit 0 of the match type decides follow-bar visibility, e.g. a match type of 5 gives
        // true.
        isFollowVisible = (relationFlags & 1) != 0;
        Friend friend = userProfileParam.getFriend();
        userId = friend.uid;
        if (friend.getFindWay() != null) {
            relationType = friend.getFindWay().type;
        }
    }

    private void initViews() {
        emptyView = findViewById(R.id.empty_view);
        listView = findViewById(R.id.list_view);
        relationTextView = findViewById(R.id.tv_friend_relation);
        relationLayout = findViewById(R.id.ll_friend_relation);
        relationDivider = findViewById(R.id.v_divide_line);
        stickyTitleView = findViewById(R.id.tv_sticky_title);
        titleBackground = findViewById(R.id.v_title_bg);
        // With a translucent status bar the title background must also cover the status bar, so
        // its height is the title bar height plus the status bar height.
        if (ActivityHelper.isTranslucentStatusSupported()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ScreenMetrics.getShortSide(),
                    (int) (getResources().getDimension(R.dimen.title_bar_style_a_height)
                            + AppUtils.getStatusBarHeight(this)));
            titleBackground.setLayoutParams(layoutParams);
        }
        titleBar = findViewById(R.id.title_bar);
        titleTextView = titleBar.getTitle();
        titleTextView.getPaint().setFakeBoldText(true);
        // The title starts hidden, and updateTitleAlpha reveals it once the scroll alpha rises
        // above 0.
        titleTextView.setVisibility(View.GONE);
        titleBar.setDividerVisible(false);
        moreButton = titleBar.getRightButton();
        // White icons suit the cover behind a transparent title; updateTitleAlpha switches to the
        // dark icons only at full alpha.
        moreButton.setImageResource(R.drawable.nav_btn_more_w);
        backButton = titleBar.getLeftButton();
        backButton.setImageResource(R.drawable.global_navi_back_white);
        backButton.setOnClickListener(this);
    }

    private void initListView() {
        // The presenter and the header view must exist before the adapter, which takes the header
        // and calls back through this activity.
        profilePresenter = new ProfilePresenter2(this, userId);

        profileView = new ProfileView(this);
        profileView.setUserId(userId);
        profileView.setMode(2);
        profileAdapter = new ProfileAdapter(this, listView.getRecyclerView(), this, 7);
        profileAdapter.setHeaderView(profileView);
        profileAdapter.setMyFeed(false);

        // Both registrations are undone in onDestroy.
        EventBusUtils.register(profileAdapter);
        EventBusUtils.register(profilePresenter);

        listView.getSwipeRefreshLayout().setPullEnabled(true);
        listView.getSwipeRefreshLayout().setOnPullListener(new UserProfileRefreshListener(this));
        // Both offsets are converted from dp to pixels for the current density before being handed
        // to the scroll listener.
        float minOffset = DisplayUtils.dp2px(this, 140.0F);
        float maxOffset = DisplayUtils.dp2px(this, 80.0F);
        listView.getRecyclerView().addOnScrollListener(new UserProfileScrollListener(
                this, minOffset, maxOffset));
        listView.addOnScrollListener2(new UserProfileRefreshListener2(this));
        listView.setAdapter2(profileAdapter);
        // Stops item views from taking focus, so a focus change inside an item does not scroll the
        // list.
        listView.getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        emptyView.setBackClickListener(new UserProfileBackClickListener(this));
        emptyView.getBackButton().setVisibility(View.VISIBLE);
        // The empty view covers the page in its loading state until updateProfile hides it or
        // showProfile replaces it with the no-content text.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

        profileView.setAchievementListener(new UserProfileAchievementClickListener(this));

        // Menu and follow bar are first built from the locally known relation state; later results
        // and bus events rebuild them.
        updateMoreMenu();
        updateFollowButton();
    }

    void updateStickyTitle(int position) {
        // Position 0 is the header, so only positions 1 to itemCount - 1 get a date title;
        // position 0 or any out-of-range value hides it.
        if (position > 0 && position < profileAdapter.getItemCount()) {
            String dateTitle = profileAdapter.getDateTitle(position);
            showStickyTitle(dateTitle);
        } else {
            hideStickyTitle();
        }
    }

    private void showStickyTitle(String title) {
        // The same non-empty title returns early, which avoids a setText on every scroll step.
        if (!TextUtils.isEmpty(stickyTitle) && stickyTitle.equals(title)) {
            return;
        }
        stickyTitle = title;
        stickyTitleView.setText(title);
        stickyTitleView.setVisibility(View.VISIBLE);
    }

    private void hideStickyTitle() {
        // An empty stickyTitle means the view is already hidden, so nothing is changed.
        if (TextUtils.isEmpty(stickyTitle)) {
            return;
        }
        stickyTitle = "";
        stickyTitleView.setVisibility(View.GONE);
    }

    void updateTitleAlpha(float alpha) {
        if (alpha == titleAlpha) {
            return;
        }
        titleAlpha = alpha;
        // Any alpha at or below 0 hides both views; the background becomes INVISIBLE and keeps its
        // layout space, while the text becomes GONE.
        if (alpha > 0) {
            titleBackground.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
            titleBackground.setAlpha(alpha);
            titleTextView.setAlpha(alpha);
        } else {
            titleBackground.setVisibility(View.INVISIBLE);
            titleTextView.setVisibility(View.GONE);
        }
        // Only an exact 1 switches to the dark icons, so 0.99 still shows the white ones.
        if (alpha == 1) {
            moreButton.setImageResource(R.drawable.nav_btn_more);
            backButton.setImageResource(R.drawable.global_navi_back);
        } else {
            moreButton.setImageResource(R.drawable.nav_btn_more_w);
            backButton.setImageResource(R.drawable.global_navi_back_white);
        }
    }

    private void loadData() {
        // These presenters must exist before any menu or follow action, because those actions call
        // them directly.
        friendOperator = new FansPresenter(this);
        remarkPresenter = new RemarkPresenter(this);
        followHelper = new FollowCountPresenter(this);
        relationPresenter = new FollowEventPresenter(this);
        relationPresenter.queryFollowStatus(userId);

        profilePresenter.loadProfileInfo();
        profilePresenter.loadBasicInfo();
        profilePresenter.loadGameLevels();
        profilePresenter.loadFriendStatus();
        // isFirstLoad is still true here, so this request fetches the first batch that setFeeds
        // uses to decide the empty state.
        profilePresenter.loadFeed(isFirstLoad, 7);
        profilePresenter.loadMoments();
        profilePresenter.loadGameLevelInfo();
    }

    /**
     * 更新右上角按钮的判断显示逻辑
     */
    private void updateMoreMenu() {
        if (isFinishing() || profileView == null) {
            return;
        }

        // Read once when the click listener is set, not at click time; it stays stale until
        // updateMoreMenu runs again, for example after BlacklistChangeEvent or onRemoveResult.
        boolean isInBlacklist = BlacklistManager.getInstance().isBlacklisted(userId);

        // The friend, following and fan checks inside the listener run at click time, using the
        // current state.
        moreButton.setOnClickListener(v -> {
            String[] items;
            DialogInterface.OnClickListener listener;
            // The branch order sets precedence: friend or self, then following, then fan, then
            // blacklisted, then stranger. A followed user who is also a fan gets the following
            // menu, which has no delete-fans item. Each listener class maps item indexes for its
            // own list, so an item array and its listener must change together.
            if (RelationUtils.isFriendOrSelf(userId)) {
                items = new String[]{
                        getString(R.string.user_profile_operations_remark),
                        getString(R.string.user_profile_operations_block),
                        getString(R.string.user_profile_operations_report),
                        getString(R.string.user_profile_operations_cancel_follow),
                        getString(R.string.user_profile_operations_delete_fans)};
                listener = new UserProfileFullMenuDialogListener(this);
            } else if (RelationUtils.isFollowing(userId)) {
                items = new String[]{
                        getString(R.string.user_profile_operations_remark),
                        getString(R.string.user_profile_operations_block),
                        getString(R.string.user_profile_operations_report),
                        getString(R.string.user_profile_operations_cancel_follow)};
                listener = new UserProfileMenuDialogListener(this);
            } else if (isFan) {
                items = new String[]{
                        getString(R.string.user_profile_operations_remark),
                        getString(R.string.user_profile_operations_block),
                        getString(R.string.user_profile_operations_report),
                        getString(R.string.user_profile_operations_delete_fans)};
                listener = new UserProfileMoreMenuDialogListener(this);
            } else if (isInBlacklist) {
                items = new String[]{
                        getString(R.string.user_profile_operations_remark),
                        getString(R.string.user_profile_operations_block_cancel),
                        getString(R.string.user_profile_operations_report)};
                listener = new UserProfileShortMenuDialogListener(this);
            } else {
                items = new String[]{
                        getString(R.string.user_profile_operations_remark),
                        getString(R.string.user_profile_operations_block),
                        getString(R.string.user_profile_operations_report)};
                listener = new UserProfileMenuListener(this);
            }
            new MyAlertDialog.Builder(UserProfileActivity.this)
                    .setItems(items, listener).show();
        });
    }

    private void updateFollowButton() {
        // relationTextView is null before initViews, so an early bus event does nothing.
        if (isFinishing() || relationTextView == null) {
            return;
        }

        // A cleared bit 0 in the match flags hides the bar whatever the relation is.
        if (!isFollowVisible) {
            hideFollowBar();
            return;
        }

        // Viewing your own profile hides the bar. A friend gets the send-message button unless
        // relationType passes isStatus10. An already followed user gets no bar. Anyone else gets
        // the follow button.
        if (AccountManager.getInstance().isUserId(userId)) {
            hideFollowBar();
        } else if (RelationUtils.isFriendOrSelf(userId)) {
            if (FriendRequestEnum.isStatus10(relationType)) {
                hideFollowBar();
            } else {
                showSendMessageButton();
            }
        } else if (RelationUtils.isFollowing(userId)) {
            hideFollowBar();
        } else {
            relationLayout.setVisibility(View.VISIBLE);
            relationDivider.setVisibility(View.VISIBLE);
            relationTextView.setText(getString(R.string.follow_other));
            relationTextView.setOnClickListener(v -> {
                // The follow request passes relationType and an empty string; its result arrives
                // in onFollowCount. The report then sends action "4" together with the launch
                // param's fields.
                followHelper.updateCount(userId, relationType, "");
                RelationUtils.reportFollowEvent("4",
                        String.valueOf(userProfileParam.getPrePage()), userProfileParam.getExtraInfo(),
                        String.valueOf(userProfileParam.getSourceType()),
                        userId, userProfileParam.getTag());
            });
        }
    }

    private void hideFollowBar() {
        relationLayout.setVisibility(View.GONE);
        relationDivider.setVisibility(View.GONE);
        // Requires the list to sit in a RelativeLayout; zero margins let it take the space the
        // hidden bar occupied.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                listView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(layoutParams);
    }

    private void updateProfile(UserProfile profile, boolean forceNotUpdateMode) {
        // Ignored while finishing, for a null profile, or before the views exist.
        if (isFinishing() || profile == null || emptyView == null || profileView == null) {
            return;
        }

        // A forced call replaces the shown profile; otherwise only the first profile is accepted
        // and later ones are dropped.
        if (forceNotUpdateMode || this.profile == null) {
            this.profile = profile;
            emptyView.setVisibility(View.GONE);
            profileView.setProfile(profile);
            titleTextView.setText(profile.getNickname());
        }
    }

    private void showSendMessageButton() {
        relationLayout.setVisibility(View.VISIBLE);
        relationDivider.setVisibility(View.VISIBLE);
        relationTextView.setText(getString(R.string.send_message));
        relationTextView.setOnClickListener(new UserProfileChatClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.getLeftButton()) {
            finish();
        }
    }

    final void showRemarkEditor() {
        // An empty remark is offered when no profile has loaded; request code 102 is the one
        // onActivityResult handles.
        String oldValue = profile != null ? profile.getRemark() : "";
        String title = getResources().getString(R.string.remark_edit);
        TextEditorActivity.start(this, oldValue, title, 12,
                true, null, true, null, 102);
    }

    final void showBlockConfirm() {
        // The confirm message needs the profile core for the nickname, so nothing is shown until
        // the profile has loaded.
        if (profile == null || profile.getProfileCore() == null) {
            return;
        }
        String message = String.format(
                getResources().getString(R.string.block_confirm),
                RelationUtils.getDisplayNickname(profile.getProfileCore()));
        new MyAlertDialog.Builder(this)
                .setTitle(getString(R.string.block_confirm_title))
                .setMessage(message)
                .setPositiveButton(R.string.block_confirm_ok,
                        new UserProfileBlockDialogListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }

    final void unblockUser() {
        // Depends on friendOperator, which loadData creates.
        friendOperator.loadFollowers(userId);
    }

    final void showCancelFollowConfirm() {
        // Same precondition as showBlockConfirm; the OK button hands over to
        // UserProfileReportDialogListener.
        if (profile == null || profile.getProfileCore() == null) {
            return;
        }
        String message = String.format(getString(R.string.cancel_follow_confirm_title),
                RelationUtils.getDisplayNickname(profile.getProfileCore()));
        new MyAlertDialog.Builder(this)
                .setTitle(R.string.user_profile_operations_cancel_follow)
                .setMessage(message)
                .setPositiveButton(R.string.ok,
                        new UserProfileReportDialogListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }

    final void showReportPage() {
        // The user id is sent as a string together with report type 1.
        ReportActivity.startWithData(this, String.valueOf(userId), 1, null);
    }

    final void showDeleteFansConfirm() {
        // Needs the loaded profile core for the nickname; the OK button hands over to
        // UserProfileRemoveDialogListener.
        if (profile == null || profile.getProfileCore() == null) {
            return;
        }
        String message = String.format(getString(R.string.delete_fans_confirm_title),
                RelationUtils.getDisplayNickname(profile.getProfileCore()));
        new MyAlertDialog.Builder(this)
                .setTitle(R.string.user_profile_operations_delete_fans)
                .setMessage(message)
                .setPositiveButton(R.string.ok,
                        new UserProfileRemoveDialogListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onRemarkResult(PacketResult<String> packetResult) {
        if (isFinishing() || packetResult == null || profileView == null) {
            return;
        }
        // On success the new remark is stored on the profile and the header nickname is recomputed
        // from the profile core. On failure the server message is shown.
        if (packetResult.isSuccess()) {
            if (profile == null) {
                return;
            }
            profile.setRemark(packetResult.getData());
            profileView.setNickname(
                    (CharSequence) RelationUtils.getDisplayNickname(profile.getProfileCore()));
        } else {
            ToastUtils.show((CharSequence) packetResult.getMessage());
        }
    }

    @Override
    public void onAddResult(PacketResult packetResult) {
        if (isFinishing() || packetResult == null) {
            return;
        }
        // A successful block closes the profile page, and the success text is then shown as a
        // toast.
        if (packetResult.isSuccess()) {
            finish();
            ToastUtils.show(R.string.user_profile_operations_block_success);
        } else {
            ToastUtils.show((CharSequence) packetResult.getMessage());
        }
    }

    @Override
    public void onRemoveResult(PacketResult packetResult) {
        if (isFinishing() || packetResult == null) {
            return;
        }
        // After a successful unblock the menu is rebuilt, so the block-cancel item is replaced.
        if (packetResult.isSuccess()) {
            updateMoreMenu();
            ToastUtils.show(R.string.user_profile_operations_unblock_success);
        } else {
            ToastUtils.show((CharSequence) packetResult.getMessage());
        }
    }

    @Override
    public void onFollowResult(PacketResult<Boolean> packetResult) {
        if (isFinishing() || packetResult == null) {
            return;
        }
        // Failures change nothing; on success the returned flag becomes isFan and the menu is
        // rebuilt.
        if (packetResult.isSuccess()) {
            isFan = packetResult.getData();
            updateMoreMenu();
        }
    }

    @Override
    public void onError(PbResult pbResult) {
        if (isFinishing() || pbResult == null) {
            return;
        }
        // Acts only when the result reports success: it posts FollowIdHolder for this user, clears
        // isFan and rebuilds the menu.
        if (pbResult.isSuccess()) {
            EventBusUtils.post(new FollowIdHolder(userId));
            isFan = false;
            updateMoreMenu();
        }
    }

    @Override
    public void onFollowCount(PacketResult<Integer> packetResult, long uid) {
        if (isFinishing() || packetResult == null) {
            return;
        }
        if (packetResult.isSuccess()) {
            // The returned relation value picks the title: the becomes-friend text when it counts
            // as a friend relation, otherwise the plain follow-success text.
            if (FollowRelationEnum.isFriendRelation(packetResult.getData())) {
                setTitleRes(R.string.follow_be_friend);
            } else {
                setTitleRes(R.string.follow_suc);
            }
        }
    }

    @Override
    public void onFanCount(PacketResult<Integer> packetResult) {
        if (isFinishing() || packetResult == null) {
            return;
        }
        if (packetResult.isSuccess()) {
            setTitleRes(R.string.cancel_follow_suc);
            // isFan is true only when the data equals 3, e.g. 3 gives true and 1 gives false; null
            // data leaves isFan and the menu unchanged, but the follow bar is still refreshed.
            if (packetResult.getData() != null) {
                isFan = 3 == packetResult.getData();
                updateMoreMenu();
            }
            updateFollowButton();
        }
    }

    @Override
    public void setAchievement(ProfileAchievement achievement) {
        if (profileView == null || achievement == null) {
            return;
        }

        // Reports the charm event with false before the charm and electric values are shown in the
        // header.
        profilePresenter.reportCharmPowerEvent(false);
        profileView.setAttractionAndFortune(achievement.getCharmValue(), achievement.getElectricValue());
    }

    @Override
    public void onBackPressed() {
        // While the adapter's attachment watcher is active, back is consumed and the page stays
        // open.
        if (profileAdapter != null && profileAdapter.isAttachmentWatcherActive()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (profileAdapter != null) {
            // Paired with onStop, so the watcher runs only while the activity is started.
            profileAdapter.resumeAttachmentWatcher();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (profileAdapter != null) {
            profileAdapter.pauseAttachmentWatcher();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled editor returns nothing, so the remark is left as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 102:
                // Request 102 comes from showRemarkEditor; the edited text is read from
                // "extra_text" and sent to remarkPresenter.
                String remark = data.getStringExtra("extra_text");
                remarkPresenter.updateRemark(userId, remark);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent evt) {
        updateFollowButton();
        updateMoreMenu();
        // The current profile is re-rendered with a forced replace, so relation-dependent header
        // text updates; nothing happens while profile is still null.
        updateProfile(profile, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder map) {
        updateFollowButton();
        updateMoreMenu();
    }

    /**
     * As a sticky subscriber it also receives an event posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(KcardPopupEvent event) {
        if (event == null) {
            return;
        }

        if (!event.shouldShow()) {
            return;
        }

        ActivityTracker activityTracker = ActivityTracker.getInstance(AppContext.getContext());
        Activity activity = activityTracker.getTopActivity();
        // Only acts when this class is the top activity; removing the sticky event first keeps the
        // popup from showing again.
        if (activity != null && activity.getClass() == UserProfileActivity.class) {
            EventBusUtils.removeSticky(event);
            KcardPopupHelper.show(this, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlacklistChangeEvent event) {
        updateMoreMenu();
    }

    @Override
    public Context getViewContext() {
        // Presenters get their context from here.
        return this;
    }

    @Override
    public void onDataChanged(List<FeedItem> data) {

    }
}
