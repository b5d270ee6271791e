package com.kwai.sogame.subbus.feed;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.slidingtab.indicator.BaseSlideTabCustomFactory;
import com.kwai.sogame.combus.ui.slidingtab.indicator.OnTabSelectedListener;
import com.kwai.sogame.combus.ui.slidingtab.indicator.impl.RoundRectIndicator;

/**
 * Tab factory for the feed tabs: a rounded-rect indicator plus item holders with a title and a red
 * dot.
 */
public class FeedSlideTabFactory extends BaseSlideTabCustomFactory {
    private FeedTabStyle tabStyle;
    @Override
    @Nullable
    public BaseSlideTabCustomFactory.TabIndicator getTabStyle() {
        // Returns the same lazily created indicator on every call.
        return getTabStyle2();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.square_frag_tab;
    }

    @NonNull
    @Override
    public BaseTabItemHolder<FeedTabItem> createItemHolder(View convertView, OnTabSelectedListener onTabSelectedListener) {
        return new FeedSlidingTabItemHolder(convertView, onTabSelectedListener);
    }

    @Nullable
    public FeedTabStyle getTabStyle2() {
        if (tabStyle == null) {
            tabStyle = new FeedTabStyle();
        }
        return tabStyle;
    }


    public static class FeedTabStyle extends RoundRectIndicator {
        public FeedTabStyle() {
            setColor(AppContext.getContext().getResources().getColor(R.color.grey_4a4a4a));
        }
    }

    public static class FeedSlidingTabItemHolder extends BaseSlideTabCustomFactory.BaseTabItemHolder<FeedTabItem> {
        private BaseTextView titleView;
        private ImageView redDot;

        public FeedSlidingTabItemHolder(View itemView, OnTabSelectedListener onTabSelectedListener) {
            super(itemView, onTabSelectedListener);
            titleView = (BaseTextView) itemView.findViewById(R.id.tab_tv);
            redDot = (ImageView) itemView.findViewById(R.id.red_point);
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public void bindTabItem() {
            titleView.setText(getTabItem().getTitle());
            // The current tab is 22dp bold and the others 13dp regular, matching the ends of
            // updateScale.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTabItem().isCurrent() ? 22 : 13);
            titleView.setSelected(getTabItem().isCurrent());
            titleView.setTypeface(getTabItem().isCurrent()? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The red dot follows FeedTabItem's own selected flag, which is separate from
            // isCurrent.
            if (getTabItem().isSelected()) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
        }

        // Scales the title between 22 and 13 while the tabs scroll.
        public void updateScale() {
            // Size falls by 9dp per unit of offset: 0 gives 22, 0.5 gives 17.5 and 1 gives 13.
            // Bold and selected switch over at half an offset.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22 + -9 * Math.abs(getTabItem().getScrollOffset()));
            titleView.setSelected(Math.abs(getTabItem().getScrollOffset()) < 0.5f);
            titleView.setTypeface(Math.abs(getTabItem().getScrollOffset()) < 0.5f?Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public static class FeedTabItem extends BaseSlideTabCustomFactory.BaseTabItem<FeedSlidingTabItemHolder> {
        private CharSequence title;
        /**
         * Drives only the red dot; tab selection itself is tracked by isCurrent.
         */
        private boolean selected = false;

        @Override
        public void onReselected() {
            if (getHolder() != null) {
                getHolder().bindTabItem();
            }
        }

        @Override
        public void onScrolling() {
            if (getHolder() != null) {
                getHolder().updateScale();
            }
        }

        @Override
        public void onSelected() {
            if (getHolder() != null) {
                getHolder().bindTabItem();
            }
        }

        public FeedTabItem(int id, int viewType, @NonNull CharSequence title) {
            super(id, viewType);
            this.title = title;
        }
        public CharSequence getTitle() {
            return title;
        }
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        public boolean isSelected() {
            return selected;
        }
    }
}
