package com.kwai.sogame.subbus.feed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.slidingtab.indicator.BaseSlideTabCustomFactory;
import com.kwai.sogame.combus.ui.slidingtab.indicator.TabSelector;

/**
 * Tab factory for the feed tabs: a rounded-rect indicator plus item holders with a title and a red
 * dot. The current tab's title is 22dp bold and the others 13dp regular; while the pager scrolls
 * the size follows the tab's scroll progress.
 */
public class FeedSlideTabFactory extends BaseSlideTabCustomFactory<FeedSlideTabFactory.FeedTabItem,
        FeedSlideTabFactory.FeedSlidingTabItemHolder, FeedSlideTabFactory.FeedTabStyle> {

    private FeedTabStyle tabStyle;

    @Override
    public int getLayoutResId() {
        return R.layout.square_frag_tab;
    }

    @NonNull
    @Override
    public FeedSlidingTabItemHolder createHolder(View itemView, TabSelector tabSelector) {
        return new FeedSlidingTabItemHolder(itemView, tabSelector);
    }

    /**
     * Returns the same lazily created indicator on every call.
     */
    @Nullable
    @Override
    public FeedTabStyle getDecoration() {
        if (tabStyle == null) {
            tabStyle = new FeedTabStyle();
        }
        return tabStyle;
    }

    /**
     * A rounded bar under the current tab, 3dp high, as wide as the tab's extra width allows.
     */
    public static class FeedTabStyle extends BaseSlideTabCustomFactory.Decoration {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final int barWidth = DisplayUtils.dip2px(AppContext.getContext(), 16f);
        private final int barHeight = DisplayUtils.dip2px(AppContext.getContext(), 3f);
        private int centerX;
        private int extraWidth;
        private int bottom;

        public FeedTabStyle() {
            paint.setColor(AppContext.getContext().getResources().getColor(R.color.grey_4a4a4a));
        }

        /**
         * The bar's bottom edge, in the tab strip's coordinates.
         */
        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        @Override
        protected void onIndicatorUpdate(int position, float progress, int indicatorX, int extraWidth) {
            this.centerX = indicatorX;
            this.extraWidth = extraWidth;
        }

        @Override
        public void onDraw(Canvas canvas) {
            int half = (barWidth + extraWidth) / 2;
            int drawBottom = bottom > 0 ? bottom : canvas.getHeight();
            rect.set(centerX - half, drawBottom - barHeight, centerX + half, drawBottom);
            canvas.drawRoundRect(rect, barHeight / 2f, barHeight / 2f, paint);
        }
    }

    public static class FeedSlidingTabItemHolder extends BaseSlideTabCustomFactory.BaseTabItemHolder<FeedTabItem> {
        private BaseTextView titleView;
        private ImageView redDot;

        public FeedSlidingTabItemHolder(View itemView, TabSelector tabSelector) {
            super(itemView, tabSelector);
            titleView = (BaseTextView) itemView.findViewById(R.id.tab_tv);
            redDot = (ImageView) itemView.findViewById(R.id.red_point);
        }

        @Override
        public void onBind() {
            FeedTabItem item = getData();
            titleView.setText(item.getTitle());
            updateScale();
            // The red dot follows FeedTabItem's own flag, which is separate from tab selection.
            redDot.setVisibility(item.isRedDotShown() ? View.VISIBLE : View.GONE);
        }

        /**
         * Size falls by 9dp per unit of scroll progress: 0 gives 22, 0.5 gives 17.5 and 1 gives 13.
         * Bold and selected switch over at half a unit. A tab that is not active counts as 1.
         */
        public void updateScale() {
            FeedTabItem item = getData();
            float offset = item.isActive() ? Math.min(1f, Math.abs(item.getScrollProgress())) : 1f;
            boolean current = offset < 0.5f;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22 - 9 * offset);
            titleView.setSelected(current);
            titleView.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public static class FeedTabItem extends BaseSlideTabCustomFactory.ItemData<FeedSlidingTabItemHolder> {
        private CharSequence title;
        /**
         * Drives only the red dot; tab selection itself is tracked by the tab strip.
         */
        private boolean redDotShown = false;

        public FeedTabItem(int position, int viewType, @NonNull CharSequence title) {
            super(position, viewType);
            this.title = title;
        }

        @Override
        public void onActivated() {
            refresh();
        }

        @Override
        public void onScrollChanged() {
            if (getHolder() != null) {
                getHolder().updateScale();
            }
        }

        @Override
        public void onDeactivated() {
            refresh();
        }

        private void refresh() {
            if (getHolder() != null) {
                getHolder().onBind();
            }
        }

        public CharSequence getTitle() {
            return title;
        }

        public void setRedDotShown(boolean shown) {
            this.redDotShown = shown;
        }

        public boolean isRedDotShown() {
            return redDotShown;
        }
    }
}
