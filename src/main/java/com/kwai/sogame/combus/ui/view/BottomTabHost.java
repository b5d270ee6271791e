package com.kwai.sogame.combus.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseViewPager;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * Bottom tab bar kept in step with a ViewPager. Tapping a tab moves the pager, and swiping the
 * pager updates the tab states.
 */
public class BottomTabHost extends RelativeLayout implements OnPageChangeListener {

    /**
     * Slots in iconAnimators and iconPositionX/Y: firstIndex is the unread count text, secondIndex
     * is the red dot.
     */
    static int firstIndex = 0;
    static int secondIndex = 1;
    /**
     * Static, so each new host overwrites them with its own context's density.
     */
    static int smallOffset;
    static int largeOffset;

    protected BaseViewPager viewPager;
    protected LinearLayout tabWidget;

    protected FragmentManager fragmentManager;
    protected TabFragmentAdapter pagerAdapter;

    /**
     * -1 means no tab is selected yet, so the first selection of any tab, including 0, goes
     * through.
     */
    protected int currentIndex = -1;
    protected int tabCount = 0;
    protected OnPageChangeListener pageChangeListener;
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    float[] iconPositionX = new float[2];
    float[] iconPositionY = new float[2];
    ObjectAnimator[] iconAnimators;
    /** The badge start positions have been read (UnreadBadgeAnimator). */
    boolean iconPositionInited = false;
    String tag = "BottomTabHost";
    boolean scrolling = false;

    public BottomTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        viewPager.addOnPageChangeListener(this);
        smallOffset = DisplayUtils.dipToPx(context, 4);
        largeOffset = DisplayUtils.dipToPx(context, 10);
    }

    protected View inflateLayout() {
        View view = inflate(getContext(), R.layout.bottom_tab_host, this);
        tabWidget = (LinearLayout) view.findViewById(R.id.tab_widget);
        viewPager = (BaseViewPager) view.findViewById(R.id.tab_content);
        return view;
    }

    public void setPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public View getTabView(int index) {
        return tabWidget.getChildAt(index);
    }

    public void setPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /**
     * setFragmentManager must be called first, because this notifies pagerAdapter. fragmentClass
     * needs a public no-arg constructor. If it can't be created, null is returned and neither a
     * fragment nor a tab view is added.
     */
    public Fragment addTab(View tabView, Class<?> fragmentClass, Bundle bundle, final OnClickListener listener) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
            fragments.add(fragment);
            fragment.setArguments(bundle);

            pagerAdapter.notifyDataSetChanged();
            // Zero width with weight 1 gives every tab an equal share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            tabView.setLayoutParams(params);
            tabWidget.addView(tabView);
            if (listener != null) {
                tabView.setOnClickListener(listener);
            } else {
                // Captured before tabCount grows, so the tab selects the page at the fragment
                // index it was added with.
                final int index = tabCount;
                tabView.setOnClickListener(v -> setCurrentTab(index));
            }
            tabCount++;
        } catch (InstantiationException e) {
            Logger.error(e);
        } catch (IllegalAccessException e) {
            Logger.error(e);
        }
        return fragment;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // The adapter shares the fragments list, so tabs added later show up after
        // notifyDataSetChanged.
        pagerAdapter = new TabFragmentAdapter(this.fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    public void setCurrentTab(int index) {
        if (currentIndex != index) {
            // When the page changes, onPageSelected updates the tabs first and the next call
            // returns early. The next call does the work when the pager is already on index and
            // reports nothing.
            viewPager.setCurrentItem(index);
            updateTabStates(index);
        }
    }

    public int getCurrentTab() {
        return currentIndex;
    }

    public Fragment getFragment(int index) {
        if (index >= 0 && index < fragments.size()) {
            return fragments.get(index);
        } else {
            return null;
        }
    }

    /**
     * Expects one tab view per fragment, in the same order.
     */
    public void updateTabStates(int newIndex) {
        if (currentIndex != newIndex) {
            for (int i = 0; i < fragments.size(); i++) {
                updateTabView(tabWidget.getChildAt(i), i == newIndex, i);
            }
            currentIndex = newIndex;
        }
    }

    /**
     * 更新Tab View的状态，图标、文字颜色、动画等
     */
    private void updateTabView(View tabView, boolean selected, int index) {
        tabView.setSelected(selected);
        // Only tabs whose icon is a Lottie view get icon animation.
        if (tabView.findViewById(R.id.icon_iv) instanceof LottieAnimationView) {
            if (selected) {
                playIconAnimation(tabView, index);
            } else {
                resetIconAnimation(tabView, index);
            }
        }
    }

    private void playIconAnimation(View tabView, int index) {
        LottieAnimationView iv = (LottieAnimationView) tabView.findViewById(R.id.icon_iv);
        iv.playAnimation();

        // 只对下标为2的Tab的动画效果进行额外处理
        if (index == 2) {
            AppContext.getMainHandler().post(new UnreadBadgeAnimator(this, tabView));
        }
    }

    private void resetIconAnimation(View tabView, int index) {
        LottieAnimationView iv = (LottieAnimationView) tabView.findViewById(R.id.icon_iv);
        iv.cancelAnimation();
        iv.setProgress(0);

        // 只对下标为2的Tab的动画效果进行额外处理
        if (index == 2 && iconAnimators != null) {
            if (iconAnimators[firstIndex] != null && iconAnimators[firstIndex].isStarted()) {
                iconAnimators[firstIndex].cancel();
            }
            if (iconAnimators[secondIndex] != null && iconAnimators[secondIndex].isStarted()) {
                iconAnimators[secondIndex].cancel();
            }

            TextView tv = (TextView) tabView.findViewById(R.id.tv_unread_count);
            tv.setX(iconPositionX[firstIndex]);
            tv.setY(iconPositionY[firstIndex]);

            View dot = tabView.findViewById(R.id.iv_red_point);
            dot.setX(iconPositionX[secondIndex]);
            dot.setY(iconPositionY[secondIndex]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes update the tab states before the outside listener hears of the change.
        updateTabStates(position);
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * False when no tab is selected. Every tab fragment must extend BaseFragment for this cast.
     */
    public boolean isCurrentReady() {
        boolean yes = false;
        BaseFragment fragment = (BaseFragment) getFragment(currentIndex);
        if (fragment != null) {
            yes = fragment.isReady();
        }
        return yes;
    }

    /**
     * Lets the current tab's fragment handle the back key; true when it did.
     */
    public boolean handleBackPressed() {
        Fragment fragment = getFragment(currentIndex);
        return fragment instanceof BaseFragment && ((BaseFragment) fragment).handleBackPress();
    }

    /**
     * Pages of the tab pager: the tab fragments, in tab order (the list is shared with the host).
     */
    static class TabFragmentAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;

        TabFragmentAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
