/*
 * ViewGroup that shows an adapter's items as a pile of up to visibleCount cards. Each new card is
 * inserted at child index 0, under the others, and the last child is the top card. currentIndex
 * counts the items already inflated, so the top item's position is currentIndex minus the child
 * count. onLayout refills the pile, and layoutCards positions, scales and animates every card and
 * hands the top one to a SwipeTouchListener. swipeLeft and swipeRight consult SwipeCallback before
 * removing the top card, while SwipeListener receives restore, move and dismiss notices.
 */
package com.kwai.sogame.combus.ui.swipestack;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.resource.CornerLayoutStyleable;

import java.util.Random;

public class SwipeStack extends ViewGroup {

    /**
     * 滑动模式
     * 0: 左右都可滑出
     * 1: 只能左滑
     * 2: 只能右滑
     */
    private int swipeMode;

    // 动画的持续时间
    private int animationDuration;
    // 叠卡数量
    private int visibleCount;
    // 叠卡偏移的间隔
    private int cardOffset;
    // 叠卡的旋转范围 在某一角度内
    private int rotationRange;
    // 卡片缩放的因子
    private float scaleFactor;
    // 卡片最大旋转角度 从 -maxRotation ~ +maxRotation
    private float maxRotation;
    // 叠卡卡片alpha 的底
    private float dimAlpha;
    // 为 false 时给卡片开启硬件图层
    private boolean hardwareLayer;

    /**
     * Used only in addCard to give each new card a random tilt.
     */
    private Random random;
    /**
     * Adapter position of the next item to inflate. addCard increments it, onLayout resets it to 0
     * for a null or empty adapter, and onRestoreInstanceState overwrites it.
     */
    private int currentIndex; // 当前的index
    /**
     * Stays true until the first onLayout finishes. While it is true, layoutCards places cards
     * immediately instead of animating them.
     */
    private boolean firstLayout = true;

    private Adapter adapter;
    private SwipeTouchListener touchHandler;
    private View topView;

    private DataSetObserver dataObserver;

    /**
     * Package-private so LeftSwipeRunnable and RightSwipeRunnable can reach it.
     */
    SwipeCallback callback;
    private SwipeListener swipeListener;

    public SwipeStack(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeStack(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);

        initialize();
    }

    /**
     * Read attributes
     */
    private void readAttributes(AttributeSet attrs) {
        // Attributes are read by index within the styleable array. The defaults are mode 0, 300
        // ms, 3 visible cards, a 12 dp offset, rotation range 8, max rotation 30, dim alpha 1,
        // scale 1 and a hardware-layer flag of true.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, CornerLayoutStyleable.SwipeStack);
        try {
            swipeMode = typedArray.getInt(0, 0);
            animationDuration = typedArray.getInt(1,
                    300);
            visibleCount = typedArray.getInt(5, 3);
            cardOffset =
                    typedArray.getDimensionPixelSize(6,
                            DisplayUtils.dpToPx(getContext(), 12.0F));
            rotationRange =
                    typedArray.getInt(4, 8);
            maxRotation =
                    typedArray.getFloat(8, 30);
            dimAlpha =
                    typedArray.getFloat(7, 1.0f);
            scaleFactor =
                    typedArray.getFloat(3,
                            1.f);
            hardwareLayer =
                    typedArray.getBoolean(2,
                            true);
        } finally {
            // Recycling inside finally returns the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }
    }

    private void initialize() {
        random = new Random();
        // Clipping is turned off so tilted, offset or dragged cards can draw outside the stack and
        // its padding.
        setClipToPadding(false);
        setClipChildren(false);

        // Runs after readAttributes, so the touch listener receives the values read from XML
        // rather than its own defaults.
        touchHandler = new SwipeTouchListener(this);
        touchHandler.setAnimationDuration(animationDuration);
        touchHandler.setMaxRotation(maxRotation);
        touchHandler.setMinAlpha(dimAlpha);

        dataObserver = new SwipeStackObserver(this);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        // Saves the top card's position, as getCurrentPosition computes it, instead of the
        // inflation counter. On restore this value goes into currentIndex, so onLayout resumes
        // inflating from that item.
        bundle.putInt("currentIndex", currentIndex - getChildCount());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentIndex = bundle.getInt("currentIndex");
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no data the pile is cleared and the counter restarts, so items are inflated from
        // position 0 once data arrives.
        if (adapter == null || adapter.isEmpty()) {
            currentIndex = 0;
            removeAllViewsInLayout();
            return;
        }

        int childCount = getChildCount();
        // Example: with visibleCount 3, ten items, currentIndex 0 and no children, three cards are
        // added and currentIndex ends at 3.
        while (childCount < visibleCount && currentIndex < adapter.getCount()) {
            addCard();
            childCount++;
        }

        layoutCards();

        firstLayout = false;
    }

    private void addCard() {
        if (currentIndex < adapter.getCount()) {
            View view;

            view = adapter.getView(currentIndex, null, this);
            // The true tag marks a card that has not been laid out yet. layoutCards reads it to
            // fade the card in and then sets it to false.
            view.setTag(R.id.swipe_stack_view, true);
            // A hardware layer is set only when hardwareLayer is false, which matches the field's
            // comment.
            if (!hardwareLayer) {
                view.setLayerType(LAYER_TYPE_HARDWARE, null);
            }

            // 在旋转范围内随机旋转一定角度
            if (rotationRange > 0) {
                // Example: a range of 8 gives nextInt values 0 to 7; subtracting 4 yields a tilt
                // of -4 to 3 degrees.
                view.setRotation(random.nextInt(rotationRange) - (rotationRange / 2));
            }

            int paddingHorizontal = getPaddingLeft() + getPaddingRight();
            int paddingVertical = getPaddingTop() + getPaddingBottom();

            int width = getWidth() - paddingHorizontal;
            int height = getHeight() - paddingVertical;

            LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            // MATCH_PARENT children are measured at exactly the space inside the padding. Every
            // other width, including fixed sizes, is capped at that space.
            int widthSpec = MeasureSpec.makeMeasureSpec(width,
                    layoutParams.width == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY
                            : MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(height,
                    layoutParams.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY
                            : MeasureSpec.AT_MOST);

            view.measure(widthSpec, heightSpec);

            // Index 0 places the new card beneath the existing ones. addViewInLayout adds the card
            // without requesting another layout, since this runs inside onLayout.
            addViewInLayout(view, 0, layoutParams, true);
            currentIndex++;
        }
    }

    // 调整布局
    private void layoutCards() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // 越到顶部就会全部覆盖
            int offset = cardOffset * (getChildCount() - 1) - (cardOffset * i);
            int l = (getWidth() - child.getMeasuredWidth()) / 2;
            int t = offset + getPaddingTop();
            int r = l + child.getMeasuredWidth();

            // Every child is laid out at the top padding. Its vertical offset t is applied
            // afterwards through setY or the y animation.
            child.layout(l, getPaddingTop(), r, getPaddingTop() + child.getMeasuredHeight());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A translationZ equal to the child index keeps elevation rising toward the top
                // card.
                child.setTranslationZ(i);
            }

            // Every child must carry this tag, set in addCard, because the cast unboxes it.
            boolean newCard = (boolean) child.getTag(R.id.swipe_stack_view);
            // 根据因子相乘的关系减小卡片的大小
            float scale = (float) Math.pow(scaleFactor, getChildCount() - i - 1);
            // top card
            if (i == getChildCount() - 1) {
                // The touch listener moves to the current top card on every layout, and the card's
                // resting spot l, t becomes the origin it snaps back to.
                touchHandler.detach();
                topView = child;
                touchHandler.attach(topView, l, t);
            }

            // After the first layout, new cards start invisible at their target spot and fade in.
            // Existing cards animate to their new y and scale as the pile moves up.
            if (!firstLayout) {
                if (newCard) {
                    child.setTag(R.id.swipe_stack_view, false);
                    child.setAlpha(0f);
                    child.setY(t);
                    child.setScaleY(scale);
                    child.setScaleX(scale);
                }

                child.animate()
                        .y(t)
                        .scaleX(scale)
                        .scaleY(scale)
                        .alpha(1f)
                        .setDuration(animationDuration)
                        .start();
            } else {
                // On the first layout, cards are placed directly and lose their new-card mark, so
                // they never fade in.
                child.setTag(R.id.swipe_stack_view, false);
                child.setY(t);
                child.setScaleY(scale);
                child.setScaleX(scale);
            }

        }
    }

    /**
     * removeView requests a new layout, in which onLayout adds the next card. onStackEmptied fires
     * whenever this removal leaves no children, before any such refill.
     */
    private void removeTopCard() {
        if (topView != null) {
            removeView(topView);
            topView = null;
        }

        if (getChildCount() == 0) {
            if (callback != null) {
                callback.onStackEmptied();
            }
        }
    }

    /**
     * Takes the given sizes regardless of measure mode. Children are measured separately in
     * addCard against this size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
    }

    // 回调处理

    public void notifyCardRestored() {
        // Each of these three notices forwards the top card's position to swipeListener and does
        // nothing when no listener is set.
        if (swipeListener != null) {
            swipeListener.onCardRestored(getCurrentPosition());
        }
    }

    public void notifyCardMoved(float alpha, int viewType) {
        if (swipeListener != null) {
            swipeListener.onCardMoved(getCurrentPosition(), alpha, viewType);
        }
    }

    public void notifyCardDismissed() {
        if (swipeListener != null) {
            swipeListener.onCardDismissed(getCurrentPosition());
        }
    }

    /**
     * If the callback refuses, the card springs back through resetPosition and nothing is removed.
     * Otherwise the card is removed at once and onSwipeCompleted is posted.
     */
    public void swipeLeft() {
        if (callback != null && !callback.canSwipeLeft(getCurrentPosition())) {
            touchHandler.resetPosition();
            return;
        }
        removeTopCard();
        post(new LeftSwipeRunnable(this));
    }

    /**
     * Mirrors swipeLeft, consulting canSwipeRight and posting RightSwipeRunnable.
     */
    public void swipeRight() {
        if (callback != null && !callback.canSwipeRight(getCurrentPosition())) {
            touchHandler.resetPosition();
            return;
        }
        removeTopCard();
        post(new RightSwipeRunnable(this));
    }

    /**
     * Example: with currentIndex 5 and three children, the top card shows item 2.
     */
    public int getCurrentPosition() {
        return currentIndex - getChildCount();
    }

    public int getSwipeMode() {
        return swipeMode;
    }

    public View getTopView() {
        return topView;
    }

    /**
     * Receives position-tagged notices from the touch handling: restore at press, drag ratio and
     * direction while moving, and dismissal at release.
     */
    public interface SwipeListener {

        void onCardRestored(int position);

        void onCardMoved(int position, float ratio, int viewType);

        void onCardDismissed(int position);
    }

    /**
     * Decides per position whether a swipe may complete, and hears of finished swipes and of an
     * emptied pile.
     */
    public interface SwipeCallback {

        void onSwipeCompleted();

        boolean canSwipeLeft(int position);

        void onStackEmptied();

        boolean canSwipeRight(int position);
    }
}
