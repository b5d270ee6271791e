/*
 * Shows a five-page collection screen for a user (glory, skin, avatar frame, title and loading
 * image pages) in a view pager driven by a sliding tab strip. The static start methods pack a tab
 * index, optional launch data and a source key into the intent. onCreate reads them in
 * handleIntent before building any views, because setupTabs passes them to the page fragments and
 * selects the first page. The shared currentTab field decides the header text and what the tv_next
 * button does. Event-bus handlers run on the main thread and either recompute every tab's red dot
 * or forward award and purchase events to the matching page fragment.
 */
package com.kwai.sogame.subbus.glory.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;
import com.kwai.chat.components.appbiz.statusbar.StatusBarManager;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.baseview.BaseViewPager;
import com.kwai.chat.components.log.AppLogger;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.FileUtilsExtra;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.avatarframe.AvatarFrameFragment;
import com.kwai.sogame.subbus.avatarframe.AvatarFrameManager;
import com.kwai.sogame.subbus.avatarframe.event.AvatarFrameEvent;
import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameInfo;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.kwai.sogame.subbus.game.event.GameTitleBadgeEvent;
import com.kwai.sogame.subbus.game.event.GameStateEvent;
import com.kwai.sogame.subbus.game.fragment.MyTitleFragment;
import com.kwai.sogame.subbus.game.skin.fragment.MySkinFragment;
import com.kwai.sogame.subbus.glory.GloryConfigManager;
import com.kwai.sogame.subbus.glory.model.UserGloryState;
import com.kwai.sogame.subbus.glory.event.GloryPickAwardEvent;
import com.kwai.sogame.subbus.glory.data.GloryPushData;
import com.kwai.sogame.subbus.glory.fragment.UserGloryCategoryPageFragment;
import com.kwai.sogame.subbus.loadimage.LoadingImageBadgeEvent;
import com.kwai.sogame.subbus.loadimage.MyLoadingImageFragment;
import com.kwai.sogame.subbus.mall.events.MallLuckyBoxRewardEvent;
import com.kwai.sogame.subbus.mall.events.MallProductOperationSuccEvent;
import com.kwai.sogame.subbus.mall.enums.MallProductTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyObtainActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View topHead;

    private ImageView closeButton;

    private BaseTextView obtainText;

    private BaseTextView nextText;

    private SlidingTabLayout tabLayout;

    BaseViewPager viewPager;

    private long userId;

    /**
     * Only read from the intent when the starting tab is 0; otherwise it stays null and the glory
     * page is built with null.
     */
    private GloryPushData gloryPushData;

    /**
     * Only read from the same "dlgLaunchData" extra when the starting tab is 2, then handed to
     * AvatarFrameFragment.newInstance.
     */
    private AvatarFrameInfo avatarFrameInfo;

    /**
     * Page order here is the tab index used everywhere else: 0 glory, 1 skin, 2 avatar frame, 3
     * title, 4 loading image. It must stay aligned with tabTitleIds and with the index checks in
     * updateTitle, refreshRedPoints and handleIntent.
     */
    private ArrayList<Fragment> fragments;

    private MySkinFragment skinFragment;

    private AvatarFrameFragment avatarFrameFragment;

    private MyLoadingImageFragment loadingImageFragment;

    /**
     * Index of the page that updateTitle and onClick act on. It starts from the intent's "tab"
     * extra and defaults to 0 when the extra or the intent is absent.
     */
    int currentTab = 0;

    /**
     * The header texts start empty and are package-private, so code in the same package can
     * replace them before updateTitle shows them.
     */
    CharSequence gloryTitle = "";

    CharSequence skinTitle = "";

    CharSequence rankTitle = "";

    CharSequence avatarFrameTitle = "";

    CharSequence defaultTitle = "";

    /**
     * Forwarded to the glory page as its header title. It stays "0" unless the intent carries a
     * non-empty "key_from".
     */
    private String fromKey = "0";

    /**
     * Always opens the glory tab (0), so handleIntent reads the parcelable as GloryPushData.
     */
    public static void startWithPushData(Context context, GloryPushData gloryPushData) {
        Intent launchIntent = new Intent(context, MyObtainActivity.class);
        launchIntent.putExtra("dlgLaunchData", gloryPushData);
        launchIntent.putExtra("tab", 0);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK on Android. CLEAR_TOP also removes any activities stacked above
        // an existing instance in that task.
        if (!(context instanceof Activity)) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    public static void startWithTab(Context context, int tab) {
        Intent launchIntent = new Intent(context, MyObtainActivity.class);
        launchIntent.putExtra("tab", tab);
        if (!(context instanceof Activity)) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    public static void startWithTabAndFrom(Context context, int tab, String fromKey) {
        Intent launchIntent = new Intent(context, MyObtainActivity.class);
        launchIntent.putExtra("tab", tab);
        launchIntent.putExtra("key_from", fromKey);
        if (!(context instanceof Activity)) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setDarkText(this, true);
        // Must run before initViews, because setupTabs reads userId, currentTab, fromKey and the
        // launch data that this call fills in.
        handleIntent(getIntent());
        setContentView(R.layout.activity_my_obtain);
        initViews();
    }

    /**
     * A null intent only sets userId to the logged-in user and leaves currentTab at 0. The
     * "userId" extra defaults to the current account, although none of the start methods here put
     * it.
     */
    private void handleIntent(Intent intent) {
        long currentUserId = AccountHelper.getUserId();
        if (intent == null){
            AppLogger.e("MyObtainActivity", "intent empty error!");
            userId = currentUserId;
            return;
        }
        currentTab = intent.getIntExtra("tab", 0);
        userId = intent.getLongExtra("userId", currentUserId);
        // The same extra key is decoded as a different parcelable type depending on the tab. Tabs
        // 1, 3 and 4 ignore it.
        if (currentTab == 0) {
            gloryPushData = intent.getParcelableExtra("dlgLaunchData");
        } else if (currentTab == 2) {
            avatarFrameInfo = intent.getParcelableExtra("dlgLaunchData");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("key_from"))) {
            fromKey = intent.getStringExtra("key_from");
        }
    }

    private void initViews() {
        topHead = findViewById(R.id.top_head);
        closeButton = findViewById(R.id.iv_close);
        obtainText = findViewById(R.id.tv_obtain);
        nextText = findViewById(R.id.tv_next);
        tabLayout = findViewById(R.id.tab_indicator);
        viewPager = findViewById(R.id.view_pager);
        nextText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setupTabs();
        applyStatusBarPadding();
    }

    // in immersive mode the header takes the height of the status bar
    private void applyStatusBarPadding() {
        if (StatusBarManager.enableTranslucentStatus()) {
            ConstraintLayout.LayoutParams topHeadParams = (ConstraintLayout.LayoutParams) topHead.getLayoutParams();
            topHeadParams.height = FileUtilsExtra.getStatusBarHeight(this);
            topHead.setLayoutParams(topHeadParams);
        }
    }

    /**
     * Builds the fragments in index order and gives each one a statistics callback bound to this
     * activity. It then wires adapter, pager and tab strip, and finally applies the starting tab's
     * red dots, title and report.
     */
    private void setupTabs() {
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.gray_4a4a4a)});
        tabLayout.setIndicatorGravity(Gravity.BOTTOM);
        tabLayout.setIndicatorWidth(DisplayUtils.dip2px(this, 10f));
        tabLayout.setIndicatorThickness(DisplayUtils.dip2px(this, 2.5f));
        // This second colour call replaces the gray array set above, so the selected indicator
        // ends up white.
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.white)});
        tabLayout.setIndicatorStyle(1);
        tabLayout.setIndicatorCornerRadius(DisplayUtils.dip2px(this, 0f));

        tabLayout.setCustomTabView(R.layout.my_obtain_tab_layout, R.id.tv_title);
        tabLayout.setOnTabClickListener(new TabClickListener(this));
        fragments = new ArrayList<>(5);
        UserGloryCategoryPageFragment gloryTab = UserGloryCategoryPageFragment.newInstance(userId, gloryPushData);
        gloryTab.setHeaderTitle(fromKey);
        fragments.add(gloryTab);
        skinFragment = new MySkinFragment();
        fragments.add(skinFragment);
        avatarFrameFragment = AvatarFrameFragment.newInstance("obtain", true, avatarFrameInfo);
        fragments.add(avatarFrameFragment);
        MyTitleFragment titleFragment = new MyTitleFragment();
        fragments.add(titleFragment);
        loadingImageFragment = new MyLoadingImageFragment();
        fragments.add(loadingImageFragment);
        gloryTab.setStatisticListener(new GloryCategoryCallback(this));
        skinFragment.setStatisticListener(new SkinCallback(this));
        titleFragment.setStatisticCallback(new TitleCallback(this));
        avatarFrameFragment.setStatisticListener(new AvatarFrameCallback(this));
        loadingImageFragment.setStatisticListener(new LoadingImageCallback(this));
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabPagerAdapter);
        // Keeps up to two pages on each side of the shown one attached. From tab 0, for example,
        // pages 1 and 2 stay live while pages 3 and 4 may be torn down until approached.
        viewPager.setOffscreenPageLimit(2);
        // Selects the starting page before the tab strip is bound, so the strip opens on it.
        viewPager.setCurrentItem(currentTab);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Creates the tab views, so it must run before refreshRedPoints, which calls getTabAt.
        tabLayout.setViewPager(viewPager);
        refreshRedPoints();
        updateTitle();
        // The report uses 1-based positions; for example, starting on tab 3 reports "4".
        reportTabStatistics(currentTab + 1);
    }

    /**
     * Recomputes all five dots on every call rather than only the one that changed, so any of the
     * subscribed events can trigger it. A tab layout without an iv_red_point view is skipped.
     */
    private void refreshRedPoints() {
        boolean gameTitleRedDot = GameExtraInternalMgr.getInstance().hasNewSkin();
        // Tab 1 (skin page) follows hasNewSkin, and tab 3 (title page) below follows hasGameTitle.
        View menuButton = tabLayout.getTabAt(1).findViewById(R.id.iv_red_point);
        if (menuButton != null) {
            menuButton.setVisibility(gameTitleRedDot ? View.VISIBLE : View.GONE);
        }
        boolean gameSkinRedDot = GameExtraInternalMgr.getInstance().hasGameTitle();
        View skinRed = tabLayout.getTabAt(3).findViewById(R.id.iv_red_point);
        if (skinRed != null) {
            skinRed.setVisibility(gameSkinRedDot ? View.VISIBLE : View.GONE);
        }
        boolean gloryRedDot = GloryConfigManager.getInstance().hasRedPoint();
        View messageRedDot = tabLayout.getTabAt(0).findViewById(R.id.iv_red_point);
        if (messageRedDot != null) {
            messageRedDot.setVisibility(gloryRedDot ? View.VISIBLE : View.GONE);
        }
        boolean frameRedDot = AvatarFrameManager.getInstance().hasRedPoint();
        View frameRedDotView = tabLayout.getTabAt(2).findViewById(R.id.iv_red_point);
        if (frameRedDotView != null) {
            frameRedDotView.setVisibility(frameRedDot ? View.VISIBLE : View.GONE);
        }
        // The loading-image dot comes from the module router instead of a direct manager call. A
        // null or failed result hides the dot, and on success the data must be a Boolean for the
        // cast to succeed.
        ModActionResult result = ModRouterCenter.route(ModRequest.obtain().provider("LoadingImageActionProvider")
                .action("GetLoadingImageShowAction"));
        boolean loadingImageDot;
        if (result != null && result.isSuccess()) {
            loadingImageDot = (boolean) result.getData();
        } else {
            loadingImageDot = false;
        }
        View imageRedDotView = tabLayout.getTabAt(4).findViewById(R.id.iv_red_point);
        if (imageRedDotView != null) {
            imageRedDotView.setVisibility(loadingImageDot ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only tab 3 shows the tv_next button, labelled as the rank rule. Tab 0 sets a label but keeps
     * the button hidden. Tab 4 and any other index fall back to defaultTitle.
     */
    final void updateTitle() {
        if (currentTab == 0) {
            nextText.setVisibility(View.GONE);
            nextText.setText(R.string.glory_hall_title);
            obtainText.setText(gloryTitle);
        } else if (currentTab == 1) {
            nextText.setVisibility(View.GONE);
            obtainText.setText(skinTitle);
        } else if (currentTab == 2) {
            nextText.setVisibility(View.GONE);
            obtainText.setText(avatarFrameTitle);
        } else if (currentTab == 3) {
            nextText.setVisibility(View.VISIBLE);
            nextText.setText(R.string.game_rank_rule);
            obtainText.setText(rankTitle);
        } else {
            nextText.setVisibility(View.GONE);
            obtainText.setText(defaultTitle);
        }
    }

    @Override
    public void onClick(View v) {
        // The tv_next action is chosen by currentTab at click time. Tab 3 opens the rank rule web
        // page and reports a click with from=1.
        if (v.getId() == R.id.iv_close) {
            finish();
        } else if (v.getId() == R.id.tv_next) {
            if (currentTab == 0) {
                GloryHallActivity.start(this);
            } else if (3 == currentTab) {
                SogameWebViewActivity.start(this, getResources().getString(R.string.game_rank_rule), "https://app.example/about/userrank");
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "1");
                StatisticsReporter.report("TOP_RANK_RULE_ENTRY_CLICK", map);
            }
        }
    }

    /**
     * tab is the 1-based position, as passed from setupTabs and TabClickListener.
     */
    void reportTabStatistics(int tab) {
        HashMap<String ,String> map = new HashMap<>();
        map.put("tab", String.valueOf(tab));
        StatisticsReporter.report("MY_COLLECTOR_TAB", map);
    }

    /**
     * The five handlers below ignore their event payload and only trigger a full red-dot refresh.
     * ThreadMode.MAIN delivers them on the UI thread, as the view updates require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameStateEvent event) {
        if (event != null) {
            refreshRedPoints();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTitleBadgeEvent event) {
        if (event != null) {
            refreshRedPoints();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserGloryState event) {
        if (event != null) {
            refreshRedPoints();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarFrameEvent event) {
        if (event != null) {
            refreshRedPoints();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadingImageBadgeEvent event) {
        if (event != null) {
            refreshRedPoints();
        }
    }

    /**
     * Checks frame first, then loading image, then skin, and only the first matching page receives
     * the award. An award matching none of the three is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GloryPickAwardEvent awardEvent) {
        if (awardEvent != null) {
            if (awardEvent.isFrame() && avatarFrameFragment != null) {
                // The id from the award identifies the frame whose status the avatar frame page
                // updates.
                avatarFrameFragment.updateStatusByFrameId(awardEvent.id, 1);
            } else if (awardEvent.isLoadingImage() && loadingImageFragment != null) {
                loadingImageFragment.onGloryEvent(awardEvent);
            } else if (awardEvent.isSkin() && skinFragment != null) {
                skinFragment.onGloryEvent(awardEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MallLuckyBoxRewardEvent event) {
        // Lucky-box rewards only reach the avatar frame page, and only for type-4 products,
        // matched by product id.
        if (event != null && MallProductTypeEnum.isType4(event.productType) && avatarFrameFragment != null) {
            avatarFrameFragment.updateStatusByProductId(event.productId, 1);
        }
    }

    /**
     * Routes a mall operation to one page by product type: type 4 to avatar frame, type 5 to
     * loading image, type 3 to skin. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MallProductOperationSuccEvent event) {
        if (event != null) {
            if (MallProductTypeEnum.isType4(event.type) && avatarFrameFragment != null) {
                avatarFrameFragment.onMallOperation(event);
            } else if (MallProductTypeEnum.isType5(event.type) && loadingImageFragment != null) {
                loadingImageFragment.onMallProductEvent(event);
            } else if (MallProductTypeEnum.isType3(event.type) && skinFragment != null) {
                skinFragment.onMallEvent(event);
            }
        }
    }

    /**
     * Serves the activity's fragment list by position and labels each page from tabTitleIds.
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so the list is only
     * asked for a page the first time it is needed.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds exactly five titles, one per fragment index. getPageTitle indexes this array
         * directly, so a sixth fragment would need a sixth entry here.
         */
        private static final int[] tabTitleIds = {
                R.string.glory,
                R.string.skin,
                R.string.avatar_frame,
                R.string.title,
                R.string.loading_image
        };

        private Context context;

        private ArrayList<Fragment> fragments;

        public TabPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // With a null list getCount is 0, so the pager never asks for an item.
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // The default from PagerAdapter reports every page as unchanged, so
            // notifyDataSetChanged will not rebuild existing pages.
            return super.getItemPosition(object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return context.getResources().getString(tabTitleIds[position]);
        }
    }
}
