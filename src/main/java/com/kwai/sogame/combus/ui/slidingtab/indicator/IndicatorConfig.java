/*
 * Holds the options for a sliding tab indicator: the ViewPager, the tab data list, the factory
 * that builds tab items, two layout modes, a default position and an optional click listener.
 * Instances come only from Builder.build(), which rejects missing required values and clamps the
 * position before copying the builder's fields. Once built, only the package-private applied flag
 * can change, and apply() sets it.
 */
package com.kwai.sogame.combus.ui.slidingtab.indicator;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

import com.kwai.sogame.combus.ui.slidingtab.indicator.mode.DistributeMode;
import com.kwai.sogame.combus.ui.slidingtab.indicator.mode.GravityMode;

import java.util.Collections;
import java.util.List;

public final class IndicatorConfig {

    @NonNull
    private final ViewPager viewPager;
    @NonNull
    private final List<BaseSlideTabCustomFactory.BaseTabItemData> dataList;
    @NonNull
    private final BaseSlideTabCustomFactory factory;
    @DistributeMode
    private final int distributeMode;
    @GravityMode
    private final int gravityMode;
    /**
     * Always within 0 to dataList.size() - 1, because build() clamps it before construction.
     */
    private final int defaultPostion;
    private final TabItemClickListener tabItemClickListener;

    /**
     * Starts false and becomes true through apply(); this class never clears it.
     */
    private boolean isApplied = false;


    private IndicatorConfig(Builder builder) {
        viewPager = builder.viewPager;
        // An unmodifiable view over the builder's list, so later changes made through the original
        // list object still show here.
        dataList = Collections.unmodifiableList(builder.dataList);
        factory = builder.factory;
        distributeMode = builder.distributeMode;
        gravityMode = builder.gravityMode;
        defaultPostion = builder.defaultPostion;
        tabItemClickListener = builder.tabItemClickListener;
        isApplied = false;
    }

    @NonNull
    public ViewPager viewPager() {
        return viewPager;
    }

    @NonNull
    public List<BaseSlideTabCustomFactory.BaseTabItemData> dataList() {
        return dataList;
    }

    @NonNull
    public BaseSlideTabCustomFactory factory() {
        return factory;
    }

    @DistributeMode
    public int distributeMode() {
        return distributeMode;
    }

    @GravityMode
    public int gravityMode() {
        return gravityMode;
    }

    public int defaultPostion() {
        return defaultPostion;
    }

    public TabItemClickListener tabItemClickListener() {
        return tabItemClickListener;
    }

    boolean isApplied() {
        return isApplied;
    }

    void apply() {
        isApplied = true;
    }


    /**
     * The private constructor means a Builder can only be obtained through newBuilder(); setters
     * accept any value, and checks happen only in build().
     */
    public static final class Builder {

        private ViewPager viewPager;
        private List<BaseSlideTabCustomFactory.BaseTabItemData> dataList;
        private BaseSlideTabCustomFactory factory;
        /**
         * Mode defaults are raw values that apply when the matching setter is never called.
         */
        @DistributeMode
        private int distributeMode = 0;
        @GravityMode
        private int gravityMode = 2;
        private int defaultPostion = 0;
        /**
         * Optional; no check in build() requires it.
         */
        private TabItemClickListener tabItemClickListener = null;

        private Builder() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder setDataList(List<BaseSlideTabCustomFactory.BaseTabItemData> dataList) {
            this.dataList = dataList;
            return this;
        }

        public Builder setSlideTabFactory(BaseSlideTabCustomFactory factory) {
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

        public Builder setDefaultPostion(int defaultPostion) {
            this.defaultPostion = defaultPostion;
            return this;
        }

        public Builder setTabItemClickListener(TabItemClickListener tabItemClickListener) {
            this.tabItemClickListener = tabItemClickListener;
            return this;
        }

        /**
         * The checks run in order, so the IllegalStateException names the first missing value: the
         * pager, then an empty or null list, then the factory.
         */
        public IndicatorConfig build() {
            if (viewPager == null) {
                throw new IllegalStateException("viewPager == null");
            }
            if (dataList == null || dataList.isEmpty()) {
                throw new IllegalStateException("dataList isEmpty");
            }
            if (factory == null) {
                throw new IllegalStateException("factory == null");
            }
            // clamp the default position into the data range
            if (defaultPostion >= dataList.size()) {
                // This runs after the empty-list check, so size is at least 1; for example, a size
                // of 3 with position 5 gives 2, and a position of -1 becomes 0 below. The clamp
                // also changes the builder's own field.
                defaultPostion = dataList.size() - 1;
            }
            if (defaultPostion < 0) {
                defaultPostion = 0;
            }
            return new IndicatorConfig(this);
        }
    }
}
