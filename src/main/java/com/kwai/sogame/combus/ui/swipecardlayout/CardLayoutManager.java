/*
 * Lays out the first adapter items as a horizontally centred stack and moves the cards beneath
 * while the top one is dragged. Up to four items are added from the deepest one down to position
 * 0. Child order is therefore the reverse of adapter position. The top card is drawn last as the
 * last child, and it is the only one given the touch listener. updateCardTransform and
 * findViewByPosition both rely on this reversed order.
 */
package com.kwai.sogame.combus.ui.swipecardlayout;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The view at position 0 after the last layout pass, or null when there are no items.
     */
    private View topView;
    private View.OnTouchListener topTouchListener;

    public CardLayoutManager(@NonNull View.OnTouchListener topTouchListener) {
        this.topTouchListener = topTouchListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //在布局之前，将所有的子View先Detach掉，放入到Scrap缓存中
        detachAndScrapAttachedViews(recycler);
        topView = null;

        //最多布局 MAX_VISIBLE_COUNT + 1 张卡片，从底部往顶部添加
        int itemCount = Math.min(getItemCount() - 1, CardConfig.MAX_VISIBLE_COUNT);
        // With no items, itemCount is -1, the loop does not run, and topView stays null.
        for (int position = itemCount; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            //进行布局，水平居中、顶部对齐
            measureChildWithMargins(view, 0, 0);
            int itemLeft = (getWidth() - getDecoratedMeasuredWidth(view)) / 2;
            layoutDecoratedWithMargins(view, itemLeft, 0,
                    itemLeft + getDecoratedMeasuredWidth(view),
                    getDecoratedMeasuredHeight(view));

            // The fourth card takes the third card's scale and offset, so it hides exactly behind
            // that card until the stack moves up.
            if (position >= CardConfig.MAX_VISIBLE_COUNT) {
                view.setScaleX(1 - (position - 1) * CardConfig.SCALE_STEP);
                view.setScaleY(1 - (position - 1) * CardConfig.SCALE_STEP);
                view.setTranslationY((position - 1) * view.getMeasuredHeight() / CardConfig.TRANSLATION_DIVISOR);
            } else if (position > 0) {
                view.setScaleX(1 - position * CardConfig.SCALE_STEP);
                view.setScaleY(1 - position * CardConfig.SCALE_STEP);
                view.setTranslationY(position * view.getMeasuredHeight() / CardConfig.TRANSLATION_DIVISOR);
            } else {
                view.setOnTouchListener(topTouchListener);
            }
            topView = view;
        }
    }

    public View getTopView() {
        return topView;
    }

    public static void updateCardTransform(@NonNull final RecyclerView recyclerView,
                                           @NonNull RecyclerView.ViewHolder viewHolder, float ratioX, float ratioY) {
        float ratio;
        // Clamping stops a drag past the threshold from overshooting the rotation or the growth of
        // the cards beneath.
        if (ratioX > 1) {
            ratio = 1f;
        } else if (ratioX < -1) {
            ratio = -1f;
        } else {
            ratio = ratioX;
        }
        if (ratioY < 0) {
            ratioY = 0;
        } else if (ratioY > 1) {
            ratioY = 1;
        }
        viewHolder.itemView.setRotation(ratio * CardConfig.MAX_ROTATION);

        // r is capped at 1 so the cards beneath stop at the next level when both axes are at 1.
        float r = Math.min(1f, (float) Math.sqrt(ratio * ratio + ratioY * ratioY));

        int visibleCount = recyclerView.getChildCount();
        int start = 0;
        // With four children, the hidden spare card at index 0 stays in place; the loop also
        // leaves out the last child, which is the top card.
        if (visibleCount > CardConfig.MAX_VISIBLE_COUNT) {
            start = 1;
        }

        //顶部卡片以下的卡片随滑动程度逐渐放大、上移
        for (int i = start; i < visibleCount - 1; i++) {
            final View view = recyclerView.getChildAt(i);
            // factor is the card's level below the top, and r moves it toward the next level up.
            // For example, level 1 at r = 0.5 gets a scale of 0.95.
            final float factor = visibleCount - i - 1;
            view.setScaleX(1 - factor * CardConfig.SCALE_STEP + CardConfig.SCALE_STEP * r);
            view.setScaleY(1 - factor * CardConfig.SCALE_STEP + CardConfig.SCALE_STEP * r);
            view.setTranslationY((factor - r) * viewHolder.itemView.getMeasuredHeight() / CardConfig.TRANSLATION_DIVISOR);
        }
    }

    @Override
    public View findViewByPosition(int position) {
        // Example: with four children, position 0 maps to child 3 and position 3 maps to child 0;
        // any position outside that range returns null.
        if (position < 0 || position > getChildCount() - 1) {
            return null;
        }
        return getChildAt(getChildCount() - 1 - position);
    }
}
