/*
 * Draws a countdown-style ring: a full background ring with an arc running from the current
 * progress back round to the top, so the colored part shrinks as progress grows. Colors, stroke
 * width, maximum, text toggle and style come from the RingProgressBar attributes at construction.
 * setProgress clamps and stores the value and requests a redraw; onDraw then paints the ring, an
 * optional percentage label and the arc, in that order. Style 0 draws a stroked arc with the
 * label, style 1 a filled wedge inside the ring, and any other style only the ring.
 */
package com.kwai.sogame.combus.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.sogame.R;

public class ReverseRingProgressBar extends View {
    private int measuredWidth, measuredHeight;
    private float ringWidth;
    private int defaultSize = 0;
    private int ringOffset = 0;
    private int maxProgress;
    private Paint paint = new Paint();
    private boolean showText;
    private int progress;
    private int centerX;
    private int radius;
    private int style;
    private OnProgressFinishListener finishListener;
    private int textColor;
    private float textSize;
    private int progressColor;
    private int ringColor;

    public ReverseRingProgressBar(Context context) {
        this(context, null);
    }

    public ReverseRingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReverseRingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This 100dp size is what onMeasure uses for wrap_content.
        defaultSize = dpToPx(100);

        // The ring shares the rpb_* attributes of the feed's RingProgressBar. The dimension
        // defaults are raw pixels: 16 px text and a 5 px ring.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar);
        ringColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_ringColor, Color.BLACK);
        progressColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_progressColor, Color.WHITE);
        textColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_textColor, Color.BLACK);
        textSize = typedArray.getDimension(R.styleable.RingProgressBar_rpb_textSize, 16);

        ringWidth = typedArray.getDimension(R.styleable.RingProgressBar_rpb_strokeWidth, 5);
        // Must stay above 0, since both the percentage and the arc angles divide by it, the arc
        // angles in integer arithmetic.
        maxProgress = typedArray.getInteger(R.styleable.RingProgressBar_rpb_max, 100);
        showText = typedArray.getBoolean(R.styleable.RingProgressBar_rpb_showText, true);
        style = typedArray.getInt(R.styleable.RingProgressBar_rpb_style, 0);

        typedArray.recycle();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the width serves as both x and y of the center, so the drawing assumes a square
        // view. The radius pulls the stroke in by half its width so the whole ring fits; width 200
        // with ringWidth 5 gives center 100 and radius 97.
        centerX = getWidth() / 2;
        radius = (int) (centerX - ringWidth / 2);

        drawBackgroundRing(canvas);
        drawProgressText(canvas);
        drawProgressArc(canvas);
    }

    private void drawBackgroundRing(Canvas canvas) {
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setAntiAlias(true);

        canvas.drawCircle(centerX, centerX, radius, paint);
    }

    private void drawProgressText(Canvas canvas) {
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);

        // Truncates toward zero: progress 37 of 150 gives 24.67 and shows 24%.
        int percent = (int) ((float) progress / (float) maxProgress * 100);
        float textWidth = paint.measureText(percent + "%");

        // 进度显示，只在非 0，且 style 0 下，才有显示
        if (showText && percent != 0 && style == 0) {
            // Adding half the text size to the center lowers the baseline so the digits sit
            // roughly around the middle.
            canvas.drawText(percent + "%", centerX - textWidth / 2, centerX + textSize / 2, paint);
        }
    }

    private void drawProgressArc(Canvas canvas) {
        // One pixel wider than the background ring, so the ring does not show along the arc's
        // edges.
        paint.setStrokeWidth(ringWidth + 1);
        paint.setColor(progressColor);

        RectF oval = new RectF(centerX - radius, centerX - radius, centerX + radius, centerX + radius);
        // The style 1 wedge sits inside the ring, inset by the ring width plus ringOffset, which
        // stays 0 until onSizeChanged first sets it.
        RectF oval2 = new RectF(centerX - radius + ringWidth + ringOffset, centerX - radius + ringWidth + ringOffset,
                centerX + radius - ringWidth - ringOffset, centerX + radius - ringWidth - ringOffset);

        // 从当前进度处画到起点，剩余部分随进度增加而减少
        switch (style) {
            case 0: {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // Angles are in degrees with 0 at three o'clock, so -90 is the top. Progress 25 of
                // 100 starts the arc at 0 and sweeps 270 clockwise back to the top; at full
                // progress the sweep is 0 and nothing shows.
                canvas.drawArc(oval, progress * 360 / maxProgress - 90, 360 - progress * 360 / maxProgress, false, paint);
                break;
            }
            case 1: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // At 0 the wedge would be a full 360-degree disc, so nothing is drawn until
                // progress moves.
                if (progress != 0) {
                    canvas.drawArc(oval2, progress * 360 / maxProgress - 90, 360 - progress * 360 / maxProgress, true, paint);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // wrap_content arrives as AT_MOST and gets the 100dp default; EXACTLY and UNSPECIFIED take
        // the spec size as given.
        if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = defaultSize;
        } else {
            measuredWidth = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = defaultSize;
        } else {
            measuredHeight = heightSize;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = w;
        measuredHeight = h;
        ringOffset = dpToPx(5);
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("The progress of 0");
        }

        // Values above the maximum are clamped, so a caller overshooting still ends exactly at the
        // maximum and reaches the finish check.
        if (progress > maxProgress) {
            progress = maxProgress;
        }

        if (progress <= maxProgress) {
            this.progress = progress;
            // postInvalidate lets this be called from a background thread; the redraw itself runs
            // on the UI thread.
            postInvalidate();
        }

        // Fires on every call that lands on the maximum, not only the first.
        if (progress == maxProgress && finishListener != null) {
            finishListener.onFinished();
        }
    }

    public int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 2.75 is 13.75,
        // giving 14.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnProgressFinishListener{
        void onFinished();
    }
}
