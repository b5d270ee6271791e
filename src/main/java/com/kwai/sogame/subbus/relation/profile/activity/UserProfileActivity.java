/*
 * Shows another user's profile as a header above a paged feed list, with a bottom relation bar and
 * a more-menu of relation actions. Creation runs in a fixed order: the intent yields the friend
 * and flags, views are bound, the feed list and ProfilePresenter are wired, then the relation
 * presenters are created and the profile loads start. Presenters report back through the
 * implemented view interfaces, and those callbacks update the header, the adapter, the follow
 * button and the menu. Scrolling fades the title bar in over the cover and keeps a sticky date
 * title in step with the list. EventBus events about friends, follows and the blacklist refresh
 * the bar and the menu.
 */
package com.kwai.sogame.subbus.relation.profile.activity;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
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

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.chat.components.base.statusbar.StatusBarUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.commonview.myswiperefresh.view.OnPullListener;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.ProcessUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.audio.PlaybackManager;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.data.Response2;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.combus.ui.TextEditorActivity;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.feed.presenter.FeedListView;
import com.kwai.sogame.subbus.feed.data.FeedItemWrapper;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.game.data.GameLabelInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.subbus.relation.follow.event.FollowGroupsEvent;
import com.kwai.sogame.subbus.relation.follow.event.UnfollowEvent;
import com.kwai.sogame.subbus.relation.follow.presenter.FollowCachePresenter;
import com.kwai.sogame.subbus.relation.follow.presenter.FollowRequestPresenter;
import com.kwai.sogame.subbus.relation.follow.view.FansActionView;
import com.kwai.sogame.subbus.relation.follow.view.FollowActionView;
import com.kwai.sogame.subbus.relation.friend.view.FriendActionView;
import com.kwai.sogame.combus.relation.friend.view.RemarkView;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.manager.BlacklistManager;
import com.kwai.sogame.subbus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.subbus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.subbus.relation.friend.presenter.FansPresenter;
import com.kwai.sogame.combus.relation.friend.presenter.RemarkPresenter;
import com.kwai.sogame.subbus.relation.friendrquest.FriendRequestEnum;
import com.kwai.sogame.subbus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.subbus.relation.profile.ProfileAdapter;
import com.kwai.sogame.subbus.relation.profile.ProfileView;
import com.kwai.sogame.subbus.relation.profile.ProfileViewContract;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.relation.profile.presenter.ProfilePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileActivity extends BaseActivity
        implements View.OnClickListener, FeedListView, FollowActionView,
        FansActionView, FriendActionView, RemarkView, ProfileViewContract {

    private TitleBarStyleA titleBar;
    private TextView titleText;
    private ImageView backButton;
    private ImageView moreButton;
    private TextView relationText;
    private LinearLayout relationLayout;
    private View dividerView;
    private TextView stickyTitleView;
    private View titleBgView;
    private GlobalEmptyView emptyView;
    private MySwipeRefreshListView listView;
    private ProfileAdapter adapter;

    /**
     * Last alpha applied by updateTitleAlpha; it starts at 0, matching the hidden title that
     * initViews sets up.
     */
    private float titleAlpha;
    /**
     * An empty string means the sticky title is hidden; otherwise it holds the text on screen.
     */
    private String stickyTitle = "";

    /**
     * Parsed from the intent. It stays null when the extras are missing, and initFeedList then
     * returns early, so the presenter, header and adapter are never created.
     */
    UserProfileParam profileParam;
    /**
     * Id of the viewed user. It remains 0 if the intent carried no friend, yet
     * initRelationManagers still passes it to loadCachedUser.
     */
    long friendId = 0;
    ProfileView profileView;
    UserProfile profileData;

    ProfilePresenter profileLoader = null;
    /**
     * The follow button's click lambda reads this field only when tapped, by which time
     * initRelationManagers has set it.
     */
    FollowRequestPresenter followManager = null;
    private RemarkPresenter friendManager = null;
    FansPresenter friendOperator = null;
    FollowCachePresenter followLoader = null;

    /**
     * Match type from the intent; its lowest bit decides hasRelationFlag in parseIntent.
     */
    private int feedType = 1;
    private boolean hasRelationFlag = true; // 是否显示关系按钮，默认显示
    /**
     * Relation code of the friend from the intent; it is passed to follow requests and checked by
     * isCode10 in updateFollowButton.
     */
    private int relationType = 0;
    /**
     * Set only by onFansStateLoaded; updateMoreMenu reads it at tap time to choose the fan menu.
     */
    private boolean isFan = false;
    /**
     * True until the first feed batch arrives. While it is true, feed counts reach the header, and
     * onFeedsLoaded handles the batch as the first one.
     */
    boolean firstLoad = true;

    /**
     * Packs the param under EXTRA_DATA inside a bundle stored as EXTRA_BUNDLE, the same keys
     * parseIntent reads back. A null context or param starts nothing.
     */
    public static void start(Context context, UserProfileParam profileParam) {
        if (context == null || profileParam == null) {
            return;
        }
        Intent intent = new Intent(context, UserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", profileParam);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.getLeftButton()) {
            finish();
        }
    }

    @Override
    public LifecycleTransformer lifecycle() {
        // Rx streams bound through this transformer end when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public LifecycleTransformer viewLifecycle() {
        return null;
    }

    @Override
    public String getPageName() {
        return "GAME_PERSON_PROFILE";
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.color7);
    }

    @Override
    public void onFeedsEnd() {
        if (adapter == null) {
            return;
        }
        // Adds the 56dp end-of-list footer at most once, and only when at least one feed is
        // present, so an empty list or repeated end callbacks add nothing.
        if (adapter.getFeedCount() <= 0 || adapter.isFooterAdded()) {
            return;
        }
        View footerView = LayoutInflater.from(this).inflate(R.layout.profile_feed_list_footer, null);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(this, 56.0F)));
        adapter.addFooterView(footerView);
    }

    @Override
    public void showFeedCount(int feedCount) {
        if (profileView == null) {
            return;
        }
        // Only counts reported before the first feed batch lands are shown in the header.
        if (firstLoad) {
            profileView.setFeedCount(feedCount);
        }

    }

    @Override
    public void loadMoreFeeds() {
        if (profileLoader == null) {
            return;
        }
        // Passes firstLoad along with 7, the same value given to the ProfileAdapter constructor.
        profileLoader.loadFeedPage(firstLoad, 7);

    }

    @Override
    public void onFeedsLoaded(List<FeedItemWrapper> feeds) {
        if (adapter == null) {
            return;
        }
        // The first batch sets the empty-state flag from a null or empty list and is passed with
        // false. firstLoad then flips, so every later batch is passed with true.
        if (firstLoad) {
            adapter.setShowEmptyState(feeds == null || feeds.isEmpty());
            adapter.updateFeeds(feeds, false);
            firstLoad = false;
        } else {
            adapter.updateFeeds(feeds, true);
        }

    }

    @Override
    public void onFeedChanged(FeedItemWrapper feed) {
    }

    @Override
    public void onHeadFeedsLoaded(List<FeedItemWrapper> heads) {
    }

    @Override
    public void onRoomInfoUpdated(String roomInfo) {
    }

    @Override
    public void onFeedsUpdated(List<FeedItemWrapper> update) {
    }

    @Override
    public void onRoomInfoRemoved(String roomInfo) {
    }

    @Override
    public void onMoreFeedsLoaded(List<FeedItemWrapper> feeds) {

    }

    @Override
    public void updateBlockedState(int criticismNum) {
        if (adapter == null) {
            return;
        }
        adapter.setBlockedState(criticismNum);
    }

    @Override
    public void onKsSyncStateChanged(KsSyncState state) {
    }

    @Override
    public void onFeedListLoaded(boolean reset, FeedList feedList) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_profile);

        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this, true);

        // Order matters. parseIntent fills friendId and profileParam for initFeedList, and
        // initViews binds the list and empty view that initFeedList configures.
        // initRelationManagers comes last because it starts the loads whose callbacks write into
        // the header and adapter.
        parseIntent();
        initViews();
        initFeedList();
        initRelationManagers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any global audio playback and pauses the adapter's media when the page leaves the
        // foreground.
        if (PlaybackManager.isActive()) {
            PlaybackManager.stopAll();
        }
        if (adapter != null) {
            adapter.pauseMedia();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registrations made in initFeedList.
        EventBus2.unregister(adapter);
        EventBus2.unregister(profileLoader);
        super.onDestroy();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE");
            if (bundle != null) {
                profileParam = bundle.getParcelable("EXTRA_DATA");
                // Without a friend the method returns before any flag is read, leaving feedType 1,
                // hasRelationFlag true and friendId 0.
                if (profileParam == null || profileParam.getFriend() == null) {
                    return;
                }
                feedType = profileParam.getMatchType();
                // Tests the lowest bit of the match type. For example, 3 gives 3 & 1 = 1 and shows
                // the relation bar, while 2 gives 0 and hides it.
                hasRelationFlag = (feedType & 1) != 0;

                Friend friend = profileParam.getFriend();
                friendId = friend.userId;
                if (friend.getRelation() != null) {
                    relationType = friend.getRelation().type;
                }
            }
        }
    }

    private void initViews() {
        emptyView = findViewById(R.id.empty_view);
        listView = findViewById(R.id.list_view);
        relationText = findViewById(R.id.tv_friend_relation);
        relationLayout = findViewById(R.id.ll_friend_relation);
        dividerView = findViewById(R.id.v_divide_line);
        stickyTitleView = findViewById(R.id.tv_sticky_title);
        titleBgView = findViewById(R.id.v_title_bg);

        // When the status bar is supported, the title background is sized to screen width by
        // title-bar height plus status-bar height, so it also fills the strip under the status
        // bar.
        if (StatusBarUtils.isSupported()) {
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    AppContext.getScreenWidth(), (int) (getResources()
                    .getDimension(R.dimen.title_bar_style_a_height)
                    + ProcessUtils.getStatusBarHeight(this)));
            titleBgView.setLayoutParams(layoutParam);
        }
        titleBar = findViewById(R.id.title_bar);
        titleText = titleBar.getTitle();
        titleText.getPaint().setFakeBoldText(true);
        // The title starts hidden with the _w icons, the same state updateTitleAlpha applies for
        // alpha 0.
        titleText.setVisibility(View.GONE);
        titleBar.setDividerVisible(false);

        moreButton = titleBar.getRightButton();
        moreButton.setImageResource(R.drawable.nav_btn_more_w);
        backButton = titleBar.getLeftButton();
        backButton.setImageResource(R.drawable.global_nav_btn_back_w);
        backButton.setOnClickListener(this);
    }

    private void initFeedList() {
        if (profileParam == null || profileParam.getFriend() == null) {
            return;
        }

        // The presenter must exist before the adapter, which takes it as a constructor argument.
        profileLoader = new ProfilePresenter(this, friendId);
        profileView = new ProfileView(this);
        profileView.setMode(2);
        adapter = new ProfileAdapter(this, listView.getRecyclerView(), this, 7, profileLoader);
        adapter.addHeaderView(profileView);
        adapter.setMyProfile(false);
        EventBus2.register(adapter);
        EventBus2.register(profileLoader);
        listView.getRefreshLayout().setPullEnabled(true);
        // Pulling moves the cover by the pull offset, and the load-more callback only animates the
        // cover.
        listView.getRefreshLayout().setOnPullListener(new OnPullListener() {
            @Override
            public void onScrolled(int offset) {
                if (profileView != null) {
                    profileView.setCoverScroll(offset);
                }
            }

            @Override
            public void onLoadMore() {
                if (profileView != null) {
                    profileView.animateCover();
                }
            }
        });

        // Pixel thresholds for the cover's top edge: at or below 80dp the title bar is fully
        // opaque, and at or above 140dp it is clear.
        final float COVER_HEIGHT = DisplayUtils.dpToPx(this, 140.0F);
        final float COVER_HEIGHT2 = DisplayUtils.dpToPx(this, 80.0F);
        listView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The sticky title is recomputed only when scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollToStickyTitle(adapter.getStickyIndex());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // profileView is non-null here because this listener is added only after it is
                // created above.
                View covertView = profileView.getCoverView();
                int top = covertView.getTop();
                float alpha;
                if (top >= COVER_HEIGHT) {
                    alpha = 0;
                } else if (top <= COVER_HEIGHT2) {
                    alpha = 1;
                } else {
                    // Fades linearly between the thresholds; at density 1, a top of 110px gives 1
                    // - (110 - 80) / (140 - 80) = 0.5.
                    alpha = 1 - (top - COVER_HEIGHT2) / (COVER_HEIGHT - COVER_HEIGHT2);
                }
                updateTitleAlpha(alpha);
            }
        });

        listView.addOnItemClickListener(new UserProfileItemClickListener(this));
        listView.setAdapter(adapter);

        // No item view inside the list can take focus.
        listView.getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // Retry reloads only the profile, not the feed, related info or room.
        emptyView.setOnRetryListener(() -> {
            profileLoader.loadProfile();
        });

        // Loading stays visible until onProfileLoaded hides the empty view or switches it to the
        // no-content state.
        emptyView.getLoadingView().setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
        // Runs before the fan or friend state has loaded; callbacks and events call these again as
        // that state changes.
        updateMoreMenu();
        updateFollowButton(null);
    }

    private void scrollToStickyTitle(int stickyIndex) {
        // An index of 0 or below, or one past the last item, hides the title; otherwise the
        // adapter's date title for that index is shown.
        if (stickyIndex <= 0 || stickyIndex >= adapter.getItemCount()) {
            hideStickyTitle();
        } else {
            showStickyTitle(adapter.getDateTitle(stickyIndex));
        }
    }

    private void showStickyTitle(String title) {
        // Skips redundant view updates when the same non-empty title is already on screen.
        if (!TextUtils.isEmpty(stickyTitle) && stickyTitle.equals(title)) {
            return;
        }
        stickyTitle = title;
        stickyTitleView.setText(title);
        stickyTitleView.setVisibility(View.VISIBLE);
    }

    private void hideStickyTitle() {
        // An empty stickyTitle means the title is already hidden.
        if (TextUtils.isEmpty(stickyTitle)) {
            return;
        }
        stickyTitle = "";
        stickyTitleView.setVisibility(View.GONE);
    }

    private void updateTitleAlpha(float alpha) {
        // Scrolling reports the clamped 0 or 1 many times in a row, so equal values return before
        // touching views or reloading drawables.
        if (alpha == titleAlpha) {
            return;
        }
        titleAlpha = alpha;

        // At 0 the background becomes INVISIBLE and the text GONE; any positive alpha shows both
        // at that alpha.
        if (alpha > 0) {
            titleBgView.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleBgView.setAlpha(alpha);
            titleText.setAlpha(alpha);
        } else {
            titleBgView.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.GONE);
        }

        // The icons without _w are used only at exactly 1; any lower alpha keeps the _w icons.
        if (alpha == 1) {
            moreButton.setImageResource(R.drawable.nav_btn_more);
            backButton.setImageResource(R.drawable.global_nav_btn_back);
        } else {
            moreButton.setImageResource(R.drawable.nav_btn_more_w);
            backButton.setImageResource(R.drawable.global_nav_btn_back_w);
        }
    }

    private void initRelationManagers() {
        friendOperator = new FansPresenter(this);
        friendManager = new RemarkPresenter(this);
        followManager = new FollowRequestPresenter(this);
        followLoader = new FollowCachePresenter(this);
        // The presenters are created even when initFeedList bailed out, and the cached-user lookup
        // runs with whatever friendId parsing left.
        followLoader.loadCachedUser(friendId);

        // A null loader means the intent had no friend, so no profile loads start.
        if (profileLoader == null) {
            return;
        }
        // Starts the profile, feed list, related info, online room and first feed page loads;
        // results arrive through the view callbacks.
        profileLoader.loadProfile();
        profileLoader.loadFeedList();
        profileLoader.loadRelatedInfo();
        profileLoader.loadOnlineRoom();
        profileLoader.loadFeedPage(firstLoad, 7);
    }

    private void updateMoreMenu() {
        if (isFinishing() || profileView == null) {
            return;
        }

        // Blacklist state is captured now, while the friend, follow and fan checks run at tap
        // time. BlacklistChangeEvent and onUnblockResult call this method again, which refreshes
        // the captured value.
        final boolean isBlock = BlacklistManager.getInstance().isBlacklisted(friendId);
        moreButton.setOnClickListener(view -> {
            String[] items;
            DialogInterface.OnClickListener listener;
            // Menus are chosen in this priority: friend or self, then following, then fan, then
            // blocked, then none. Each item array's order matches its listener's index branches;
            // for example, the following menu maps index 3 to cancel follow.
            if (RelationUtils.isFriendOrSelf(friendId)) {
                items = new String[]{getString(R.string.user_profile_operations_remark),
                        getString(R.string.user_profile_operations_block),
                        getString(R.string.user_profile_operations_report),
                        getString(R.string.user_profile_operations_cancel_follow),
                        getString(R.string.user_profile_operations_delete_fans)};
                listener = new UserProfileFullMenuListener(UserProfileActivity.this);
            } else if (RelationUtils.isFollowing(friendId)) {
                items = new String[]{getString(R.string.user_profile_operations_remark),
                        getString(R.string.user_profile_operations_block),
                        getString(R.string.user_profile_operations_report),
                        getString(R.string.user_profile_operations_cancel_follow)};
                listener = new UserProfileFollowMenuListener(UserProfileActivity.this);
            } else if (isFan) {
                items = new String[]{getString(R.string.user_profile_operations_remark),
                        getString(R.string.user_profile_operations_block),
                        getString(R.string.user_profile_operations_report),
                        getString(R.string.user_profile_operations_delete_fans)};
                listener = new UserProfileFansMenuListener(UserProfileActivity.this);
            } else if (isBlock) {
                // A blocked user gets an unblock entry at index 1 in place of block.
                items = new String[]{getString(R.string.user_profile_operations_remark),
                        getString(R.string.user_profile_operations_block_cancel),
                        getString(R.string.user_profile_operations_report)};

                listener = new UserProfileUnblockMenuListener(UserProfileActivity.this);
            } else {
                items = new String[]{getString(R.string.user_profile_operations_remark),
                        getString(R.string.user_profile_operations_block),
                        getString(R.string.user_profile_operations_report)};
                listener = new UserProfileBasicMenuListener(UserProfileActivity.this);
            }

            MyAlertDialog.Builder builder = new MyAlertDialog.Builder(UserProfileActivity.this);
            builder.setItems(items, listener).show();
        });
    }

    private void updateFollowButton(FriendRequest friendRequest) {
        if (isFinishing() || relationText == null) {
            return;
        }

        if (!hasRelationFlag) {
            hideRelationViews();
            return;
        }

        // The bar is hidden for the account's own id, for a friend whose relationType passes
        // isCode10, and for users already followed. Other friends get the send-message label, and
        // everyone else gets a follow button.
        if (AccountManager.getInstance().isUserId(friendId)) {
            hideRelationViews();
        } else if (RelationUtils.isFriendOrSelf(friendId)) {
            if (FriendRequestEnum.isCode10(relationType)) {
                hideRelationViews();
            } else {
                showSendMessageButton();
            }
        } else if (RelationUtils.isFollowing(friendId)) {
            hideRelationViews();
        } else {
            relationText.setText(getString(R.string.follow_other));
            relationText.setOnClickListener(view -> {
                // Sends the follow request with the intent's relation type, then logs the follow
                // with the page, source, position and remark from profileParam.
                followManager.request(friendId, relationType, "");

                RelationUtils.logFollowUser("4",
                        String.valueOf(profileParam.getPrePage()), profileParam.getExtraSource(),
                        String.valueOf(profileParam.getPosition()), friendId, profileParam.getRemark());
            });
        }
    }

    private void hideRelationViews() {
        relationLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        // Removing the list's margins lets it fill the space the hidden bar and divider occupied.
        RelativeLayout.LayoutParams relationParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        relationParams.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(relationParams);
    }

    private void showProfile(UserProfile userProfile, boolean force) {
        // Returns after finishing or when any input is missing. Only a forced call replaces
        // profileData and redraws the header and title.
        if (isFinishing() || userProfile == null || emptyView == null || profileView == null) {
            return;
        }
        if (force || userProfile == null) {
            profileData = userProfile;
            emptyView.setVisibility(View.GONE);
            profileView.setProfile(userProfile);
            titleText.setText(userProfile.getName());
        }
    }

    private void showSendMessageButton() {
        relationText.setText(getString(R.string.send_message));
        relationText.setOnClickListener(v -> {

        });
    }

    final void editRemark() {
        // Prefills the editor with the current description; request code 102 routes the result to
        // onActivityResult.
        String remark = profileData != null ? profileData.getDescription() : "";
        TextEditorActivity.startForResult(this, remark,
                getResources().getString(R.string.remark_edit), 12, true, null,
                true, null, 102);
    }

    final void confirmBlock() {
        // Needs loaded profile data to build the display name in the dialog; before the load
        // arrives it does nothing.
        if (profileData == null || profileData.getCoreProfile() == null) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setTitle(getString(R.string.block_confirm_title))
                .setMessage(String.format(getResources().getString(R.string.block_confirm),
                        RelationUtils.getShowName(profileData.getCoreProfile().getUser())))
                .setPositiveButton(R.string.block_confirm_ok, (dialogInterface, position) ->
                        friendOperator.block(friendId))
                .setNegativeButton(R.string.cancel, null).show();
    }

    final void deleteFriend() {
        // Same presenter call as confirmDeleteFans, without the confirmation dialog.
        friendOperator.refreshFans(friendId);
    }

    final void confirmCancelFollow() {
        if (profileData == null || profileData.getCoreProfile() == null) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setTitle(R.string.user_profile_operations_cancel_follow)
                .setMessage(String.format(getString(R.string.cancel_follow_confirm_title),
                        RelationUtils.getShowName(profileData.getCoreProfile().getUser())))
                .setPositiveButton(R.string.ok, (dialogInterface, position) -> {
                    followManager.cancelFollowFriendUser(friendId);
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    final void reportUser() {
        ReportActivity.start(this, String.valueOf(friendId), 1, null);
    }

    final void confirmDeleteFans() {
        if (profileData == null || profileData.getCoreProfile() == null) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setTitle(R.string.user_profile_operations_delete_fans)
                .setMessage(String.format(getString(R.string.delete_fans_confirm_title),
                        RelationUtils.getShowName(profileData.getCoreProfile().getUser())))
                .setPositiveButton(R.string.ok, (dialogInterface, position) ->
                        friendOperator.refreshFans(friendId))
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onProfileLoaded(UserProfile userProfile, int scene) {
        // A null result from a non-public scene shows the no-content state. Any other result goes
        // to showProfile, forced only for non-public scenes.
        if (userProfile == null && !ProfilePresenter.isPublicScene(scene)) {
            emptyView.showEmpty(getString(R.string.no_content));
        } else {
            showProfile(userProfile, !ProfilePresenter.isPublicScene(scene));
        }
    }

    @Override
    public void onGameLabelsLoaded(List<GameLabelInfo> labelInfoList) {
        profileView.setGames(labelInfoList);
    }

    @Override
    public void onGameLevelsLoaded(List<GameLevelInfo> levelInfoList) {
        if (profileView == null) {
            return;
        }
        profileView.setGameLevels(levelInfoList);
    }

    @Override
    public void onRoomInfoLoaded(String roomInfo) {
        if (profileView == null) {
            return;
        }
        profileView.setRoomInfo(roomInfo);
        profileView.setCoverClickListener(roomInfo1 -> {

        });
    }

    @Override
    public void onRemarkUpdated(Response2<String> response) {
        if (isFinishing() || response == null || profileView == null) {
            return;
        }
        if (response.isSuccess()) {
            // Stores the new remark as the description, then re-derives the header name from the
            // core user.
            profileData.setDescription(response.getData());
            profileView.setNickName(RelationUtils.getShowName(profileData.getCoreProfile().getUser()));
        } else {
            SoGameUtils.showToast(response.getMessage());
        }
    }

    @Override
    public void onBlockResult(Response2 response) {
        if (isFinishing() || response == null) {
            return;
        }
        if (response.isSuccess()) {
            // A successful block closes the page, and the toast still shows after finish.
            finish();
            SoGameUtils.showToast(R.string.user_profile_operations_block_success);
        } else {
            SoGameUtils.showToast(response.getMessage());
        }
    }

    @Override
    public void onUnblockResult(Response2 response) {
        if (isFinishing() || response == null) {
            return;
        }
        if (response.isSuccess()) {
            // Rebuilds the menu so its block entry reflects the new blacklist state.
            updateMoreMenu();
            SoGameUtils.showToast(R.string.user_profile_operations_unblock_success);
        } else {
            SoGameUtils.showToast(response.getMessage());
        }
    }

    @Override
    public void onFansStateLoaded(ParseResult result) {
        if (isFinishing() || result == null) {
            return;
        }
        if (result.isSuccess()) {
            // The result data is the fan flag, unboxed from a Boolean.
            isFan = (boolean) result.getData();
            updateMoreMenu();
        }
    }

    @Override
    public void onDeleteFansResult(ParseResult result) {
        if (isFinishing() || result == null) {
            return;
        }
        if (result.isSuccess()) {
            // Broadcasts the unfollow so other screens can update before this one closes.
            EventBus2.post(new UnfollowEvent(friendId));
            finish();
        }
    }

    @Override
    public void onFollowResult(ParseResult result, long followId) {
        if (isFinishing() || result == null) {
            return;
        }
        if (result.isSuccess()) {
            // The data is a follow relation code; a code that counts as friend shows the
            // became-friends tip.
            if (FollowRelationEnum.isFriend((int) result.getData())) {
                showTipResource(R.string.follow_be_friend);
            } else {
                showTipResource(R.string.follow_suc);
            }
        }
    }

    @Override
    public void onCancelFollowResult(ParseResult result) {
        if (isFinishing() || result == null) {
            return;
        }
        if (result.isSuccess()) {
            showTipResource(R.string.cancel_follow_suc);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The adapter gets the first chance to consume the back press; only unconsumed presses
        // close the page.
        if (adapter != null && adapter.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Media resumes on start and stops on stop, alongside the pausing done in onPause.
        if (adapter != null) {
            adapter.resumeMedia();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopMedia();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored; only code 102 from editRemark sends the
        // edited remark to the presenter.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 102) {
            String remark = data.getStringExtra("extra_text");
            friendManager.updateRemark(friendId, remark);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        // Friend changes redraw the relation bar, the menu and the header, forcing showProfile
        // with the current data.
        updateFollowButton(null);
        updateMoreMenu();
        showProfile(profileData, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowGroupsEvent event) {
        // Follow-group changes refresh only the bar and the menu.
        updateFollowButton(null);
        updateMoreMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlacklistChangeEvent event) {
        updateMoreMenu();
    }

}
