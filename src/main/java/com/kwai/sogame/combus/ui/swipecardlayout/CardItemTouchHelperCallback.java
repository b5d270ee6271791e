/*
 * Connects ItemTouchHelper to the card adapter. Swipes are started by the adapter's touch
 * listener. Each drawn frame becomes width-relative ratios that tilt the top card and grow the
 * cards beneath it. A horizontal swipe past the threshold hands the card to the adapter for
 * removal. The last frame offsets are kept in fields so the swipe threshold can favour the
 * dominant axis. After the finger lifts, a delayed task tells the adapter the top card may have
 * changed.
 */
package com.kwai.sogame.combus.ui.swipecardlayout;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.kwai.chat.components.clogic.base.AppContext;

public class CardItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final CardLayoutAdapter adapter;

    private float deltaX;
    private float deltaY;

    /**
     * This task is re-posted on every released frame, so it runs only 100 ms after the settle or
     * exit animation stops producing frames.
     */
    private Runnable pendingReleaseTask = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                adapter.notifyTopCardChanged();
            }
        }
    };


    public CardItemTouchHelperCallback(@NonNull final CardLayoutAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 获取支持的移动和滑动标志
     *
     * @param recyclerView recycler view对象
     * @param viewHolder   发生滑动的 view
     * @return 标识
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;//不支持drag
        int swipeFlags;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Swipes in all four directions are offered only under the stack layout; any other layout
        // manager gets no swipe.
        if (manager instanceof CardLayoutManager) {
            int finalFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = finalFlag;
        } else {
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * 卡片被移除 回调
     */
    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
        // A vertical swipe removes no data; the full rebind only restores the stack.
        if (direction == ItemTouchHelper.UP || direction == ItemTouchHelper.DOWN) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.onCardSwiped(viewHolder, direction == ItemTouchHelper.LEFT ? CardConfig.DIRECTION_LEFT : CardConfig.DIRECTION_RIGHT,
                    true);
        }
    }


    @Override
    public void onChildDraw(Canvas c,
                            RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX,
                            float dY,
                            int actionState,
                            boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // These offsets are kept for getSwipeThreshold, which ItemTouchHelper queries while it
        // decides the swipe outcome.
        deltaX = dX;
        deltaY = dY;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float ratioX = normalizeDelta(recyclerView, deltaX);
            float ratioY = normalizeAbsDelta(recyclerView, deltaY);
            CardLayoutManager.updateCardTransform(recyclerView, viewHolder, ratioX, ratioY);
            // Listeners get the progress as an unsigned ratio, with the direction taken from the
            // sign of ratioX.
            adapter.onCardSwiping(viewHolder, Math.abs(ratioX),
                    ratioX == 0 ? CardConfig.DIRECTION_NONE : ratioX < 0 ? CardConfig.DIRECTION_LEFT : CardConfig.DIRECTION_RIGHT);
            AppContext.getMainHandler().removeCallbacks(pendingReleaseTask);
            // Released frames keep arriving while the card animates back or away, and each one
            // restarts the 100 ms delay.
            if (!isCurrentlyActive) {
                AppContext.getMainHandler().postDelayed(pendingReleaseTask, 100);
            }
        }
    }

    /**
     * 滑动取消或者完成之后清除Item View的所有状态
     *
     * @param recyclerView The RecyclerView which is controlled by the
     *                     ItemTouchHelper.
     * @param viewHolder   The View that is being dragged.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Undoes the rotation set by updateCardTransform so that a recycled view comes back
        // upright.
        viewHolder.itemView.setRotation(0);
        viewHolder.itemView.setAlpha(1f);
        viewHolder.itemView.setTranslationX(0);
        viewHolder.itemView.setTranslationY(0);
    }

    /**
     * 归一化控件X轴上的偏移（倍数规则同ItemTouch的Threshold）
     *
     * @param recyclerView RecyclerView实例
     * @param delta        绝对偏移
     * @return 偏移值
     */
    public static float normalizeDelta(RecyclerView recyclerView, float delta) {
        // Example: on a 1000 px wide list the unit is 200 px, so a dX of -300 gives -1.5, which
        // updateCardTransform later clamps to -1.
        return delta / (recyclerView.getWidth() * CardConfig.SWIPE_RATIO);
    }

    /**
     * 归一化控件Y轴上的偏移（倍数规则同ItemTouch的Threshold）
     *
     * @param recyclerView RecyclerView实例
     * @param delta        绝对偏移
     * @return 偏移值
     */
    public static float normalizeAbsDelta(RecyclerView recyclerView, float delta) {
        // The Y offset is also scaled by the list width rather than its height, and its sign is
        // dropped.
        return Math.abs(delta) / (recyclerView.getWidth() * CardConfig.SWIPE_RATIO);
    }

    /**
     * Try to permit swipe only by swipe, only one axis at a time.
     *
     * @param viewHolder RecyclerView的item布局
     * @return 判断阈值
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // ItemTouchHelper multiplies this value by the view size. While horizontal motion
        // dominates, a card must move a fifth of its width. Otherwise the huge value stops
        // vertical motion from ever counting as a swipe.
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            return CardConfig.SWIPE_RATIO;
        }
        return 23333332f;//a big number, never swipe on y axis
    }



    // 以下回调方法 要根据需要是否重写 ==========================================================

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // ItemTouchHelper caps the measured fling velocity at this value, so with 0 a fling alone
        // never completes a swipe and only distance counts.
        return 0;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipes start only through the explicit startSwipe call in the adapter's touch listener.
        return false;
    }


}
