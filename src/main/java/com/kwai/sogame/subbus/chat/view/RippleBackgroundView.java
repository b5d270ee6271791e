/*
 * A view that draws one filled circle and animates its radius by the `rippleRadius` property. Each
 * `start` call takes the center and color from a `RippleConfig`. If no center was given, the first
 * global layout sets it to the middle of the view. `stop`, which `setVisibility(GONE)` also calls,
 * ends the animation and drops the animator, so the next `start` builds a new one from the new
 * config.
 */
package com.kwai.sogame.subbus.chat.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

public class RippleBackgroundView extends View implements ViewTreeObserver.OnGlobalLayoutListener {
    private Paint paint;
    /**
     * `Float.MAX_VALUE` marks "center not set yet". `onGlobalLayout` replaces it only if `start`
     * has not supplied a value.
     */
    private float centerX = Float.MAX_VALUE;
    private float centerY = Float.MAX_VALUE;
    private float radius;
    private ObjectAnimator animator;
    RippleListener listener;

    public RippleBackgroundView(Context context) {
        super(context);
        init(context);
    }

    public RippleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }


    public void start(RippleConfig config) {

        if (null == config) {
            return;
        }

        centerX = config.useCenterX ? config.centerX : centerX;
        centerY = config.useCenterY ? config.centerY : centerY;
        paint.setColor(config.color);

        if (null == animator) {
            // rippleRadius 在一个周期内从起始半径到结束半径再回到起始半径
            animator = ObjectAnimator.ofFloat(this, "rippleRadius", config.startRadius, config.endRadius, config.startRadius);
            // Each cycle lasts 2000 ms and repeats until `stop` is called.
            animator.setDuration(2000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new RippleAnimatorListener(this));
            animator.addUpdateListener(new RippleAnimatorUpdateListener(this));
            animator.start();
        } else {
            // An existing animator is restarted with its original radii, so only the color and
            // center from the new config take effect.
            animator.start();
        }
    }

    public void setRippleColor(int color) {
        if (null != paint) {
            paint.setColor(color);
            invalidate();
        }
    }

    public void setRippleRadius(float rippleRadius) {
        radius = rippleRadius;
        invalidate();
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself, so the default center is computed only once. The integer
        // halves round down: a width of 101 gives a `centerX` of 50.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (centerX == Float.MAX_VALUE) {
            centerX = getMeasuredWidth() / 2;
        }

        if (centerY == Float.MAX_VALUE) {
            centerY = getMeasuredHeight() / 2;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            // Hiding with GONE stops the animation. INVISIBLE does not, so the animation keeps
            // running.
            stop();
        }
    }

    public void stop() {
        if (animator != null) {
            animator.end();
            animator.cancel();
            animator.setRepeatCount(1);
            // Clearing the reference makes the next `start` build a fresh animator.
            animator = null;
        }
    }

    /**
     * A builder-style config for `start`. `startRadius` defaults to 0, `endRadius` and `color`
     * default to 0 unless set, and `useCenterX` and `useCenterY` start false, so `start` keeps the
     * view's own center.
     */
    public static class RippleConfig {
        private float centerX;
        private float centerY;
        private int color;
        private float startRadius;
        private float endRadius;
        private boolean useCenterX;
        private boolean useCenterY;
        public Context context;

        public RippleConfig(Context context) {
            this.context = context;
            startRadius = 0;
            useCenterX = false;
            useCenterY = false;
        }

        public RippleConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public RippleConfig setEndRadius(float endRadius) {
            this.endRadius = endRadius;
            return this;
        }

        public RippleConfig setStartRadius(float startRadius) {
            this.startRadius = startRadius;
            return this;
        }
    }

    public interface RippleListener {
        void onStart();

        void onUpdate(float radius);

        void onEnd();
    }
}
