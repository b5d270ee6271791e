/*
 * Like and unlike buttons that swell to 1.5x while pressed, lifting their icon and fading in their
 * label, then shrink back on release. A release that stays close to the press fires the shared
 * click listener with the pressed button. Each button has its own state machine, driven by start
 * and end callbacks on the button's animation, plus a queue of deferred grow or shrink requests. A
 * press takes effect at once, while a release during a grow waits for the grow to finish, so even
 * a quick tap plays the full swell before shrinking.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.List;

public class DiandianCardBtnArea extends ConstraintLayout implements View.OnTouchListener {

    /**
     * Negative, so the icons move up while grown. It is computed once from the application context
     * and shared by both buttons.
     */
    private static final int likeTranslationY = DisplayUtils.dp2px(AppContext.getContext(), -8);
    private ImageView likeBtn, likeIcon, unlikeBtn, unlikeIcon;
    private TextView likeText, unlikeText;
    private View.OnClickListener clickListener;
    // 0 idle, 1 shrinking, 2 growing, 3 grown
    int likeState = 0, unlikeState = 0;
    // pending requests: 2 grow, 1 shrink
    List<Integer> likeQueue = new LinkedList<>();
    List<Integer> unlikeQueue = new LinkedList<>();
    /**
     * Where the last DOWN on each button landed. It is compared with the UP position to tell a tap
     * from a drag.
     */
    private float[] likeDownPos = new float[2];
    private float[] unlikeDownPos = new float[2];

    public DiandianCardBtnArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.diandian_card_btn_area, this);
        likeBtn = (ImageView) findViewById(R.id.like_btn);
        likeIcon = (ImageView) findViewById(R.id.like_iv);
        likeText = (TextView) findViewById(R.id.like_tv);
        unlikeBtn = (ImageView) findViewById(R.id.unlike_btn);
        unlikeIcon = (ImageView) findViewById(R.id.unlike_iv);
        unlikeText = (TextView) findViewById(R.id.unlike_tv);
        likeBtn.animate().setInterpolator(new OvershootInterpolator());
        likeIcon.animate().setInterpolator(new OvershootInterpolator());
        likeText.animate().setInterpolator(new OvershootInterpolator());
        unlikeBtn.animate().setInterpolator(new OvershootInterpolator());
        unlikeIcon.animate().setInterpolator(new OvershootInterpolator());
        unlikeText.animate().setInterpolator(new OvershootInterpolator());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event so this listener keeps receiving the rest of the gesture.
        // Only DOWN, UP and CANCEL act.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch coordinates are tested against the buttons' layout bounds, so they must
                // share the origin of the buttons' parent.
                if (isInside(likeBtn, event.getX(), event.getY())) {
                    likeDownPos[0] = event.getX();
                    likeDownPos[1] = event.getY();
                    // Grows without queueing, so a press cuts into any shrink in progress.
                    animateLikeUp(false);
                } else if (isInside(unlikeBtn, event.getX(), event.getY())) {
                    unlikeDownPos[0] = event.getX();
                    unlikeDownPos[1] = event.getY();
                    animateUnlikeUp(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Both buttons are released, queued, because either one might have been pressed. A
                // button that is idle or already shrinking ignores the call.
                animateLikeDown(true);
                animateUnlikeDown(true);
                if (isInside(likeBtn, event.getX(), event.getY())) {
                    // A click needs the UP inside the button and less than 30 px from its DOWN. A
                    // DOWN at (100,100) and an UP at (118,124) are exactly 30 apart, so nothing
                    // fires.
                    if (clickListener != null && Math.sqrt(
                            (likeDownPos[0] - event.getX()) * (likeDownPos[0] - event.getX()) + (likeDownPos[1] - event.getY()) * (likeDownPos[1] - event.getY())) < 30) {
                        clickListener.onClick(likeBtn);
                    }
                } else if (isInside(unlikeBtn, event.getX(), event.getY())) {
                    if (clickListener != null && Math.sqrt(
                            (unlikeDownPos[0] - event.getX()) * (unlikeDownPos[0] - event.getX()) + (unlikeDownPos[1] - event.getY()) * (unlikeDownPos[1] - event.getY())) < 30) {
                        clickListener.onClick(unlikeBtn);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture shrinks both buttons but never clicks.
                animateLikeDown(true);
                animateUnlikeDown(true);
                break;
            default:
        }
        return true;
    }

    /**
     * Edges count as inside. Left, top, right and bottom are in the parent's coordinates.
     */
    private boolean isInside(View v, float x, float y) {
        return x >= v.getLeft() && x <= v.getRight() && y >= v.getTop() && y <= v.getBottom();
    }

    /**
     * Scales the full 200 ms by the share of the scale distance still to cover, measured on the
     * given view's scaleX. Growing from 1 to 1.5 while at 1.2 leaves 0.3 of 0.5, giving 120 ms;
     * from rest it is 200 ms. Overshoot can leave the scale past 1.5, which gives slightly more
     * than 200 ms on the way down.
     */
    private long computeDuration(View v, float v1, float v2) {
        return (long) (Math.abs(v.getScaleX() - v2) / Math.abs(v1 - v2) * 200f);
    }

    /**
     * With queue false, the grow starts at once; with queue true, it waits until a shrink in
     * progress ends. If the button is already growing or grown, the call does nothing, so repeated
     * presses add nothing.
     */
    public void animateLikeUp(boolean queue) {
        if (likeState == 2 || likeState == 3) {
            return;
        }
        if (likeState == 1 && queue) {
            likeQueue.add(2);
            return;
        }
        // Cancels what is running on all three views so the new animation starts from their
        // current values.
        likeBtn.animate().cancel();
        likeIcon.animate().cancel();
        likeText.animate().cancel();
        long duration = computeDuration(likeBtn, 1f, 1.5f);
        // Only the button carries a listener, so likeState follows the button's animation. The
        // icon and text run beside it with the same duration.
        likeBtn.animate().scaleX(1.5f).scaleY(1.5f).setDuration(duration).setListener(likeUpListener).start();
        likeIcon.animate().scaleX(1.5f).scaleY(1.5f).translationY(likeTranslationY).setDuration(duration).start();
        likeText.animate().scaleX(1.5f).scaleY(1.5f).alpha(1f).setDuration(duration).start();
    }

    /**
     * Mirrors animateLikeUp. It does nothing when the button is idle or already shrinking, and
     * with queue true a grow in progress is allowed to finish first. From the grown state it
     * shrinks at once.
     */
    public void animateLikeDown(boolean queue) {
        if (likeState == 1 || likeState == 0) {
            return;
        }
        if (likeState == 2 && queue) {
            likeQueue.add(1);
            return;
        }
        likeBtn.animate().cancel();
        likeIcon.animate().cancel();
        likeText.animate().cancel();
        long duration = computeDuration(likeBtn, 1.5f, 1f);
        likeBtn.animate().scaleX(1f).scaleY(1f).setDuration(duration).setListener(likeDownListener).start();
        likeIcon.animate().scaleX(1f).scaleY(1f).translationY(0).setDuration(duration).start();
        likeText.animate().scaleX(1f).scaleY(1f).alpha(0f).setDuration(duration).start();
    }

    /**
     * Follows the same rules as animateLikeUp, applied to the unlike views, state and queue.
     */
    public void animateUnlikeUp(boolean queue) {
        if (unlikeState == 2 || unlikeState == 3) {
            return;
        }
        if (unlikeState == 1 && queue) {
            unlikeQueue.add(2);
            return;
        }
        unlikeBtn.animate().cancel();
        unlikeIcon.animate().cancel();
        unlikeText.animate().cancel();
        long duration = computeDuration(unlikeBtn, 1f, 1.5f);
        unlikeBtn.animate().scaleX(1.5f).scaleY(1.5f).setDuration(duration).setListener(unlikeUpListener).start();
        unlikeIcon.animate().scaleX(1.5f).scaleY(1.5f).translationY(likeTranslationY).setDuration(duration).start();
        unlikeText.animate().scaleX(1.5f).scaleY(1.5f).alpha(1f).setDuration(duration).start();
    }

    /**
     * Follows the same rules as animateLikeDown, for the unlike button.
     */
    public void animateUnlikeDown(boolean queue) {
        if (unlikeState == 1 || unlikeState == 0) {
            return;
        }
        if (unlikeState == 2 && queue) {
            unlikeQueue.add(1);
            return;
        }
        unlikeBtn.animate().cancel();
        unlikeIcon.animate().cancel();
        unlikeText.animate().cancel();
        long duration = computeDuration(unlikeBtn, 1.5f, 1f);
        unlikeBtn.animate().scaleX(1f).scaleY(1f).setDuration(duration).setListener(unlikeDownListener).start();
        unlikeIcon.animate().scaleX(1f).scaleY(1f).translationY(0).setDuration(duration).start();
        unlikeText.animate().scaleX(1f).scaleY(1f).alpha(0f).setDuration(duration).start();
    }

    /**
     * The listener receives likeBtn or unlikeBtn as the clicked view. With no listener set, taps
     * only animate.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface AnimeStatus {
    }

    /**
     * Set on every grow of the like button. Start marks the button growing; end marks it grown and
     * replays at most one queued request.
     */
    private AnimatorListenerAdapter likeUpListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            likeState = 2;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            likeState = 3;
            if (!likeQueue.isEmpty()) {
                // Only the head of the queue is taken, and later entries wait for the next
                // animation end. On a quick tap, DOWN starts a grow (state 2) and UP queues a 1.
                // When the grow ends, the state becomes 3 and animateLikeDown(false) runs.
                int item = likeQueue.remove(0);
                switch (item) {
                    case 1:
                        animateLikeDown(false);
                        break;
                    case 2:
                        animateLikeUp(false);
                        break;
                    default:
                }
            }
        }
    };
    /**
     * Counterpart for shrinks: start marks the button shrinking, and end marks it idle and replays
     * one queued request.
     */
    private AnimatorListenerAdapter likeDownListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            likeState = 1;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            likeState = 0;
            if (!likeQueue.isEmpty()) {
                int item = likeQueue.remove(0);
                switch (item) {
                    case 1:
                        animateLikeDown(false);
                        break;
                    case 2:
                        animateLikeUp(false);
                        break;
                    default:
                }
            }
        }
    };
    /**
     * Same as likeUpListener, for the unlike button's state and queue.
     */
    private AnimatorListenerAdapter unlikeUpListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            unlikeState = 2;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            unlikeState = 3;
            if (!unlikeQueue.isEmpty()) {
                int item = unlikeQueue.remove(0);
                switch (item) {
                    case 1:
                        animateUnlikeDown(false);
                        break;
                    case 2:
                        animateUnlikeUp(false);
                        break;
                    default:
                }
            }
        }
    };
    /**
     * Same as likeDownListener, for the unlike button's state and queue.
     */
    private AnimatorListenerAdapter unlikeDownListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            unlikeState = 1;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            unlikeState = 0;
            if (!unlikeQueue.isEmpty()) {
                int item = unlikeQueue.remove(0);
                switch (item) {
                    case 1:
                        animateUnlikeDown(false);
                        break;
                    case 2:
                        animateUnlikeUp(false);
                        break;
                    default:
                }
            }
        }
    };
}
