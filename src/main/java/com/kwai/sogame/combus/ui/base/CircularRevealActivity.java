/*
 * Plays a circular reveal on the layout that a subclass returns: it expands when the window
 * attaches and collapses on back press, with window transitions turned off on open and on finish.
 * The reveal fields, set by the subclass in onCreate after super, give the center, radius,
 * duration and flag bits. A back press never finishes the activity directly; the exit path ends in
 * onRevealEnd(false), which hides the content and finishes. When an animation cannot start, the
 * callbacks are called at once.
 */
package com.kwai.sogame.combus.ui.base;

import android.os.Bundle;

import com.kwai.sogame.combus.ui.view.CircularRevealLayout;

/**
 * 所有Reveal页面的基类。
 *
 * 使用步骤：
 * 1、重写 {@link #getRevealLayout()}，返回需要Reveal的View
 * 2、重写 {@link #onCreate(Bundle)}方法，设置环形效果的参数
 */

public abstract class CircularRevealActivity extends BaseFragmentActivity implements CircularRevealLayout
        .RevealListener {

    protected float revealX;
    protected float revealY;
    protected float revealRadius;
    protected int revealFlags;
    protected long revealDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animations leave the reveal as the only visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    protected abstract CircularRevealLayout getRevealLayout();

    @Override
    protected boolean shouldFinishOnBackPressed() {
        if (getRevealLayout() != null) {
            // Back presses during a running animation are swallowed.
            if (getRevealLayout().isAnimating()) {
                return true;
            }
            // 0x10：退出时执行收起动画
            if ((revealFlags & 0x10) != 0) {
                // A false result means no animation ran, so the callbacks are fired directly to
                // reach finish.
                if (!getRevealLayout().collapseReveal(revealX, revealY, revealRadius, revealDuration)) {
                    onRevealStart(false);
                    onRevealEnd(false);
                }
            } else {
                onRevealStart(false);
                onRevealEnd(false);
            }
            return true;
        } else {
            return super.shouldFinishOnBackPressed();
        }
    }

    @Override
    public void onRevealStart(boolean revealEnter) {

    }

    /**
     * Content is hidden and the activity finishes after an exit reveal ends.
     */
    @Override
    public void onRevealEnd(boolean revealEnter) {
        if (getRevealLayout() != null && !revealEnter) {
            getRevealLayout().setContentVisible(false);
            finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (getRevealLayout() != null) {
            // 1：进入时执行展开动画
            if ((revealFlags & 1) != 0) {
                getRevealLayout().setContentVisible(false);
                // Posting defers the expansion to a later pass of the view's message queue, after
                // attaching completes; the content stays hidden until then.
                getRevealLayout().postDelayed(new CircularRevealRunnable(this), 0);
            } else {
                getRevealLayout().setContentVisible(true);
                onRevealStart(true);
                onRevealEnd(true);
            }
        }
    }
}
