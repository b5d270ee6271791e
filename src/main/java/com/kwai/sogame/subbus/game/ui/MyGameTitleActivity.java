/*
 * Screen with three pages of rank titles (city, province and country lists) under a sliding tab
 * bar that has an icon and a red point per tab. onCreate builds the views and the
 * GameBadgePresenter in dismissLoadingDialog before loadData asks that presenter to load, so this
 * order must hold. The presenter answers through the GameInviteView callbacks, which fill the
 * fragments and show red points, and the fragments report share and use clicks through
 * TitleActionListener. Red-point state is a bit mask kept in preferences: it is read at creation
 * and written back in onDestroy.
 */
package com.kwai.sogame.subbus.game.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;
import com.kwai.sogame.subbus.game.adapter.MyGameTitleAdapter;
import com.kwai.sogame.subbus.game.adapter.MyGameTitlePagerAdapter;
import com.kwai.sogame.subbus.game.data.RankTitle;
import com.kwai.sogame.subbus.game.data.UserRankTitles;
import com.kwai.sogame.subbus.game.listener.GameInviteView;
import com.kwai.sogame.subbus.game.match.GameBadgePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class MyGameTitleActivity extends BaseFragmentActivity implements
        MyGameTitleAdapter.TitleActionListener, GameInviteView {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private List<MyGameTitleFragement> fragments;
    private static final int[] tabIcons = {R.drawable.icon_municipal, R.drawable.icon_provincial, R.drawable.icon_strongest};
    /**
     * Rank level sent when sharing from each tab: the first tab sends 3, the second 2, the third
     * 1.
     */
    private static final int[] tabRankLevels = {3, 2, 1};
    private GameBadgePresenter rankPresenter;
    private MyGameTitlePagerAdapter pagerAdapter;
    int currentTab;
    /**
     * Bit i set means tab i may still show its red point; see getTabFlag.
     */
    int redPointFlags;
    /**
     * Becomes true once any non-null titles arrive; onDestroy clears a red-point bit only after
     * that.
     */
    boolean dataLoaded;

    private View.OnClickListener clickListener = new MyGameTitleClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_game_title);
        ActivityHelper.initWindow(this);
        ActivityHelper.setWindowMode(this, false);
        loadRedPointState();
        dismissLoadingDialog();
        loadData();
    }

    private void loadRedPointState() {
        dataLoaded = false;
        // one bit per tab, all three tabs flagged by default
        redPointFlags = PrefsHelper.getInt2("pref_key_red_point_tab", 7);
    }

    private void loadData() {
        rankPresenter.loadMatchStatus();
    }

    private void dismissLoadingDialog() {
        findViewById(R.id.txt_my_title_rule).setOnClickListener(clickListener);
        findViewById(R.id.img_my_title_back).setOnClickListener(clickListener);

        viewPager = (ViewPager) findViewById(R.id.viewpager_my_title);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout_my_title);
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.maincolor_01)});
        tabLayout.setIndicatorStyle(1);
        tabLayout.setCustomTabView(R.layout.tab_my_title, R.id.tab_my_title_tabname);
        tabLayout.setIndicatorWidth(DisplayUtils.dp2px(this, 20f));
        tabLayout.setBoldTitles(true);
        tabLayout.setEqualWidthTabs(true);
        tabLayout.setTabTextColors(getResources().getColorStateList(R.color.tab_indicator_game_rank));
        // The padding is density times 8 minus 4, floored at 0, then converted again as dp. At
        // density 3 this gives 20, which becomes 60 px.
        int padding = (int) (getResources().getDisplayMetrics().density * 8 - 4);
        padding = padding < 0 ? 0 : padding;
        tabLayout.setPadding(DisplayUtils.dp2px(this, padding), 0, 0, 0);
        rankPresenter = new GameBadgePresenter(this);

        setupViewPager();
    }

    private void setupViewPager() {
        fragments = new ArrayList<>(3);

        for (int i = 0; i < 3; i++) {
            MyGameTitleFragement fragement = new MyGameTitleFragement();
            fragement.setListener(this);
            fragments.add(fragement);
        }

        pagerAdapter = new MyGameTitlePagerAdapter(this, fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 with three pages keeps all three pages attached while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager);
        currentTab = 0;
        tabLayout.setOnPageChangeListener(new MyGameTitlePageListener(this));
        BaseTextView textView;
        for (int i = 0; i < 3; i++) {
            // Relies on the custom tab layout set above, so each tab holds a tab_my_title_tabname
            // view.
            textView = (BaseTextView) tabLayout.getTabAt(i).findViewById(R.id.tab_my_title_tabname);
            textView.setPadding(0, 0, DisplayUtils.dp2px(this, 25f), 0);
            textView.setCompoundDrawablesWithIntrinsicBounds(tabIcons[i], 0, 0, 0);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onTitlesLoaded(UserRankTitles titles) {
        if (titles != null) {
            dataLoaded = true;
            // A tab shows its red point only when its list is non-empty and its bit is still set.
            if (titles.cityTitles != null && titles.cityTitles.size() > 0) {
                fragments.get(0).setItems(titles.cityTitles);
                if ((getTabFlag(0) & redPointFlags) != 0) {
                    setRedPointVisible(0, true);
                }
            }

            if (titles.provinceTitles != null && titles.provinceTitles.size() > 0) {
                fragments.get(1).setItems(titles.provinceTitles);
                if ((getTabFlag(1) & redPointFlags) != 0) {
                    setRedPointVisible(1, true);
                }
            }

            if (titles.countryTitles != null && titles.countryTitles.size() > 0) {
                fragments.get(2).setItems(titles.countryTitles);
                if ((getTabFlag(2) & redPointFlags) != 0) {
                    setRedPointVisible(2, true);
                }
            }
        }
    }

    @Override
    public void onTitleUsed(long targetId) {
        // Every fragment gets the new id, so all three pages hold the same target id.
        for (MyGameTitleFragement fragement : fragments) {
            fragement.setTargetId(targetId);
        }
    }

    @Override
    public void dismiss() {
        // Resets the target id to 0 on every page.
        for (MyGameTitleFragement fragement : fragments) {
            fragement.setTargetId(0L);
        }
    }

    @Override
    public void onShareClick(RankTitle title) {
        // The share level comes from the currently selected tab, not from the title.
        GameShareRankLevelFragment.show(this, android.R.id.content,
                title.gameId, String.valueOf(title.id),
                title.name, tabRankLevels[currentTab]);
    }

    @Override
    public void onUseClick(RankTitle title) {
        if (title != null && rankPresenter != null) {
            if (title.inUse) {
                rankPresenter.loadUnreadCount();
            } else {
                rankPresenter.loadUserProfile(title.id);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the tab open at destroy time loses its bit. With flags 7 and currentTab 1, flag 2
        // leaves 5 saved, so the other two tabs keep their red points next time. The bit is
        // checked first, so the subtraction never removes a bit that is not set.
        int flag = getTabFlag(currentTab);
        if ((redPointFlags & flag) != 0 && dataLoaded) {
            redPointFlags = redPointFlags - flag;
        }
        PrefsHelper.putInt2("pref_key_red_point_tab", redPointFlags);
    }

    /* package */ void setRedPointVisible(int index, boolean visible) {
        // Indices outside 0..2 are ignored, and a tab without a red-point view is skipped.
        if (index < 0 || index >= 3) {
            return;
        }
        View redPoint = tabLayout.getTabAt(index).findViewById(R.id.tab_top_rank_redpoint);
        if (redPoint != null) {
            redPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /* package */ int getTabFlag(int tab) {
        // Tab 0 maps to 1, tab 1 to 2 and tab 2 to 4, which together make up the default mask 7.
        return 1 << tab;
    }
}
