/*
 * Carries the settings a sliding tab indicator needs: its ViewPager, the tab items, the factory
 * that builds tab views, the distribution and gravity modes, the starting tab and an optional tap
 * listener. Instances come only from Builder.build(). That method rejects a missing pager, a
 * missing or empty tab list, or a missing factory, and it clamps the start position into range.
 * Every setting is final after construction. The one piece that changes is the package-private
 * initialized flag, which starts false and is raised by markInitialized.
 */
package com.kwai.sogame.combus.ui.slidingtab.indicator;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

import com.kwai.sogame.combus.ui.slidingtab.indicator.mode.DistributeMode;
import com.kwai.sogame.combus.ui.slidingtab.indicator.mode.GravityMode;

import java.util.Collections;
import java.util.List;

public final class SlideTabConfig {

    @NonNull
    private final ViewPager viewPager;
    @NonNull
    private final List<BaseSlideTabCustomFactory.ItemData> tabs;
    @NonNull
    private final BaseSlideTabCustomFactory factory;
    @DistributeMode
    private final int distributeMode;
    @GravityMode
    private final int gravityMode;
    private final int selectedPosition;
    /**
     * Unlike the fields above, this one is not marked NonNull, and the builder default is null, so
     * callers must check it before use.
     */
    private final OnTabSelectedListener listener;
    /**
     * This is the only field that changes after construction; markInitialized sets it, and nothing
     * here resets it to false.
     */
    private boolean initialized;

    private SlideTabConfig(Builder builder) {
        this.viewPager = builder.viewPager;
        // unmodifiableList gives a read-only view, not a copy, so later changes to the list passed
        // to setTabs still show through getTabs.
        this.tabs = Collections.unmodifiableList(builder.tabs);
        this.factory = builder.factory;
        this.distributeMode = builder.distributeMode;
        this.gravityMode = builder.gravityMode;
        this.selectedPosition = builder.selectedPosition;
        this.listener = builder.listener;
        this.initialized = false;
    }

    @NonNull
    public ViewPager getViewPager() {
        return viewPager;
    }

    @NonNull
    public List<BaseSlideTabCustomFactory.ItemData> getTabs() {
        return tabs;
    }

    @NonNull
    public BaseSlideTabCustomFactory getFactory() {
        return factory;
    }

    @DistributeMode
    public int getDistributeMode() {
        return distributeMode;
    }

    @GravityMode
    public int getGravityMode() {
        return gravityMode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public OnTabSelectedListener getListener() {
        return listener;
    }

    boolean isInitialized() {
        return initialized;
    }

    void markInitialized() {
        initialized = true;
    }

    /**
     * The constructor is private, so create() is the entry point; each setter returns this for
     * chaining.
     */
    public static final class Builder {

        private ViewPager viewPager;
        private List<BaseSlideTabCustomFactory.ItemData> tabs;
        private BaseSlideTabCustomFactory factory;
        @DistributeMode
        private int distributeMode = DistributeMode.MODE_NONE;
        @GravityMode
        private int gravityMode = GravityMode.CENTER_HORIZONTAL;
        private int selectedPosition = 0;

        private OnTabSelectedListener listener = null;

        private Builder() {

        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder setTabs(List<BaseSlideTabCustomFactory.ItemData> tabs) {
            this.tabs = tabs;
            return this;
        }

        public Builder setFactory(BaseSlideTabCustomFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder setDistributeMode(@DistributeMode int distributeMode) {
            this.distributeMode = distributeMode;
            return this;
        }

        public Builder setGravityMode(@GravityMode int gravityMode) {
            this.gravityMode = gravityMode;
            return this;
        }

        public Builder setListener(OnTabSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Throws IllegalStateException when a required part is absent.
         */
        public SlideTabConfig build() {
            if (viewPager == null) {
                throw new IllegalStateException("viewPager == null");
            }

            if (tabs == null || tabs.isEmpty()) {
                throw new IllegalStateException("dataList isEmpty");
            }

            if (factory == null) {
                throw new IllegalStateException("factory == null");
            }

            // Clamps the start index into the list: with three tabs, 5 becomes 2 and -1 becomes 0.
            // The builder's own field is changed, so the clamped value stays if the builder is
            // reused.
            if (selectedPosition >= tabs.size()) {
                selectedPosition = tabs.size() - 1;
            }

            if (selectedPosition < 0) {
                selectedPosition = 0;
            }

            return new SlideTabConfig(this);
        }
    }
}
