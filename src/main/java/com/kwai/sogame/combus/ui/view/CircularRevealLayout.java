/*
 * Draws its children clipped to a circle whose radius a ValueAnimator moves between a start and an
 * end value, so the content grows out of or shrinks into a point. expandReveal and collapseReveal
 * check their inputs and hand off to startReveal, which stores the center and direction and starts
 * the animator with this view as both listener kinds. On each frame the new radius is stored and
 * the view invalidated, and dispatchDraw masks the children with a circle of that radius. While
 * the animator runs or the content is hidden, touches are not passed on, and a RevealListener
 * hears start and end along with the direction.
 */
package com.kwai.sogame.combus.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.kwai.chat.components.log.Logger;

public class CircularRevealLayout extends RelativeLayout implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private Bitmap bitmap = null;

    private ValueAnimator animator = null;

    /**
     * True when the radius grows (start <= end), and passed to both RevealListener callbacks.
     */
    private boolean expanding = true;

    private float centerX;
    private float centerY;

    private float revealRadius;
    private RectF revealRect;

    /**
     * When false, dispatchDraw draws nothing and dispatchTouchEvent rejects every event.
     */
    private boolean contentVisible = true;

    private int offsetY = 0;

    private RevealListener revealListener = null;

    private Path clipPath;

    private Paint paint;

    public CircularRevealLayout(Context context) {
        this(context, null);
    }

    public CircularRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularRevealLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        clipPath = new Path();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public interface RevealListener {
        void onRevealStart(boolean expand);
        void onRevealEnd(boolean expand);
    }

    public void setContentVisible(boolean contentVisible) {
        this.contentVisible = contentVisible;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        revealRect = new RectF(0, 0, w, h);
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!contentVisible)
            return;

        // With no animation running the children are drawn unmasked, so once a collapse ends the
        // full content shows again unless setContentVisible(false) hides it.
        if (!isAnimating()) {
            try {
                super.dispatchDraw(canvas);
            } catch (Exception e) {
                Logger.e("CircularRevealLayout", e.getMessage());
            }

            return;
        }

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, revealRect, null);
        }
        // The layer covers only the circle's bounding box clamped to the canvas; for center (540,
        // 960), offsetY 0 and radius 300 that is x 240..840 and y 660..1260.
        int saveState = canvas.saveLayer(
                Math.max(0, centerX - revealRadius),
                Math.max(0, centerY + offsetY - revealRadius),
                Math.min(canvas.getWidth(), centerX + revealRadius),
                Math.min(canvas.getHeight(), centerY + offsetY + revealRadius),
                null, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        // DST_IN keeps the children's pixels only where the white circle is opaque and clears the
        // rest of the layer before restoreToCount composites it; the xfermode is cleared
        // afterwards so the shared paint stays plain.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        clipPath.reset();
        clipPath.addCircle(centerX, centerY + offsetY, revealRadius, Path.Direction.CW);
        canvas.drawPath(clipPath, paint);
        canvas.restoreToCount(saveState);
        paint.setXfermode(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false while hidden or animating keeps the gesture from reaching the children.
        if (!contentVisible || isAnimating())
            return false;

        return super.dispatchTouchEvent(ev);
    }

    private void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();

        bitmap = null;
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel so the cancelled animator does not call
            // onAnimationEnd and report an onRevealEnd.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        recycleBitmap();
        cancelAnimation();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Starting any reveal shows the content again, even after setContentVisible(false).
        setContentVisible(true);

        if (revealListener != null) {
            revealListener.onRevealStart(expanding);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (revealListener != null) {
            revealListener.onRevealEnd(expanding);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        revealRadius = (float) animation.getAnimatedValue();
        invalidate();
    }

    private void startReveal(float centerX, float centerY, float start, float end, long duration) {
        // A running animation is cancelled silently before the fields it reads are overwritten.
        cancelAnimation();
        if (start <= end) {
            this.expanding = true;
        } else {
            this.expanding = false;
        }
        this.centerX = centerX;
        this.centerY = centerY;
        animator = ValueAnimator.ofFloat(start, end);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(duration);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.start();
    }

    public boolean expandReveal(float centerX, float centerY, float startRadius, long duration) {
        if (startRadius < 0 || duration <= 0 || !isAttachedToWindow())
            return false;

        // The end radius is the view's larger side, 1920 for a 1080 by 1920 view; the call returns
        // false if the view has no size yet or startRadius already reaches it.
        float endRadius = Math.max(getWidth(), getHeight());
        if (endRadius <= 0 || endRadius <= startRadius)
            return false;

        startReveal(centerX, centerY, startRadius, endRadius, duration);
        return true;
    }

    public boolean collapseReveal(float centerX, float centerY, float endRadius, long duration) {
        if (endRadius < 0 || duration <= 0 || !isAttachedToWindow())
            return false;

        // Mirror of expandReveal: the circle shrinks from the larger side down to endRadius, which
        // must be smaller than that side.
        float startRadius = Math.max(getWidth(), getHeight());
        if (startRadius <= 0 || startRadius <= endRadius)
            return false;

        startReveal(centerX, centerY, startRadius, endRadius, duration);
        return true;
    }

}
