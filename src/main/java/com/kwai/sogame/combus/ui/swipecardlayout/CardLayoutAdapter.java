/*
 * Base adapter that owns the card stack. For the given RecyclerView it builds the layout manager,
 * the ItemTouchHelper and its callback, and keeps the items with the top card at index 0. A card
 * leaves either by gesture or by swipeLeft/swipeRight. In the gesture path, the touch listener on
 * the top view tells taps, long presses and drags apart and hands drags to ItemTouchHelper. The
 * swipeLeft/swipeRight path animates the top view out. Both paths report progress through
 * onCardSwiping and end in onCardSwiped. The animating flag blocks touches and further
 * programmatic swipes while an exit animation runs.
 */
package com.kwai.sogame.combus.ui.swipecardlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class CardLayoutAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected CardLayoutManager layoutManager;
    protected CardItemTouchHelperCallback touchCallback;
    protected ItemTouchHelper itemTouchHelper;
    protected RecyclerView recyclerView;
    protected SwipeCardListener<T, VH> listener;

    /**
     * Index 0 is the top card, matching layout position 0.
     */
    protected List<T> data = new ArrayList<>();

    /**
     * True from the start of a swipeLeft/swipeRight animation until its end or cancel.
     */
    private boolean animating = false;

    public void setListener(SwipeCardListener<T, VH> listener) {
        this.listener = listener;
    }

    public CardLayoutAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // touchListener is declared further down, but as a field initializer it is already set
        // when the constructor body runs.
        touchCallback = new CardItemTouchHelperCallback(this);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        layoutManager = new CardLayoutManager(touchListener);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        itemTouchHelper.attachToRecyclerView(this.recyclerView);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 获取顶部卡片ViewHolder
     *
     * @return VH
     */
    public VH getTopViewHolder() {
        View view = layoutManager.getTopView();
        if (view == null) {
            // topView is null before the first layout pass; position 0 maps to the last child in
            // CardLayoutManager.
            view = layoutManager.findViewByPosition(0);
        }
        if (view != null) {
            return (VH) recyclerView.getChildViewHolder(view);
        }
        return null;
    }

    public T getTopItem() {
        if (data != null && !data.isEmpty()) {
            return data.get(0);
        }
        return null;
    }

    /**
     * Neither this method nor setData notifies the adapter, so the caller must call
     * notifyDataSetChanged for the stack to change. A null or empty list is ignored, which means
     * setData cannot empty the stack.
     */
    public void addData(List<T> newData) {
        if (newData != null && !newData.isEmpty()) {
            data.addAll(newData);
        }
    }

    public void setData(List<T> newData) {
        if (newData != null && !newData.isEmpty()) {
            data.clear();
            data.addAll(newData);
        }
    }

    /**
     * 此方法由CardItemTouchHelperCallback的onSwiped以及swipeLeft/swipeRight调用
     *
     * @param vh        被滑走的卡片ViewHolder
     * @param direction 被滑走的方向
     */
    void onCardSwiped(final RecyclerView.ViewHolder vh, int direction, boolean fromGesture) {
        // The swiped view may be reused at a deeper position, where the layout sets no listener,
        // so the top-card listener is dropped here.
        vh.itemView.setOnTouchListener(null);

        //如果listener为空，或者不进行手动处理，则按默认处理
        if (!data.isEmpty() && (listener == null || !((SwipeCardListener) listener).onCardSwiped(vh, data.get(0), direction, fromGesture))) {
            data.remove(0);
        }

        if (getItemCount() == 0) {
            if (listener != null) {
                listener.onEmpty();
            }
        }
        // The full rebind lays out the stack again, so the next item becomes position 0 and
        // receives the touch listener.
        notifyDataSetChanged();
    }

    void onCardSwiping(final RecyclerView.ViewHolder vh, float dx, int direction) {
        if (listener != null) {
            ((SwipeCardListener) listener).onCardSwiping(vh, dx, direction);
        }
    }

    public void notifyTopCardChanged() {
        if (listener != null) {
            listener.onTopCardChanged(getTopViewHolder());
        }
    }


    /**
     * longPressing means the current touch is still a candidate for a tap or a long press. It is
     * cleared once the touch becomes a drag, fires as a long press, or is cancelled.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private long downTime;
        private boolean longPressing = false;

        // The message sent on ACTION_DOWN fires the long press 500 ms later unless the touch has
        // moved or ended by then.
        private Handler longPressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                cancelLongPress();
            }
        };

        private void cancelLongPress() {
            // Removing any pending message first ensures the long press fires at most once per
            // touch.
            longPressHandler.removeCallbacksAndMessages(null);
            if (longPressing) {
                longPressing = false;
                if (listener != null) {
                    listener.onCardLongPress(lastX, lastY);
                }
            }
        }

        @Override
        public boolean onTouch(final View v, MotionEvent event) {

            // While a programmatic exit runs, returning false ignores the touch entirely.
            if (animating) {
                return false;
            }
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    lastX = downX;
                    lastY = downY;
                    downTime = System.currentTimeMillis();
                    longPressing = true;
                    // Example: a finger held still for 500 ms reports onCardLongPress at the last
                    // point seen.
                    longPressHandler.sendEmptyMessageDelayed(0, 500);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (longPressing) {
                        // Example: with an 8 px slop, a 10 px move on either axis turns the touch
                        // into a swipe, and ItemTouchHelper drives the card from then on.
                        if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                            longPressing = false;
                            longPressHandler.removeCallbacksAndMessages(null);
                            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(v);
                            // This call is needed because isItemViewSwipeEnabled returns false, so
                            // ItemTouchHelper never starts a swipe by itself.
                            itemTouchHelper.startSwipe(vh);
                        } else {
                            // Covers a long press whose delayed message has not run yet; that MOVE
                            // is then left unconsumed.
                            if (System.currentTimeMillis() - downTime > 500) {
                                cancelLongPress();
                                return false;
                            }
                        }
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    longPressHandler.removeCallbacksAndMessages(null);
                    // A touch that is still a candidate on release had no drag and no long press,
                    // so it counts as a tap.
                    if (longPressing && listener != null) {
                        listener.onCardClick(event.getX(), event.getY());
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    longPressing = false;
                    longPressHandler.removeCallbacksAndMessages(null);
                    break;
            }

            // Consuming ACTION_DOWN is what lets this view receive the rest of the gesture.
            return true;
        }
    };

    /**
     * 向左滑动一次
     */
    public void swipeLeft(int duration) {
        // With no laid-out top card, or with an exit already running, there is nothing to swipe.
        if (layoutManager.getTopView() == null || animating) {
            return;
        }
        final View topView = layoutManager.getTopView();
        final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(topView);

        // Clearing the listeners before cancel stops an earlier animation's end callback from
        // removing a second item.
        topView.animate()
                .setInterpolator(null)
                .setUpdateListener(null)
                .setListener(null)
                .cancel();

        // Moves the card about one list width to the left and up by a fifth of the list height
        // while it fades out.
        topView.animate()
                .translationX(-recyclerView.getWidth() + topView.getX())
                .translationY(-CardConfig.SWIPE_RATIO * recyclerView.getHeight() + topView.getY())
                .alpha(0)
                .setDuration(duration)
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Progress is read from the fading alpha. Alpha 0.4 gives -0.6, which
                        // tilts the card by -9 degrees and grows the cards beneath as a drag of
                        // that size would.
                        CardLayoutManager.updateCardTransform(recyclerView, holder, -1 * (1 - topView.getAlpha()), 0);
                        onCardSwiping(holder, -1 * (1 - topView.getAlpha()), CardConfig.DIRECTION_LEFT);
                    }
                })
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Transforms are reset before the rebind because the same view may be
                        // reused for another card.
                        topView.setRotation(0);
                        topView.setTranslationX(0);
                        topView.setTranslationY(0);
                        topView.setAlpha(1);
                        // fromGesture is false, so listeners can tell a button-driven swipe from a
                        // drag.
                        onCardSwiped(holder, CardConfig.DIRECTION_LEFT, false);
                        // Posted so the relayout runs first and the listener receives the new top
                        // card, as on the gesture path.
                        recyclerView.post(CardLayoutAdapter.this::notifyTopCardChanged);
                        // The flag is cleared only after onCardSwiped, so touches stay blocked
                        // until the data has changed.
                        animating = false;
                    }
                });
    }

    /**
     * 向右滑动一次
     */
    public void swipeRight(int duration) {
        // Mirrors swipeLeft, with a positive ratio and DIRECTION_RIGHT.
        if (layoutManager.getTopView() == null || animating) {
            return;
        }

        final View topView = layoutManager.getTopView();
        final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(topView);

        topView.animate()
                .setInterpolator(null)
                .setUpdateListener(null)
                .setListener(null)
                .cancel();


        topView.animate()
                .translationX(recyclerView.getWidth() + topView.getX())
                .translationY(-CardConfig.SWIPE_RATIO * recyclerView.getHeight() + topView.getY())
                .alpha(0)
                .setDuration(duration)
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // A positive ratio tilts the card clockwise, reaching 15 degrees at alpha
                        // 0.
                        CardLayoutManager.updateCardTransform(recyclerView, holder, 1 * (1 - topView.getAlpha()), 0);
                        onCardSwiping(holder, 1 * (1 - topView.getAlpha()), CardConfig.DIRECTION_RIGHT);
                    }
                })
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        topView.setRotation(0);
                        topView.setTranslationX(0);
                        topView.setTranslationY(0);
                        topView.setAlpha(1);
                        onCardSwiped(holder, CardConfig.DIRECTION_RIGHT, false);
                        recyclerView.post(CardLayoutAdapter.this::notifyTopCardChanged);
                        animating = false;
                    }
                });
    }
}
