/*
 * Draws a circular progress indicator. It has a full ring in roundColor and an arc or pie wedge in
 * roundProgressColor that sweeps clockwise from 12 o'clock in proportion to progress/max. In
 * stroke style it also draws a centred percentage label and an optional tail bitmap riding on the
 * arc's end. Colours, sizes, max, style and the tail image come from the RoundProgressBarTv XML
 * attributes in the constructor and can be changed through setters, and onDraw recomputes all
 * geometry from them on each pass. Only setProgress and setShowText request a redraw; the other
 * setters show on the next one.
 */
package com.kwai.chat.components.commonview.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.commonview.R;

/**
 * 显示一个圆形的进度条，带Text.
 */
public class RoundProgressBarTextView extends View {
    /**
     * Shared by every shape onDraw draws; colour, style and stroke width carry over between steps,
     * so each step sets the ones it needs before drawing.
     */
    private Paint paint;

    private int roundColor;           // 圆环的颜色
    private int roundProgressColor;   // 圆环进度的颜色
    private int textColor;            // 中间的进度百分比的字符串的颜色
    private float textSize;           // 中间进度百分比的字符串的字体
    private float roundWidth;         // 圆环的宽度
    private int max;                  // 最大进度
    private int progress;             // 当前进度
    private boolean isShowText;       // 是否显示中间的进度
    /**
     * Either STYLE_STROKE or STYLE_FILL; any other value draws the ring but no arc, label or tail.
     */
    private int style;                // 进度的风格
    /**
     * Optional image drawn at the arc's leading end in stroke style; when set, the ring radius
     * shrinks by half its larger side.
     */
    private Bitmap tailBitmap;

    public static final int STYLE_STROKE = 0;             // 光标+空心
    public static final int STYLE_FILL = 1;               // 实心

    /**
     * Decodes the drawable into tailBitmap without requesting a redraw, so the new image and the
     * smaller radius it implies appear on the next draw.
     */
    public void setTailBitmapResource(int resId) {
        Resources res = getContext().getResources();
        tailBitmap = BitmapFactory.decodeResource(res, resId);
    }

    public RoundProgressBarTextView(Context context) {
        this(context, null);
    }

    public RoundProgressBarTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBarTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();

        // Each getter below falls back to its default when the attribute is absent, including when
        // attrs is null from the one-argument constructor.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarTv);

        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBarTv_roundColor, Color.WHITE);
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBarTv_roundProgressColor, Color.GREEN);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBarTv_textColor, Color.WHITE);
        // Defaults are raw pixels, not dp: 15 px text and a 4 px ring.
        textSize = mTypedArray.getDimensionPixelSize(R.styleable.RoundProgressBarTv_textSize, 15);
        roundWidth = mTypedArray.getDimensionPixelSize(R.styleable.RoundProgressBarTv_roundWidth, 4);

        max = mTypedArray.getInteger(R.styleable.RoundProgressBarTv_max, 100);
        isShowText = mTypedArray.getBoolean(R.styleable.RoundProgressBarTv_isShowText, true);
        // Default 0 selects STYLE_STROKE.
        style = mTypedArray.getInt(R.styleable.RoundProgressBarTv_style, 0);

        // Resource id 0 means no tail image was given, so tailBitmap stays null.
        int tailDrawable = mTypedArray.getResourceId(R.styleable.RoundProgressBarTv_strokeProgressTailDrawable, 0);
        if (0 != tailDrawable) {
            tailBitmap = BitmapFactory.decodeResource(context.getResources(), tailDrawable);
        }

        // Returns the TypedArray for reuse; it must not be read after this.
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int tailWidth   = (tailBitmap == null ? 0 : tailBitmap.getWidth());
        int tailHeight  = (tailBitmap == null ? 0 : tailBitmap.getHeight());

        int halfWidth = getWidth()/2;
        // Radius of the ring's centreline: half the width, minus half the stroke so the stroke
        // stays inside, minus half the tail's larger side. For example, width 200, roundWidth 4
        // and a 20x16 tail give (int)(100 - 2) - 10 = 88. The centre is (halfWidth, halfWidth),
        // both taken from the width.
        int roundNormalDesiredRadius = (int) (halfWidth - roundWidth / 2) - Math.max(tailWidth, tailHeight) / 2;

        /**
         * 画最外层的大圆环
         */
        paint.setColor(roundColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(halfWidth, halfWidth, roundNormalDesiredRadius, paint); //画出圆环

        // The label is drawn while the paint is still in STROKE style, so width 0 gives hairline
        // glyph outlines instead of roundWidth-thick ones.
        paint.setStrokeWidth(0);

        /**
         * 画进度百分比
         */
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
        // Truncates toward zero: progress 37 of max 120 gives 30.83 and shows 30%. With max 0 and
        // progress 0 the division is NaN, which casts to 0.
        int percent = (int) (((float) progress / (float) max) * 100); //中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%"); //测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        if (isShowText && style == STYLE_STROKE) {
            // Shifts x left by half the measured width and y down by half the text size to centre
            // the label on the ring; +3 and -4 are fixed pixel nudges.
            canvas.drawText(percent + "%", halfWidth - textWidth / 2 + 3, halfWidth + textSize / 2 - 4, paint); //画出进度百分比
        }

        /**
         * 画进度圆弧
         */
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setColor(roundProgressColor);  //设置进度的颜色
        // Bounding square of the ring's centreline, so the arc lies exactly over the ring drawn
        // above.
        RectF oval = new RectF(halfWidth - roundNormalDesiredRadius, halfWidth - roundNormalDesiredRadius,
                               halfWidth + roundNormalDesiredRadius, halfWidth + roundNormalDesiredRadius);  //用于定义的圆弧的形状和大小的界限
        switch (style) {
            case STYLE_STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // Start angle 270 is 12 o'clock on the canvas and the sweep runs clockwise.
                // Integer division makes 37 of 120 sweep 111 degrees, and max 0 gives no sweep.
                canvas.drawArc(oval, 270, max == 0 ? 0 : 360 * progress / max, false, paint);  //根据进度画圆弧
                break;
            }

            case STYLE_FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Progress 0 draws nothing; with useCenter true the arc closes to the centre,
                // giving a filled pie wedge.
                if (progress != 0) {
                    canvas.drawArc(oval, 270, max == 0 ? 0 : 360 * progress / max, true, paint);  //根据进度画圆弧
                }

                break;
            }
        }

        /**
         * 画 Tail
         */
        if (style == STYLE_STROKE && tailBitmap != null) {
            // Same integer sweep as the arc, so the tail sits on its end.
            int angle = max == 0 ? 0 : 360 * progress / max;
            int bitmapCenterX;
            int bitmapCenterY;

            // Each branch measures the angle from the nearest axis and gives, up to int
            // truncation, x = centre + sin(angle)·r and y = centre - cos(angle)·r, with the angle
            // clockwise from 12 o'clock. For example, angle 111 with r 88 takes the second branch
            // at 69 degrees: x = 100 + 82 = 182, y = 100 + 31 = 131.
            if (angle <= 90) {
                double radians = angle * Math.PI / 180.0;
                bitmapCenterX = halfWidth + (int) (Math.sin(radians) * roundNormalDesiredRadius);
                bitmapCenterY = halfWidth - (int) (Math.cos(radians) * roundNormalDesiredRadius);

            } else if (angle <= 180) {
                double radians = (180 - angle) * Math.PI / 180.0;
                bitmapCenterX = halfWidth + (int) (Math.sin(radians) * roundNormalDesiredRadius);
                bitmapCenterY = halfWidth + (int) (Math.cos(radians) * roundNormalDesiredRadius);

            } else if (angle <= 270) {
                double radians = (270 - angle) * Math.PI / 180.0;
                bitmapCenterX = halfWidth - (int) (Math.cos(radians) * roundNormalDesiredRadius);
                bitmapCenterY = halfWidth + (int) (Math.sin(radians) * roundNormalDesiredRadius);

            } else {
                double radians = (360 - angle) * Math.PI / 180.0;
                bitmapCenterX = halfWidth - (int) (Math.sin(radians) * roundNormalDesiredRadius);
                bitmapCenterY = halfWidth - (int) (Math.cos(radians) * roundNormalDesiredRadius);
            }

            // Offsets by half the bitmap size so its centre, not its top-left corner, lands on the
            // arc end.
            canvas.drawBitmap(tailBitmap, bitmapCenterX - tailWidth/2, bitmapCenterY - tailHeight/2, paint);
        }
    }

    public int getMax() {
        return max;
    }

    /**
     * Negative max throws; 0 is accepted and onDraw then draws no arc. No redraw is requested.
     */
    public void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Rejects negatives, clamps values above max down to max, stores the result and requests a
     * redraw; for example, 150 with max 100 stores 100.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }

        if (progress > max) {
            progress = max;
        }

        if (progress <= max) {
            this.progress = progress;
            invalidate();
        }
    }

    public int getRoundColor() {
        return roundColor;
    }

    /**
     * This and the style setters below it only store the value, which shows on the next redraw.
     */
    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public int getRoundProgressColor() {
        return roundProgressColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    /**
     * Requests a redraw right away, unlike the style setters above.
     */
    public void setShowText(boolean isShowText) {
        this.isShowText = isShowText;
        invalidate();
    }

    public boolean isShowText() {
        return isShowText;
    }
}
