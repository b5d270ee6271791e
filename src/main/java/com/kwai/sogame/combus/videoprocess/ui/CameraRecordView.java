/*
 * Draws a round shutter button made of three parts: a translucent outer circle, a solid inner
 * circle and, while state is 2 and the ring is fully expanded, a progress arc. Touch down and
 * release animate the inner circle's radius between minRadius and maxRadius through
 * animateWhenReady, which queues a new run behind one still playing. Release also brings the outer
 * ring back to its start radius if it had moved. The owner feeds setProgress and hears
 * RecordCallback.onRecordComplete when a press that reached state 2 ends; reset returns everything
 * to idle.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class CameraRecordView extends View {

    /**
     * Only used as the centre of both circles in onDraw, so they sit at (48dp, 48dp) whatever size
     * the view is laid out at.
     */
    private static final int circleSize = DisplayUtils.dip2px(AppContext.getContext(), 96.0F);

    private static final int shadowColor = AppContext.getContext().getResources()
            .getColor(R.color.black_tran_30);
    private static final int circleColor = AppContext.getContext().getResources()
            .getColor(R.color.white);

    /**
     * The press animation runs the inner radius from minRadius (24dp) to maxRadius (20dp), and
     * release runs it back; the idle value is minRadius.
     */
    private static final int minRadius = DisplayUtils.dip2px(AppContext.getContext(), 24.0F);
    private static final int maxRadius = DisplayUtils.dip2px(AppContext.getContext(), 20.0F);

    /**
     * Outer circle radius at rest and fully expanded; onDraw draws the progress arc only once
     * outerRadius equals ringEndRadius exactly.
     */
    static final int ringStartRadius = DisplayUtils.dip2px(AppContext.getContext(), 38.0F);
    static final int ringEndRadius = DisplayUtils.dip2px(AppContext.getContext(), 48.0F);
    private static final int ringStrokeWidth = DisplayUtils.dip2px(AppContext.getContext(), 4.0F);

    public interface RecordCallback {

        void onRecordComplete();
    }

    boolean enabled = true;

    // 0-未按下 1-按下；为2时绘制进度，松开时回调
    int state = 0;

    int innerRadius = minRadius;
    private ValueAnimator innerAnimator;

    int outerRadius = ringStartRadius;
    ValueAnimator outerAnimator;

    private long pressTime = 0;

    private float progress;

    private Paint paint = new Paint();

    private RecordCallback callback;

    public CameraRecordView(Context context) {
        this(context, null);
    }

    public CameraRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both animators are built once, here, with a 300 ms duration that matches the delay maths in
     * animateWhenReady; each frame goes to an update listener built with this view.
     */
    public CameraRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        innerAnimator = ValueAnimator.ofInt(minRadius, maxRadius);
        innerAnimator.setDuration(300);
        innerAnimator.addUpdateListener(new CameraRecordWidthListener(this));

        outerAnimator = ValueAnimator.ofInt(ringStartRadius, ringEndRadius);
        outerAnimator.setDuration(300);
        outerAnimator.addUpdateListener(new CameraRecordHeightListener(this));
    }

    /**
     * False keeps the view to taps (photos): a long press no longer starts the recording ring.
     */
    public void setStopEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRecordingListener(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * The recorded share of the allowed duration, 0 to 1, drawn as the ring's arc.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Back to the idle button: no press, no arc, both circles at their start radius.
     */
    public void reset() {
        // The animators are cancelled before the radii are written, so no run is left going after
        // the radii are set back.
        state = 0;
        progress = 0;
        innerAnimator.cancel();
        outerAnimator.cancel();
        innerRadius = minRadius;
        outerRadius = ringStartRadius;
        invalidate();
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        // Every long-click listener, null included, is wrapped in a CameraRecordLongClickListener
        // built with this view, so a listener is always installed and View makes the view
        // long-clickable.
        super.setOnLongClickListener(new CameraRecordLongClickListener(this, l));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Press and release are handled whatever enabled is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressTime = System.currentTimeMillis();
            // A repeated ACTION_DOWN while already pressed does not restart the press animation.
            if (state != 1) {
                state = 1;
                animateWhenReady(this, innerAnimator, 300, minRadius, maxRadius);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction()
                == MotionEvent.ACTION_CANCEL) {
            // Only a release or cancel while state is 2 reports completion; a short tap in state 1
            // just returns to idle.
            if (state == 2 && callback != null) {
                callback.onRecordComplete();
            }
            state = 0;
            animateWhenReady(this, innerAnimator, 300, maxRadius, minRadius);
            // The outer ring is shrunk back only if it has left its start radius, so a tap that
            // never expanded it starts no animation.
            if (outerRadius != ringStartRadius) {
                animateWhenReady(this, outerAnimator, 300, ringEndRadius, ringStartRadius);
            }
        }
        // Returning View's own result keeps the standard click and long-click detection running,
        // which is what fires the wrapped long-click listener.
        return super.onTouchEvent(event);
    }

    static void animateWhenReady(View view, ValueAnimator animator, int duration, int... values) {
        Runnable runnable = new AnimatorStartTask(animator, values);
        // If the animator is still running, the new run is posted for the time left in the current
        // one, e.g. duration 300 with 120 ms played gives a 180 ms delay; otherwise the task runs
        // at once.
        if (animator.isStarted()) {
            view.postDelayed(runnable, duration - animator.getCurrentPlayTime());
        } else {
            runnable.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setColor(shadowColor);
        // Both circles are filled and centred on circleSize / 2, not on the view's measured
        // centre.
        canvas.drawCircle(circleSize / 2, circleSize / 2, outerRadius, paint);

        paint.setColor(circleColor);
        canvas.drawCircle(circleSize / 2, circleSize / 2, innerRadius, paint);

        // The arc needs all three conditions: recording state, some progress, and the outer ring
        // fully expanded.
        if (state == 2 && progress > 0 && outerRadius == ringEndRadius) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(ringStrokeWidth);
            // The arc's bounds are the whole view inset by half the stroke, so the stroke stays
            // inside it; the arc starts at -90 degrees (twelve o'clock) and sweeps clockwise, e.g.
            // progress 0.25 gives 90 degrees.
            canvas.drawArc(new RectF(ringStrokeWidth / 2, ringStrokeWidth / 2,
                    getWidth() - ringStrokeWidth / 2, getHeight() - ringStrokeWidth / 2),
                    -90, 360 * progress, false, paint);
        }
        // Resetting clears the STROKE style and width set for the arc; without it the next frame's
        // circles, which only set anti-alias and colour, would be drawn as outlines.
        paint.reset();
    }
}
