/*
 * Shows three relation lists (friends, following, fans) as ViewPager pages under a
 * ScrollIndicatorView header, and each header item shows its list's size. onCreate reads the
 * starting tab from the "param_tab" extra, then builds the title bar, the indicator and the pages
 * in that order, because the pages need viewPager and tabAdapter to exist. Separate listener
 * classes hold this activity and reach into viewPager, indicator and tabAdapter, which is why
 * those fields are not private. Tab taps and page swipes each update the other side, so both stay
 * on the same index.
 */
package com.kwai.sogame.combus.relation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.follow.ui.FansFragment;
import com.kwai.sogame.combus.relation.follow.ui.FollowFragment;
import com.kwai.sogame.combus.relation.friend.FriendFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleC;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class LinkManActivity extends BaseFragmentActivity {

    private TitleBarStyleC titleBar;
    protected ViewPager viewPager;
    protected ScrollIndicatorView indicator;

    /**
     * Created in initIndicator; every count listener and both selection listeners write into it,
     * so it must exist before the fragments get their listeners.
     */
    TabIndicatorAdapter tabAdapter;

    public static final class Tab {
        /**
         * Marks an int as a tab index; the range 0 to 2 matches the three pages in the order
         * getView draws them. Source retention means it only guides lint checks.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntRange(from = 0, to = 2)
        public @interface TAB {

        }
    }

    private int selectedTab = 0;

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LinkManActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen on the given tab by putting it in the "param_tab" extra that onCreate
     * reads; a null context is ignored, as in the no-tab overload.
     */
    public static void start(Context context, @Tab.TAB int tab) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LinkManActivity.class);
        intent.putExtra("param_tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_link_man);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);

        // A missing extra leaves the default 0, the friends tab.
        if (getIntent() != null) {
            selectedTab = getIntent().getIntExtra("param_tab", 0);
        }

        // Order matters: initTitleBar also looks up viewPager, and initIndicator creates
        // tabAdapter, and initFragments needs both.
        initTitleBar();
        initIndicator();
        initFragments();
    }

    private void initTitleBar() {
        titleBar = (TitleBarStyleC) findViewById(R.id.title_bar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        titleBar.getTitle().setText(getString(R.string.friend_list_title));
        titleBar.getLeftButton().setOnClickListener(new TitleBarBackListener(this));
        titleBar.getRightText().setText(getString(R.string.add));
        titleBar.getRightText().setOnClickListener(new AddFriendClickListener(this));
        titleBar.getRightText().setVisibility(View.VISIBLE);
    }

    private void initIndicator() {
        indicator = (ScrollIndicatorView) findViewById(R.id.siv_tab);
        tabAdapter = new TabIndicatorAdapter();
        // The starting tab goes to both the indicator and the adapter's highlight before the
        // adapter is attached, so the first draw already colors the right item.
        indicator.setCurrentItem(selectedTab);
        tabAdapter.setSelectedIndex(selectedTab);
        indicator.setAdapter(tabAdapter);
        indicator.setOnItemSelectListener(new TabSelectedListener(this));
    }

    private void initFragments() {
        // After the system recreates the activity, the FragmentManager already holds the old
        // pages, and FragmentPagerAdapter reuses them instead of calling getItem. Taking those
        // instances when present makes the listeners below attach to the fragments actually on
        // screen.
        final ArrayList<Fragment> fragments = new ArrayList<>();
        final FriendFragment restoredFriend = findRestoredFragment(FriendFragment.class);
        final FriendFragment friendFragment = restoredFriend != null ? restoredFriend : new FriendFragment();
        fragments.add(friendFragment);
        final FollowFragment restoredFollow = findRestoredFragment(FollowFragment.class);
        final FollowFragment followFragment = restoredFollow != null ? restoredFollow : new FollowFragment();
        fragments.add(followFragment);
        final FansFragment restoredFans = findRestoredFragment(FansFragment.class);
        final FansFragment fansFragment = restoredFans != null ? restoredFans : new FansFragment();
        fragments.add(fansFragment);
        friendFragment.setCountListener(new FriendFragmentListener(this));
        followFragment.setListener(new FollowFragmentListener(this));
        fansFragment.setListener(new FansFragmentListener(this));

        final FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every fragment alive while swiping, so none is torn
        // down and its count listener keeps reporting.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(selectedTab);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Returns the first held fragment whose class is exactly type, so a subclass does not match;
     * null when there is none or the list itself is null.
     */
    private <T extends Fragment> T findRestoredFragment(Class<T> type) {
        final List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f != null && f.getClass() == type) {
                    return type.cast(f);
                }
            }
        }
        return null;
    }

    /**
     * Draws the three header items; each setter stores its value and calls notifyDataSetChanged so
     * the indicator rebuilds the items through getView.
     */
    class TabIndicatorAdapter extends com.shizhefei.view.indicator.Indicator.IndicatorAdapter {
        private int selectedIndex = 0;
        private int friendCount = 0;
        private int followCount = 0;
        private int fansCount = 0;

        private TabIndicatorAdapter() {
            super();
        }

        public void setFriendCount(int count) {
            friendCount = count;
            notifyDataSetChanged();
        }

        public void setFollowCount(int count) {
            followCount = count;
            notifyDataSetChanged();
        }

        public void setFansCount(int count) {
            fansCount = count;
            notifyDataSetChanged();
        }

        /**
         * Clamps at zero: a count of 0 minus 1 gives 0, so a removal that arrives before the first
         * full count cannot produce a negative number.
         */
        public void decreaseFansCount(int num) {
            fansCount -= num;
            if (fansCount < 0) {
                fansCount = 0;
            }
            notifyDataSetChanged();
        }

        /**
         * Only changes which item is drawn highlighted; callers move the indicator's current item
         * separately.
         */
        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(LinkManActivity.this).inflate(R.layout.link_man_tab_item_layout, container, false);
            }
            BaseTextView titleText = (BaseTextView) convertView.findViewById(R.id.tv_title);
            BaseTextView numText = (BaseTextView) convertView.findViewById(R.id.tv_num);
            titleText.getPaint().setFakeBoldText(true);
            numText.getPaint().setFakeBoldText(true);

            // Fixed order: position 0 is friends, 1 is following, and any other position is fans,
            // matching the fragment order in initFragments.
            if (position == 0) {
                titleText.setText(getString(R.string.friend));
                numText.setText(String.valueOf(friendCount));
            } else if (1 == position) {
                titleText.setText(getString(R.string.my_followed));
                numText.setText(String.valueOf(followCount));
            } else {
                titleText.setText(getString(R.string.followed_me));
                numText.setText(String.valueOf(fansCount));
            }

            if (selectedIndex == position) {
                titleText.setTextColor(getResources().getColor(R.color.purple_987fff));
                numText.setTextColor(getResources().getColor(R.color.purple_987fff));
            } else {
                titleText.setTextColor(getResources().getColor(R.color.gray_a4a4a4));
                numText.setTextColor(getResources().getColor(R.color.gray_a4a4a4));
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the Tab range and the three fragments.
            return 3;
        }
    }

    /**
     * Serves the prebuilt fragment list to the ViewPager; a null list yields zero pages.
     */
    private static class FragmentTabAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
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
}
