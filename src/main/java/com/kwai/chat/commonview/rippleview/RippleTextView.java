/*
 * Draws a touch ripple over a TextView. While a press is active, each frame fills the view with
 * the released color, draws the text, then draws a pressed-color circle that grows from the touch
 * point while its center slides toward the view center. onMeasure keeps bounds current,
 * ACTION_DOWN records the touch and calls prepareRipple to derive per-frame steps, and onDraw
 * advances the circle and schedules the next frame until it passes the half-diagonal. ACTION_UP or
 * ACTION_CANCEL makes the remaining steps five times larger, and performClick delays the click by
 * animDuration so the ripple shows first.
 */
package com.kwai.chat.commonview.rippleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.kwai.chat.commonview.CommonViewAttrs;

public class RippleTextView extends TextView {

    private final int defaultPressedColor = 0x25000000;
    private final int defaultReleasedColor = 0x15000000;

    /**
     * Paint color for the circle, read from the style attribute with defaultPressedColor as
     * fallback.
     */
    private int pressedColor;
    /**
     * Filled over the whole canvas, under the text, for as long as a ripple is running.
     */
    private int releasedColor;

    private final int animDuration = 150;
    private final int animSteps = 10;
    private final Rect bounds = new Rect();

    /**
     * When true, onDraw draws only the text; ACTION_DOWN sets it false and onDraw sets it true
     * again once the circle passes maxRadius.
     */
    private boolean finished;

    private int touchX;
    private int touchY;
    private float circleX;
    private float circleY;
    private float radius;
    /**
     * Growth per frame; it stays zero until the first prepareRipple, and onDraw does not animate
     * while it is zero.
     */
    private float radiusStep;
    private float maxRadius;
    private float stepX;
    private float stepY;
    /**
     * 15 dp in pixels, used as the frame count of a full ripple, since radiusStep, stepX and stepY
     * are distances divided by it.
     */
    private float baseRadius;

    /**
     * Set by UP or CANCEL so that a ripple ending afterwards asks for one more draw, which, with
     * finished now true, draws only the text and drops the tint.
     */
    private boolean pendingUp = false;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled right after the two color reads, so no read may come after
        // recycle.
        TypedArray a = context.obtainStyledAttributes(attrs,
                CommonViewAttrs.RIPPLE_TEXT_VIEW);
        pressedColor = a.getColor(CommonViewAttrs.RIPPLE_TEXT_VIEW_PRESSED_COLOR, defaultPressedColor);
        releasedColor = a.getColor(CommonViewAttrs.RIPPLE_TEXT_VIEW_RELEASED_COLOR, defaultReleasedColor);
        a.recycle();
        initRipple();
    }

    public RippleTextView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                CommonViewAttrs.RIPPLE_TEXT_VIEW);
        pressedColor = a.getColor(CommonViewAttrs.RIPPLE_TEXT_VIEW_PRESSED_COLOR, defaultPressedColor);
        releasedColor = a.getColor(CommonViewAttrs.RIPPLE_TEXT_VIEW_RELEASED_COLOR, defaultReleasedColor);
        a.recycle();
        initRipple();
    }

    private void initRipple() {
        paint.setColor(pressedColor);
        baseRadius = 15;
        // At density 2.0 baseRadius becomes 30, so a ripple that is not sped up takes about 30
        // frames; denser screens get more frames.
        baseRadius *= getResources().getDisplayMetrics().density;
        finished = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (finished) {
            super.onDraw(canvas);
            return;
        }

        // The tint is drawn first so the text drawn by super.onDraw lands on top of it.
        canvas.drawColor(releasedColor);
        super.onDraw(canvas);

        // Steps were never prepared, or the view measured zero so maxRadius and radiusStep are
        // zero; there is nothing to animate, so only tint and text are drawn.
        if (radiusStep == 0) {
            return;
        }

        radius += radiusStep;
        circleX += stepX;
        circleY += stepY;
        // Past the half-diagonal the circle covers the view, so one last full circle is drawn at
        // the center and the ripple ends; radius is zeroed here, which the next prepareRipple
        // relies on since it does not reset radius.
        if (radius > maxRadius) {
            radius = 0;
            canvas.drawCircle(
                    bounds.width() / 2,
                    bounds.height() / 2,
                    maxRadius, paint);
            finished = true;
            if (pendingUp) {
                invalidate();
            }
        } else {
            canvas.drawCircle(circleX, circleY, radius, paint);
            // Each frame requests the next on the animation tick, so the ripple advances one step
            // per frame rather than by elapsed time.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // prepareRipple reads these bounds, so the ripple geometry follows the last measured size.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    private void prepareRipple() {
        // Half-diagonal built from integer halves: for 200x100 it is 100*200/2 + 50*100/2 = 12500,
        // and the square root gives about 111.8.
        maxRadius = (float) Math.sqrt(
                bounds.width() / 2 * bounds.width() / 2
                        + bounds.height() / 2 * bounds.height() / 2);
        // With baseRadius 30 that is about 3.73 px per frame, and the center steps below reach the
        // view center after about the same 30 frames as the circle reaches maxRadius.
        radiusStep = maxRadius / baseRadius;
        // For a touch at (20, 80) in a 200x100 view: stepX = (100 - 20) / 30 ≈ 2.67 and stepY =
        // (50 - 80) / 30 = -1.
        stepX = (bounds.width() / 2 - touchX) / baseRadius;
        stepY = (bounds.height() / 2 - touchY) / baseRadius;
        circleX = touchX;
        circleY = touchY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action keeps pointer-index bits from hiding DOWN, UP or CANCEL from the
        // switch.
        final int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new press clears pendingUp and restarts drawing; the ripple geometry is only
                // set up when the pointer id is valid.
                pendingUp = false;
                finished = false;
                final int pointerIndex = MotionEventCompat
                        .getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event,
                        pointerIndex);
                // -1 marks an invalid pointer id
                if (pointerId != -1) {
                    final float x = MotionEventCompat.getX(event, pointerIndex);
                    final float y = MotionEventCompat.getY(event, pointerIndex);
                    touchX = (int) x;
                    touchY = (int) y;
                    prepareRipple();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // speed up the remaining ripple once the finger is lifted
                radiusStep = radiusStep * 5;
                // The center also moves five times faster, so it still reaches the view center as
                // the circle reaches maxRadius.
                stepX = stepX * 5;
                stepY = stepY * 5;
                pendingUp = true;
                invalidate();
                break;
            default:
                return super.onTouchEvent(event);
        }
        // Every branch still hands the event to TextView, so its own touch handling, including
        // clicks, keeps working.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // deliver the click after a short delay so the ripple can play
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches TextView's performClick; calling performClick()
                // here would post yet another delayed click each time.
                RippleTextView.super.performClick();
            }
        }, animDuration);
        // Reports the click as handled at once, before any listener has run.
        return true;
    }

}
