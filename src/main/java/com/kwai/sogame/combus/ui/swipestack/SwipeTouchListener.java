/*
 * Drags the stack's top card and decides what happens on release. ACTION_DOWN records the touch
 * point. ACTION_MOVE beyond the touch slop moves the card, updates its rotation and alpha and
 * notifies the stack, while a still press held over 200 ms fires onLongPress on a top view that
 * implements TouchGestureListener. ACTION_UP reports a tap when nothing moved, then snapToSide
 * either animates the card out to one side or springs it back. attach and detach bind the listener
 * to one card at a time, and the attached flag blocks new presses and repeated exit animations
 * while a card is leaving.
 */
package com.kwai.sogame.combus.ui.swipestack;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;

public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * Set once the long press fires. It suppresses the tap and any further long press in the same
     * gesture.
     */
    private boolean longPressTriggered = false;
    /**
     * Set by the first move beyond the touch slop. It also suppresses the tap and long press.
     */
    private boolean moved = false;
    private float maxRotation = 30f;
    private float minAlpha = 1.0f;
    /**
     * True while the bound card accepts presses. detach and the exit animations clear it, and
     * attach and resetPosition set it again.
     */
    private boolean attached;

    private int animationDuration = 300;

    private View cardView;
    private float originX;
    private float originY;

    private float lastTouchX;
    private float lastTouchY;

    /**
     * Identifies the first finger at press. A move whose event no longer contains that pointer is
     * refused.
     */
    private int pointerId;

    final SwipeStack stack;

    private long downTime;

    public SwipeTouchListener(SwipeStack stack) {
        this.stack = stack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The action is not masked, so pointer down and up events of a second finger fall through
        // to default and are refused.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!attached || !stack.isEnabled()) {
                    return false;
                }

                // Stops ancestors from taking over the gesture while the card is dragged. Release
                // happens on ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);

                stack.notifyCardRestored();

                lastTouchX = event.getX();
                lastTouchY = event.getY();

                pointerId = event.getPointerId(0);
                downTime = System.currentTimeMillis();
                moved = false;
                longPressTriggered = false;
                return true;
            case MotionEvent.ACTION_UP: {
                // 表示是点击
                int lastTouchX = (int) event.getX();
                int lastTouchY = (int) event.getY();
                // A tap requires no move past the slop, no long press, and a release within the
                // slop of the press point on both axes.
                if (!moved && !longPressTriggered &&
                        Math.abs(this.lastTouchX - lastTouchX) < ViewConfiguration.get(
                                v.getContext()).getScaledTouchSlop()
                        && Math.abs(this.lastTouchY - lastTouchY) < ViewConfiguration.get(
                        v.getContext()).getScaledTouchSlop()) {
                    int scaledTouchSlop = stack.getTopView().getWidth();
                    if (lastTouchY >= 0 && lastTouchY <= scaledTouchSlop) {
                        if (stack.getTopView() instanceof TouchGestureListener) {
                            ((TouchGestureListener) stack.getTopView()).onTap(event);
                        }
                    }
                }
                // The dismissal notice and snapToSide run on every release, tap or not, and
                // snapToSide chooses between exiting and returning.
                stack.notifyCardDismissed();
                snapToSide();
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                int lastTouchX = (int) event.getX();
                int lastTouchY = (int) event.getY();
                if (Math.abs(this.lastTouchX - lastTouchX) > ViewConfiguration.get(v.getContext())
                        .getScaledTouchSlop()
                        || Math.abs(this.lastTouchY - lastTouchY) > ViewConfiguration.get(
                        v.getContext()).getScaledTouchSlop()) {
                    moved = true;

                    int pointerIndex = event.findPointerIndex(pointerId);

                    if (pointerIndex < 0) {
                        return false;
                    }

                    float dx = event.getX(pointerIndex) - this.lastTouchX;
                    float dy = event.getY(pointerIndex) - this.lastTouchY;

                    float newX = cardView.getX() + dx;
                    float newY = cardView.getY() + dy;

                    cardView.setX(newX);
                    cardView.setY(newY);

                    // Example: with a stack 1000 px wide and the card 250 px right of its origin,
                    // the ratio is 0.25, giving a rotation of 7.5 degrees when maxRotation is 30.
                    // The ratio is clamped to the range -1 to 1.
                    float dragRatio = Math.min(Math.max((newX - originX) / stack.getWidth(), -1.f), 1.f);
                    stack.notifyCardMoved(dragRatio, getSwipeDirection());

                    if (maxRotation > 0) {
                        float rotation = maxRotation * dragRatio;
                        cardView.setRotation(rotation);
                    }

                    if (minAlpha < 1.0f) {
                        // Alpha falls to minAlpha by half the width; with minAlpha 0, 0.25 gives 0.5.
                        // This applies only when minAlpha is below 1.
                        float alpha = Math.max(1.0f - Math.min(Math.abs(2 * dragRatio), 1.0f), minAlpha);
                        cardView.setAlpha(alpha);
                    }
                } else if (!moved && !longPressTriggered &&
                        System.currentTimeMillis() - downTime > 200) {
                    int scaledTouchSlop = stack.getTopView().getWidth();
                    if (lastTouchY >= 0 && lastTouchY <= scaledTouchSlop) {
                        if (stack.getTopView() instanceof TouchGestureListener) {
                            longPressTriggered = true;
                            ((TouchGestureListener) stack.getTopView()).onLongPress(event);
                        }
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    private void snapToSide() {
        // A disabled stack never lets a card leave and always returns it to its origin.
        if (!stack.isEnabled()) {
            resetPosition();
            return;
        }

        // Direction 1 exits left unless the mode is 2 (right only), and direction 2 exits right
        // unless the mode is 1. The middle third, or a forbidden side, sends the card back. Exits
        // use half the configured duration.
        int direction = getSwipeDirection(); // left/right
        if (direction == 1 && stack.getSwipeMode() != 2) {
            animateOutLeft(animationDuration / 2);
        } else if (direction == 2 && stack.getSwipeMode() != 1) {
            animateOutRight(animationDuration / 2);
        } else {
            resetPosition();
        }
    }

    // 1: 左侧, 2: 右侧, 0: 中间
    private int getSwipeDirection() {
        // Example: for a stack 900 px wide the thirds end at 300 and 600, so a card centred at 250
        // gives 1, at 650 gives 2 and at 450 gives 0.
        float centerX = cardView.getX() + (cardView.getWidth() / 2);
        float slice = stack.getWidth() / 3f;
        if (centerX < slice) {
            return 1;
        } else if (centerX > slice * 2) {
            return 2;
        }
        return 0;
    }

    public void resetPosition() {
        // Setting attached again lets a card that was refused a swipe be dragged and exited later.
        attached = true;
        // 弹性动画
        cardView.animate()
                .x(originX)
                .y(originY)
                .rotation(0)
                .alpha(1f)
                .setDuration(animationDuration)
                .setInterpolator(new OvershootInterpolator(1.4f))
                .setListener(null);
    }

    private void animateOutLeft(int duration) {
        // The attached guard lets only one exit animation start per card. Cancelling first stops
        // any spring-back still running.
        if (!attached) {
            return;
        }
        attached = false;
        cardView.animate().cancel();
        // The target lies one full stack width to the left of the card's current x.
        cardView.animate()
                .x(-stack.getWidth() + cardView.getX())
                .rotation(-maxRotation)
                .alpha(0.f)
                .setDuration(duration)
                .setListener(new SwipeLeftAnimatorListener(this));
    }

    private void animateOutRight(int duration) {
        if (!attached) {
            return;
        }
        attached = false;
        cardView.animate().cancel();
        // The target lies one full stack width to the right of the card's current x.
        cardView.animate()
                .x(stack.getWidth() + cardView.getX())
                .rotation(maxRotation)
                .alpha(0.f)
                .setDuration(duration)
                .setListener(new SwipeRightAnimatorListener(this));
    }

    /**
     * Binds this listener to the given card and records its resting position as the spring-back
     * target. A null view leaves the previous binding as it was.
     */
    public void attach(View topView, float originX, float originY) {
        if (topView == null) {
            return;
        }

        this.cardView = topView;
        this.cardView.setOnTouchListener(this);
        this.originX = originX;
        this.originY = originY;
        attached = true;
    }

    /**
     * Unbinds the current card so touches on it are no longer handled. SwipeStack calls this
     * before attaching to the next top card.
     */
    public void detach() {
        if (cardView != null) {
            cardView.setOnTouchListener(null);
        }
        cardView = null;
        attached = false;
    }

    /**
     * Set by SwipeStack.initialize from attributes. It is read when the next snap or exit
     * animation is built.
     */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setMaxRotation(float maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setMinAlpha(float minAlpha) {
        this.minAlpha = minAlpha;
    }

    public interface TouchGestureListener {

        void onTap(MotionEvent event);

        void onLongPress(MotionEvent event);
    }
}
