/*
 * Draws a touch ripple over a TextView: a pressed tint plus a circle that grows from the touch
 * point while its centre drifts to the middle of the view. On touch-down the view records the
 * point and works out per-frame steps from the measured bounds. onDraw then advances one step per
 * frame and requests the next frame until the radius passes the maximum. Release multiplies the
 * steps so the rest plays out faster, and clicks are delayed so the ripple shows before the click
 * runs.
 */
package com.kwai.chat.components.commonview.rippleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.kwai.chat.components.commonview.R;

public class RippleTextView extends TextView {

    private final int DEFAULT_RIPPLE_COLOR = Color.parseColor("#25000000");//波纹点击颜色
    private final int DEFAULT_PRESSED_COLOR = Color.parseColor("#15000000");
    /**
     * Milliseconds that performClick waits before the real click.
     */
    private final int CLICK_DELAY = 150;
    private final int minRadius = 10;
    private final Rect bounds = new Rect();;
    /**
     * Distance from the centre to a corner, computed on touch-down.
     */
    private float maxRadius;
    private float radiusStep;//半径步长
    private float currentRadius;//当前半径
    private int downX;
    private int downY;
    private float rippleX;
    private float rippleY;
    private float stepX;//X方向步长
    private float stepY;//Y方向步长
    /**
     * Number of frames the ripple takes before release: 15 times the density, so 30 at density 2.
     */
    private  float speedScale;
    private boolean released = false;
    /**
     * True while no ripple is running; onDraw then draws only the text.
     */
    private boolean finished;
    private Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rippleColor;
    private int pressedColor;

    /**
     * Only the constructors that take attributes read the colours; here rippleColor and
     * pressedColor keep their field default of 0.
     */
    public RippleTextView(Context context) {
        super(context);
        init();
    }

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleTextView);
        rippleColor = typedArray.getColor(R.styleable.RippleTextView_rippleColor, DEFAULT_RIPPLE_COLOR);
        pressedColor = typedArray.getColor(R.styleable.RippleTextView_pressedBackgroudColor, DEFAULT_PRESSED_COLOR);
        typedArray.recycle();

        init();
    }

    public RippleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleTextView);
        rippleColor = typedArray.getColor(R.styleable.RippleTextView_rippleColor, DEFAULT_RIPPLE_COLOR);
        pressedColor = typedArray.getColor(R.styleable.RippleTextView_pressedBackgroudColor, DEFAULT_PRESSED_COLOR);
        typedArray.recycle();

        init();
    }


    /**
     * Must run after the colours are read, because the paint takes rippleColor here.
     */
    private void init(){
        ripplePaint.setColor(rippleColor);
        speedScale = 15;
        speedScale *= getResources().getDisplayMetrics().density;
        finished = true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if(finished){
            super.onDraw(canvas);
            return;
        }
        //点击时背景颜色
        canvas.drawColor(pressedColor);
        super.onDraw(canvas);
        // Zero until the first touch-down works out the steps, so no circle is drawn before then.
        if(radiusStep == 0){
            return;
        }

        //圆心渐变
        currentRadius += radiusStep;
        rippleX += stepX;
        rippleY += stepY;

        // Once the radius passes the corner distance, one centred circle covers the view and the
        // ripple ends; if the finger is already up, a redraw clears tint and circle, otherwise
        // this frame stays until the release invalidates.
        if(currentRadius > maxRadius){
            currentRadius = 0;
            canvas.drawCircle(bounds.width()/2, bounds.height()/2, maxRadius, ripplePaint);
            finished = true;
            if(released){
                invalidate();
            }
        }else{
            canvas.drawCircle(rippleX, rippleY, currentRadius, ripplePaint);
            // Requests the next animation frame, so each frame advances one step.
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bounds are stored here because prepareRipple reads them on touch-down.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    private void prepareRipple(){
        // For 200x100 px, a touch at (40, 30) and density 2: maxRadius is sqrt(100²+50²) ≈ 111.8,
        // stepX = 60/30 = 2 and stepY = 20/30 ≈ 0.67, so the centre reaches the middle in the same
        // 30 frames as the radius reaches the corner.
        maxRadius = (float) Math.sqrt(bounds.width()/2 * bounds.width()/2 + bounds.height()/2 * bounds.height()/2);

        //设置半径步长
        radiusStep = maxRadius/speedScale;
        //X、Y 圆心坐标步长
        stepX = (bounds.width()/2 - downX)/speedScale;
        stepY = (bounds.height()/2 - downY)/speedScale;

        rippleX = downX;
        rippleY = downY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action =  MotionEventCompat.getActionMasked(event);
        switch(action){
            case MotionEvent.ACTION_DOWN:{
                released = false;
                finished = false;
                int pointerId = MotionEventCompat.getActionIndex(event);
                //当按下多个手指同时点击时，调用该方法。  第二根手指id 为1
                if(MotionEventCompat.getPointerId(event, pointerId) != -1){
                    downX = (int)MotionEventCompat.getX(event, pointerId);
                    downY = (int)MotionEventCompat.getY(event, pointerId);
                    prepareRipple();
                    invalidate();
                }
                // Whether or not a ripple started, the event still goes to TextView so its normal
                // press and click handling runs.
                return super.onTouchEvent(event);
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                // On release the ripple runs five times faster: a step of 3.73 becomes 18.65.
                radiusStep = radiusStep * 5;
                stepX = stepX * 5;
                stepY = stepY * 5;
                // Lets onDraw clear the finished ripple with one more redraw when it ends after
                // the finger lifts.
                released = true;
                invalidate();
                return super.onTouchEvent(event);
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Returns true at once and runs the real click CLICK_DELAY (150) ms later on the UI
        // thread, so the faster post-release ripple can play first.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                RippleTextView.super.performClick();
            }
        }, CLICK_DELAY);
        return true;
    }

}
