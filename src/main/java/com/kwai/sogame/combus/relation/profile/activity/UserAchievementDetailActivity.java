/*
 * Shows two swipeable achievement detail pages, attraction and fortune, under a tab indicator
 * whose labels carry the current values. Callers open it with startByDetails, which passes both
 * values, or with startByType, which passes a gift record type; readIntent picks the first tab
 * from these extras. initTitleBar binds the views and then builds the tab adapter and the pager,
 * both opened on initialTab. Each page fragment reports its value back: an empty value removes
 * that page's tab and stops swiping, while a non-empty one updates the tab label. Tab type 0 is
 * attraction and 1 is fortune.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.baseview.BaseViewPager;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.AchievementDetailFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.subbus.gift.enums.UserGiftRecordType;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public class UserAchievementDetailActivity extends BaseFragmentActivity {

    ScrollIndicatorView indicator;
    protected BaseViewPager viewPager;
    private AchievementTabAdapter tabAdapter;

    /**
     * Start as empty strings so the tab labels format "" when the intent lacks these extras.
     */
    private String attraction = "";
    private String fortune = "";
    private List<Integer> tabTypes;
    /**
     * The page and tab shown first: 0 is attraction and 1 is fortune.
     */
    private int initialTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_achievement_detail);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        readIntent();
        initTitleBar();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("param_attraction")) {
                attraction = intent.getStringExtra("param_attraction");
                // An attraction extra that is present but empty opens on fortune. For example,
                // startByDetails(ctx, "", "120") gives initialTab 1.
                initialTab = TextUtils.isEmpty(attraction) ? 1 : 0;
            }
            if (intent.hasExtra("param_fortune")) {
                fortune = intent.getStringExtra("param_fortune");
            }
            int giftType = intent.getIntExtra("param_type", 0);
            // A receive-record gift type forces the fortune tab and overrides the attraction check
            // above.
            if (UserGiftRecordType.isReceiveRecord(giftType)) {
                initialTab = 1;
            }
        }
    }

    private void initTitleBar() {
        TitleBarStyleA titleBar = (TitleBarStyleA) findView(R.id.title_bar);
        titleBar.getTitle().setText(getString(R.string.achievement_detail));
        titleBar.getLeftButton().setOnClickListener(new UserAchievementDetailBackClickListener(this));
        titleBar.getRightButton().setVisibility(View.GONE);

        indicator = (ScrollIndicatorView) findView(R.id.siv_tab);
        viewPager = (BaseViewPager) findView(R.id.view_pager);
        // Must run before initPager, because the fragment listeners set there use the tabTypes and
        // tabAdapter built here.
        dismissLoadingDialog();
        initPager();

    }

    private void dismissLoadingDialog() {
        tabAdapter = new AchievementTabAdapter();
        tabAdapter.setAttraction(attraction);
        tabAdapter.setFortune(fortune);
        // The tab order 0 then 1 matches the pager order, so a tab index and a page index agree
        // while both tabs exist.
        tabTypes = new ArrayList<>();
        tabTypes.add(0);
        tabTypes.add(1);
        tabAdapter.setTabs(tabTypes);
        indicator.setAdapter(tabAdapter);
        indicator.setCurrentItem(initialTab);

        // At a density of 3, the slider comes to 6 px tall and 231 px wide.
        int sliderHeight = DisplayUtils.dpToPx(this, 2.0F);
        int sliderWidth = DisplayUtils.dpToPx(this, 77.0F);
        indicator.setScrollBar(new UserAchievementTabAdapter(this, this, R.drawable.achievement_detail_tab_selected_bg,
                ScrollBar.Gravity.BOTTOM_FLOAT, sliderHeight, sliderWidth));
        indicator.setOnItemSelectListener(new UserAchievementTabClickListener(this));
    }

    private void initPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page 0 is the fragment created with 1 (attraction) and page 1 the one created with 2
        // (fortune).
        AchievementDetailFragment attractionFragment = AchievementDetailFragment.newInstance(1);
        attractionFragment.setListener(attraction -> onAttractionUpdated(attraction));
        fragments.add(attractionFragment);
        AchievementDetailFragment fortuneFragment = AchievementDetailFragment.newInstance(2);
        fortuneFragment.setListener(fortune -> onFortuneUpdated(fortune));
        fragments.add(fortuneFragment);

        AchievementDetailPagerAdapter adapter = new AchievementDetailPagerAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialTab);
        viewPager.addOnPageChangeListener(new UserAchievementPageChangeListener(this));
    }

    private void onFortuneUpdated(String fortune) {
        if (TextUtils.isEmpty(fortune)) {
            // The Integer cast selects remove(Object), so this removes the value 1, not index 1.
            // [0, 1] becomes [0], while remove(1) on an int would also give [0] only by
            // coincidence.
            tabTypes.remove((Integer) 1);
            tabAdapter.setTabs(tabTypes);
            // Swiping is turned off, which stops the user from swiping onto the page whose tab was
            // removed.
            viewPager.setPagingEnabled(false);
        } else {
            tabAdapter.setFortune(fortune);
        }
    }

    private void onAttractionUpdated(String attraction) {
        if (TextUtils.isEmpty(attraction)) {
            // Here the cast matters: removing value 0 turns [0, 1] into [1], whereas remove(0) as
            // an int would drop index 0. The result would look the same for this list, but not
            // once fortune is gone.
            tabTypes.remove((Integer) 0);
            tabAdapter.setTabs(tabTypes);
            viewPager.setPagingEnabled(false);
        } else {
            tabAdapter.setAttraction(attraction);
        }
    }

    public static void startByType(Context context, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserAchievementDetailActivity.class);
        intent.putExtra("param_type", type);
        context.startActivity(intent);
    }

    public static void startByDetails(Context context, String attraction, String fortune) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserAchievementDetailActivity.class);
        intent.putExtra("param_attraction", attraction);
        intent.putExtra("param_fortune", fortune);
        context.startActivity(intent);
    }


    private static class AchievementDetailPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public AchievementDetailPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions come straight from the list, so position must be below getCount.
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }

    /**
     * Produces one text tab per entry in tabs and labels it with the current attraction or fortune
     * value.
     */
    private class AchievementTabAdapter extends com.shizhefei.view.indicator.Indicator.IndicatorAdapter {

        private String attraction;
        private String fortune;
        private List<Integer> tabs = new ArrayList<>();

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(UserAchievementDetailActivity.this)
                        .inflate(R.layout.achievement_detail_tab_item, parent, false);
            }
            BaseTextView textView = (BaseTextView) convertView;
            // The Integer from tabs is unboxed for the comparison. Any value other than 0 or 1
            // leaves a recycled view's old text in place.
            if (tabs.get(position) == 0) {
                textView.setText(getString(R.string.achievement_detail_attraction, attraction));
            } else if (1 == tabs.get(position)) {
                textView.setText(getString(R.string.achievement_detail_fortune, fortune));
            }
            return convertView;
        }

        public void setAttraction(String attraction) {
            this.attraction = attraction;
            // Each setter calls notifyDataSetChanged so the indicator rebuilds its labels with the
            // new value.
            notifyDataSetChanged();
        }

        public void setFortune(String fortune) {
            this.fortune = fortune;
            notifyDataSetChanged();
        }

        /**
         * Copies the entries into this adapter's own list, so later edits to the caller's list
         * show only after setTabs is called again.
         */
        public void setTabs(List<Integer> tabs) {
            this.tabs.clear();
            this.tabs.addAll(tabs);
            notifyDataSetChanged();
        }
    }

}
