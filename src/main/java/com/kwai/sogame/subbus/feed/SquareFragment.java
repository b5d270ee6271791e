/*
 * Hosts the feed square page. onCreate reads two A/B config values and the launch source,
 * createContentView picks one of two layouts from the first value, and initViews builds either a
 * single child feed fragment with a list header or a two-tab pager of feed and novelty fragments.
 * The fragment subscribes to the event bus in initViews and unsubscribes in onDestroyView. Audio
 * events lazily inflate and drive a music bar, profile-cache events bind a profile to that bar,
 * and refresh events update the novelty tab's red dot. Visibility, double-tap and back-press calls
 * are passed on to whichever child fragments exist.
 */
package com.kwai.sogame.subbus.feed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.device.DeviceManager;
import com.kwai.sogame.combus.launch.DoubleTapHandler;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.overscroll.OverScrollViewLayout;
import com.kwai.sogame.combus.ui.slidingtab.indicator.BaseSlideTabCustomFactory;
import com.kwai.sogame.combus.ui.slidingtab.indicator.SlideTabConfig;
import com.kwai.sogame.combus.ui.slidingtab.indicator.SlidingTabIndicator;
import com.kwai.sogame.subbus.diandian.ui.SquareHeaderBtnView;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;
import com.kwai.sogame.subbus.feed.event.FeedRefreshEvent;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;
import com.kwai.sogame.subbus.feed.presenter.FeedTopicView;
import com.kwai.sogame.subbus.feed.ui.FeedSquareMusicBar;
import com.kwai.sogame.subbus.feed.ui.TipViewHelper;
import com.kwai.sogame.subbus.kssync.KsSyncDialog;
import com.kwai.sogame.subbus.kssync.KsSyncManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广场默认节目
 */

public class SquareFragment extends BaseFragment implements DoubleTapHandler,
        FeedTopicSquareTagAdapter.OnTopicClickListener, FeedTopicView {

    /**
     * Launch source read from the "from" argument. It defaults to 1 when the argument is absent,
     * and a value of 2 makes initViews offer the sync dialog.
     */
    private int sourceType = 1;

    /**
     * Stores the source under the same "from" key that readArguments reads back in onCreate, so
     * the value travels in the fragment's arguments bundle rather than in a field.
     */
    public static SquareFragment newInstance(int sourceType) {
        SquareFragment fragment = new SquareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        if (getArguments() != null) {
            sourceType = getArguments().getInt("from", 1);
        }
    }

    /**
     * Both values are read once in onCreate. feedFollowAbValue chooses the layout and the set-up
     * path, and gameAdjustableListAbValue decides whether the header buttons are shown.
     */
    private int feedFollowAbValue;
    private int gameAdjustableListAbValue;

    /**
     * The stub is looked up in initViews but inflated only when ensureMusicBar first needs the
     * bar, so musicBar stays null until the first audio event that shows or updates it.
     */
    private ViewStub musicBarStub;
    private FeedSquareMusicBar musicBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedFollowAbValue = ABConfigManager.getInstance().getConfigValue("feedFollowAb");
        gameAdjustableListAbValue = ABConfigManager.getInstance().getConfigValue("gameAdjustableListAb");
        readArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Picks the old layout when the value is the zero alternative and the new layout
        // otherwise; initViews makes its own choice of set-up path with isOneAlt.
        if (AbTestFlags.isZeroAlt(feedFollowAbValue)) {
            return inflater.inflate(R.layout.fragment_square_old, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_square_new, container, false);
        }
    }

    @Override
    public void initViews() {
        // The stub is fetched from the root before either layout path runs, because the music bar
        // can be shown under both layouts.
        musicBarStub = (ViewStub) findRootView(R.id.stub_musicbar);
        if (AbTestFlags.isOneAlt(feedFollowAbValue)) {
            initNewLayout();
        } else {
            initOldLayout();
        }
        // headerBtnView is assigned by whichever init method just ran, so this visibility step
        // must come after that call.
        if (AbTestFlags.isTwoAlt(gameAdjustableListAbValue)) {
            headerBtnView.setVisibility(View.GONE);
        } else {
            headerBtnView.setVisibility(View.VISIBLE);
        }

        // Registration happens here rather than in onCreate, which pairs it with the unregister in
        // onDestroyView so each view lifetime subscribes once.
        EventBusUtils.register(this);
        DeviceManager.getInstance().uploadFingerprintAsync(2);
        // Source 2 offers the sync guide, and showSyncDialog shows it only when the sync manager
        // says the guide should appear.
        if (sourceType == 2) {
            showSyncDialog();
        }
    }

    /**
     * squareFeedFragment is created on both layout paths, but noveltyFragment only by
     * initNewLayout, so code that touches the novelty child checks it for null.
     */
    SquareFeedFragment squareFeedFragment;
    NoveltyFragment noveltyFragment;
    SquareHeaderBtnView headerBtnView;

    /**
     * A方案使用旧的Header方案
     */
    private void initOldLayout() {
        // Inflates a separate header view with no parent and hands it to the feed fragment as its
        // list header. The tip layout comes from that header, while the empty-view stub comes from
        // this fragment's own layout.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_square_header, null);
        headerBtnView = (SquareHeaderBtnView) headerView.findViewById(R.id.square_header_btn);
        squareFeedFragment = new SquareFeedFragment();
        squareFeedFragment.setHeaderView(headerView);
        squareFeedFragment.setEmptyViewStub((ViewStub) findViewSafe(R.id.stub_empty));
        squareFeedFragment.setTipLayout((TipViewHelper.TipLayout) headerView.findViewById(R.id.tip));
        // The child starts with this fragment's current visibility hint, and later changes reach
        // it through setUserVisibleHint.
        squareFeedFragment.setPageActive(getUserVisibleHint());
        squareFeedFragment.setPresenterListener(this);
        ((BaseFragmentActivity) getActivity()).addFragmentWithoutBackStack(squareFeedFragment, R.id.fragment_container,
                SquareFeedFragment.class.getSimpleName(), true);
    }

    /**
     * Set only in initNewLayout, so refreshTabRedDot does nothing under the old layout.
     */
    private SlidingTabIndicator tabIndicator;//tab切换控件
    /**
     * Kept so that refreshTabRedDot can toggle the red dot on the second tab. It is assigned in
     * buildTabItems, which runs before the first refresh.
     */
    private FeedSlideTabFactory.FeedTabItem noveltyTabItem;
    /**
     * Last tab position the listener saw, starting at 0. A tab event is reported only when the
     * position differs, so reselecting the current tab logs nothing.
     */
    int lastTabPosition = 0;

    /**
     * Builds the two tab items in pager order, with position 0 for the square feed and 1 for
     * novelty. This matches the fragment order in initNewLayout and the title order in
     * SquareFragmentTabAdapter.
     */
    private List<BaseSlideTabCustomFactory.ItemData> buildTabItems() {
        List<BaseSlideTabCustomFactory.ItemData> tabItems = new ArrayList<>();
        tabItems.add(new FeedSlideTabFactory.FeedTabItem(0, 2, getString(R.string.sq_tab_square)));
        noveltyTabItem = new FeedSlideTabFactory.FeedTabItem(1, 2, getString(R.string.sq_tab_novelty));
        tabItems.add(noveltyTabItem);
        return tabItems;
    }

    /**
     * The novelty tab's red dot follows the follow-unread count: a count of 3 shows it and 0 hides
     * it. The indicator is then notified so the change appears.
     */
    private void refreshTabRedDot() {
        if (tabIndicator != null) {
            int unreadCount = FeedCountManager.getInstance().getFollowUnreadCount();
            noveltyTabItem.setRedDotShown(unreadCount > 0);
            tabIndicator.notifyTabsChanged();
        }
    }

    // B 样式
    private void initNewLayout() {
        // In this layout the header buttons belong to the fragment's own layout instead of a list
        // header.
        headerBtnView = (SquareHeaderBtnView) findViewSafe(R.id.square_header_btn);
        FeedSlideTabFactory tabFactory = new FeedSlideTabFactory();

        tabIndicator = (SlidingTabIndicator) findViewSafe(R.id.tab_layout);
        // The indicator is bound to the same ViewPager that receives the adapter below. Its
        // listener reports a tab action of "4" for position 0 and "5" for any other position.
        tabIndicator.setup(SlideTabConfig.Builder.create()
                .setViewPager((ViewPager) findViewSafe(R.id.view_pager_feed_new))
                .setTabs(buildTabItems())
                .setFactory(tabFactory)
                .setDistributeMode(0)
                .setGravityMode(0)
                .setListener(tab -> {
                    // Only a change of tab is reported: going from 0 to 1 reports tab 5, while
                    // tapping tab 1 again reports nothing.
                    if (lastTabPosition != tab.getPosition()) {
                        if (tab.getPosition() == 0) {
                            HashMap<String, String> params4 = new HashMap<>();
                            params4.put("tab", "4");
                            params4.put("action", "1");
                            StatisticsReporter.report("ANDROID_TAB_ACTION_LOG", params4);
                        } else {
                            HashMap<String, String> params4 = new HashMap<>();
                            params4.put("tab", "5");
                            params4.put("action", "1");
                            StatisticsReporter.report("ANDROID_TAB_ACTION_LOG", params4);
                        }
                    }
                    lastTabPosition = tab.getPosition();
                }).build());


        // The order of this list is the page order, so position 0 is the square feed and position
        // 1 is novelty, matching buildTabItems.
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        squareFeedFragment = new SquareFeedFragment();
        squareFeedFragment.setRefreshing(true);
        squareFeedFragment.setTipLayout((TipViewHelper.TipLayout) findViewSafe(R.id.tip));
        squareFeedFragment.setPageActive(getUserVisibleHint());
        squareFeedFragment.setPresenterListener(this);
        fragments.add(squareFeedFragment);

        noveltyFragment = new NoveltyFragment();
        noveltyFragment.setRefreshing(true);
        noveltyFragment.setUserVisible(getUserVisibleHint());
        fragments.add(noveltyFragment);

        SquareFragmentTabAdapter squareFragmentTabAdapter = new SquareFragmentTabAdapter(getChildFragmentManager(), fragments, getActivity());
        ViewPager feedVp = (ViewPager) findViewSafe(R.id.view_pager_feed_new);
        feedVp.setAdapter(squareFragmentTabAdapter);
        // With two pages, a limit of 2 keeps both children's views attached whichever page is
        // current.
        feedVp.setOffscreenPageLimit(2);
        feedVp.setCurrentItem(0);
        feedVp.addOnPageChangeListener(new SquareTabPageListener(this));

        // This is the first red-dot update, made once both tabIndicator and noveltyTabItem exist.
        refreshTabRedDot();

        final OverScrollViewLayout overScrollViewLayout = (OverScrollViewLayout) findViewSafe(R.id.overscroll_view_layout);
        overScrollViewLayout.setTopOverScrollDistance(600);
        overScrollViewLayout.setOverScrollCallback(new SquareOverScrollListener(this));

        overScrollViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new SquareLayoutListener(this, overScrollViewLayout, feedVp));

        // Runs LastTabLoader on the short thread pool rather than on the main thread, passing it
        // the pager.
        ThreadPools.executeOnShortPool(new LastTabLoader(this, feedVp), new Void[0]);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Header entries are paused only when the fragment is both resumed and visible, and any
        // other combination resumes them. onResume and onPause apply the same pairing.
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && getUserVisibleHint()) {
            if (headerBtnView != null) {
                headerBtnView.pauseEntries();
            }
        } else {
            if (headerBtnView != null) {
                headerBtnView.resumeEntries();
            }
        }
        // Visibility is passed to whichever children exist. Before initViews both are null, and
        // when they are created they take the hint from getUserVisibleHint.
        if (squareFeedFragment != null) {
            squareFeedFragment.setPageActive(isVisibleToUser);
        }
        if (noveltyFragment != null) {
            noveltyFragment.setUserVisible(isVisibleToUser);
        }
    }

    private void showMusicBar(FeedItem feedItem) {
        ensureMusicBar();
        musicBar.bindFeedItem(feedItem);
    }

    /**
     * The stub is inflated the first time only, because a ViewStub can be inflated only once;
     * later calls just make the bar visible again.
     */
    private void ensureMusicBar() {
        if (musicBar == null) {
            musicBar = (FeedSquareMusicBar) musicBarStub.inflate();
            musicBar.setPlaybackListener(new SquareMusicListener(this));
        }
        musicBar.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing before the bar has been inflated, so a hide event that arrives first creates no
     * view.
     */
    private void hideMusicBar() {
        if (musicBar != null) {
            musicBar.setVisibility(View.GONE);
        }
    }

    /**
     * Both are created lazily by showTopics from the root layout. If the layout has no such view,
     * both stay null and topics are ignored.
     */
    private RecyclerView topicRecyclerView;
    private FeedTopicSquareTagAdapter topicAdapter;

    @Override
    public void showTopics(List<FeedTopic> topics) {
        if (topicRecyclerView == null) {
            topicRecyclerView = (RecyclerView) findRootView(R.id.recycler_square_topic_tag);
            if (topicRecyclerView != null) {
                topicAdapter = new FeedTopicSquareTagAdapter(getBaseActivity());
                topicRecyclerView.setAdapter(topicAdapter);
                topicAdapter.setTopicClickListener(this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false);
                topicRecyclerView.setLayoutManager(linearLayoutManager);
            }
        }
        // A non-empty topic list fills the adapter, and a null or empty list hides a strip that
        // already exists.
        if (topicAdapter != null && topics != null && topics.size() > 0) {
            topicAdapter.setTopics(topics);
            // The height adjustment runs only when the strip goes from gone to visible, so
            // repeated topic updates don't make the pager taller again.
            if (topicRecyclerView.getVisibility() == View.GONE) {
                topicRecyclerView.setVisibility(View.VISIBLE);
                if (AbTestFlags.isOneAlt(feedFollowAbValue)) {
                    ViewPager feedVp = (ViewPager) findViewSafe(R.id.view_pager_feed_new);
                    OverScrollViewLayout overScrollViewLayout = (OverScrollViewLayout) findViewSafe(R.id.overscroll_view_layout);
                    // When the header buttons are hidden, the top area's top and bottom padding
                    // are passed in (for example 12 and 8 give 20); otherwise 0 is passed.
                    int padding = 0;
                    if (headerBtnView.getVisibility() != View.VISIBLE) {
                        int top1 = findRootView(R.id.top_area).getPaddingTop();
                        int bottom = findRootView(R.id.top_area).getPaddingBottom();
                        padding = top1 + bottom;
                    }
                    int topOverScroll = overScrollViewLayout.computeTopMaxScroll(padding);
                    // Adds the returned scroll range to the pager's current measured height, so
                    // 1200 plus 300 gives 1500. The result depends on the pager having been laid
                    // out already.
                    feedVp.getLayoutParams().height = feedVp.getHeight() + topOverScroll;
                    feedVp.requestLayout();
                }
            }
        } else if (topicRecyclerView != null) {
            topicRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the pause when a visible fragment resumes, since setUserVisibleHint pauses
        // only while the fragment is resumed.
        if (getUserVisibleHint() && headerBtnView != null) {
            headerBtnView.pauseEntries();
        }
    }

    private void showSyncDialog() {
        if (KsSyncManager.getInstance().shouldShowGuide()) {
            KsSyncDialog dialog = new KsSyncDialog(getBaseActivity());
            dialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Entries resume whenever the fragment pauses, the counterpart of the pause in onResume.
        if (headerBtnView != null) {
            headerBtnView.resumeEntries();
        }
    }

    @Override
    public void handleDoubleTap() {
        // A double tap goes to both children, not just the current page.
        if (squareFeedFragment != null) {
            squareFeedFragment.handleDoubleTap();
        }
        if (noveltyFragment != null) {
            noveltyFragment.handleDoubleTap();
        }
    }

    @Override
    public boolean handleBackPress() {
        // The square feed gets the first chance at the back press, and novelty is asked only when
        // the feed did not consume it.
        if (squareFeedFragment != null && squareFeedFragment.handleBackPress()) {
            return true;
        }
        if (noveltyFragment != null && noveltyFragment.handleBackPress()) {
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAudioEvent.AudioProgressEvent event) {
        // Progress may arrive before any change event, so the bar is created and shown here if
        // needed.
        ensureMusicBar();
        musicBar.updateProgress(event.currentPos, event.duration, event.feedItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAudioEvent.AudioChangeEvent event) {
        showMusicBar(event.feedItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAudioEvent.AudioPreviewPageCloseEvent event) {
        hideMusicBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAudioEvent.AudioPlayerStateEvent event) {
        // State 0 shows the bar with the event's item, state 1 hides it, and any other state is
        // ignored.
        if (event.state == 0) {
            showMusicBar(event.feedItem);
        } else if (event.state == 1) {
            hideMusicBar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileCacheEvent event) {
        // Only the cache loaded under "feed_audio_profile" is used, and only its first entry is
        // bound. Nothing happens until the music bar has been created.
        if (TextUtils.equals("feed_audio_profile", event.cacheKey)) {
            if (event.profileCores != null && event.profileCores.size() > 0) {
                ProfileCore profileCore = event.profileCores.valueAt(0);
                if (musicBar != null && profileCore != null) {
                    musicBar.bindProfile(profileCore);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedRefreshEvent event) {
        refreshTabRedDot();
    }

    @Override
    public boolean isStatisticsEnabled() {
        // Statistics for this page are enabled only while it is the visible page.
        return getUserVisibleHint();
    }

    @Override
    public String getPageId() {
        return "FEED_SQUARE";
    }

    @Override
    public void onTopicClick(FeedTopic topic) {
        // Topics with an empty id or with type 2 are ignored. Any other topic opens the category
        // screen with mode 1 and reports a click of type "1".
        if (topic != null && !TextUtils.isEmpty(topic.topicId) && topic.topicType != 2) {
            FeedCategoryActivity.startWithCategory(getBaseActivity(), 1, topic);
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "1");
            StatisticsReporter.report("FEED_TOPIC_CLICK", params);
        }
    }
}
