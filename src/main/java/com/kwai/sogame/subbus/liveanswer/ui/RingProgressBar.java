/*
 * Draws a circular progress indicator with three parts: a full ring, a progress mark, and an
 * optional percentage label. The progress mark is an arc, or a pie wedge in FILL style, that
 * sweeps clockwise from the top in proportion to progress over maxProgress. Colors, sizes,
 * maximum, label flag and style come from XML attributes in the constructor, and setProgress,
 * setMax and the color setters change some of them later. Each onDraw recomputes center and radius
 * from the current width, then draws ring, label and progress in that order with one shared Paint,
 * so each step first sets the paint properties it needs.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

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

public class RingProgressBar extends View {
    /**
     * Called by setProgress when progress reaches the maximum; skipped while null.
     */
    private ProgressCompleteListener listener;
    //控件的宽
    private int measuredWidth;
    //控件的高
    private int measuredHeight;

    //圆心x坐标
    private int center;
    //半径
    private int radius;
    //风格  有两种  实心 空心
    private int style;
    //空心
    public static final int STROKE = 0;
    //实心
    public static final int FILL = 1;
    //当前进度
    private int progress;

    //----------------自定义的属性----------------
    //圆环颜色
    private int ringColor;
    //进度条颜色
    private int progressColor;
    //字的颜色
    private int textColor;
    //字的大小
    private float textSize;
    //画笔的宽度
    private float strokeWidth;
    //最大进度
    private int maxProgress;
    //是否显示字
    private boolean showText;

    //默认值 正方形的尺寸 宽高默认一样
    private int defaultSize = 0;
    //圆圈之间的间距
    private int ringPadding = 0;

    //画笔
    private Paint paint = new Paint();


    /**
     * With no attribute set, every value read below takes its default.
     */
    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute indices are positions in R.styleable.RingProgressBar, so reordering that
     * array changes what each read returns. The dimension defaults 16 and 5 are raw pixels, not
     * dp.
     */
    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Used by onMeasure for either side measured AT_MOST, as with wrap_content.
        defaultSize = dp(100);


        //获取自定义的属性 初始化
        //获取样式属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar);
        //获取圆环颜色
        ringColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_ringColor, Color.BLACK);
        //获取进度颜色
        progressColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_progressColor, Color.WHITE);
        //获取字体颜色
        textColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_textColor, Color.BLACK);
        //获取字体大小
        textSize = typedArray.getDimension(R.styleable.RingProgressBar_rpb_textSize, 16);
        //画笔宽度
        strokeWidth = typedArray.getDimension(R.styleable.RingProgressBar_rpb_strokeWidth, 5);
        //最大进度
        maxProgress = typedArray.getInteger(R.styleable.RingProgressBar_rpb_max, 100);
        //是否显示字
        showText = typedArray.getBoolean(R.styleable.RingProgressBar_rpb_showText, true);
        //样式
        style = typedArray.getInt(R.styleable.RingProgressBar_rpb_style, 0);

        //回收源码
        typedArray.recycle();


    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width is used, for both coordinates, so the ring is centered in a square view.
        // For example, width 200 with strokeWidth 5 gives center 100 and radius (int) 97.5 = 97,
        // which keeps the stroke inside the view.
        center = getWidth() / 2;
        radius = (int) (center - strokeWidth / 2);

        drawRing(canvas);
        drawText(canvas);
        drawProgress(canvas);

    }

    /**
     * 画大环
     *
     * @param canvas
     */
    private void drawRing(Canvas canvas) {
        //画笔
        paint.setColor(ringColor);
        //设置抗锯齿
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        //用画笔在画板上画一个圆圈
        canvas.drawCircle(center, center, radius, paint);
    }

    /**
     * 画字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // Resets the stroke width and style that drawRing left on the shared paint.
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        //指定字体样式
        Typeface font = Typeface.DEFAULT;
        // The percentage is computed in float and truncated: progress 1 of 3 gives 33.33, drawn as
        // 33%. The label is hidden at 0%, when showText is off, or in FILL style. Its baseline at
        // center + textSize / 2 puts the text roughly in the vertical middle.
        paint.setTypeface(font);
        //获得当前进度  百分比
        int value = (int) ((float) progress / (float) maxProgress * 100);
        //在画板上画字要知道宽度
        float textwidth = paint.measureText((value + "%"));

        //只有空心才画字
        if (showText && value != 0 && style == STROKE) {
            //画字
            canvas.drawText((value + "%"), center - textwidth / 2, center + textSize / 2, paint);
        }
    }

    /**
     * 画进度
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        //空心的宽度
        paint.setStrokeWidth(strokeWidth + 1);
        // The stroke is one pixel wider than the ring stroke. oval matches the ring's circle. The
        // second rectangle is inset by strokeWidth plus ringPadding, which is 0 until
        // onSizeChanged first runs.
        paint.setColor(progressColor);
        //圆弧形状  用于画弧线
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);

        //设置两个圆环之间的间距
        RectF mColorWheelRectangle = new RectF(center - radius + strokeWidth + ringPadding, center - radius
                + strokeWidth + ringPadding, center + radius - strokeWidth - ringPadding, center + radius
                - strokeWidth - ringPadding);
        //用switch case 拿到当前的style    有两种  另一种为实心
        switch (style) {
            //stroke就是画指定的空心  或者是空心
            case STROKE:
                //绘制圆弧
                //画笔是空心
                paint.setStyle(Paint.Style.STROKE);
                //画笔类型
                paint.setStrokeCap(Paint.Cap.ROUND);

                //画圆弧 画板上的空心 进度  开始的角度 和扫过的角度

                canvas.drawArc(oval, -90, 360 * progress / maxProgress, false, paint);
                break;
            // Both arcs start at -90 degrees, the top, because canvas angles run clockwise from 3
            // o'clock. They sweep 360 * progress / maxProgress in integer math: 50 of 100 gives
            // 180, 1 of 7 gives 51. FILL draws a wedge joined to the center and is skipped at zero
            // progress. A style other than STROKE or FILL draws no progress.
            case FILL:
                //画笔是实心
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                //当进度不为零的时候 开始扫描画实心圆圈
                if (progress != 0) {
                    //画圆弧 画板上的实心进度  开始的角度和扫过的角度
                    canvas.drawArc(mColorWheelRectangle, -90, 360 * progress / maxProgress, true, paint);
                }
                break;

        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        //拿到宽高的模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //拿到宽高的尺寸
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Each side is chosen on its own: AT_MOST gets defaultSize, while EXACTLY and UNSPECIFIED
        // take the spec size.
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
        this.measuredWidth = w;
        this.measuredHeight = h;

        // Gap between ring and FILL wedge; dp(5) is 8 px at density 1.5.
        ringPadding = dp(5);

    }

    /**
     * 设置进度  可以用在线程里面去设置
     *
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw, and values above the maximum are clamped, so 150 with maximum 100
        // stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("The progress of 0");
        }
        //如果超过  进度按最大的进度设置
        if (progress > maxProgress)
            progress = maxProgress;

        if (progress <= maxProgress) {
            this.progress = progress;
            // postInvalidate queues the redraw on the UI thread, so callers may be worker threads.
            postInvalidate(); //在这里重新调用onDraw方法
        }

        // Fires on every call that lands on the maximum, including repeats and clamped values. It
        // runs on the caller's thread while this view's lock is held.
        if (progress == maxProgress) {
            if (listener != null)
                listener.onProgressComplete();
        }


    }

    /**
     * The progress value that completes the ring.
     */
    public void setMax(int max) {
        // Stored progress is not re-clamped; only later setProgress calls check against the new
        // maximum.
        this.maxProgress = max;
        postInvalidate();
    }

    /**
     * 设置圆环颜色
     *
     * @param ringColor
     */
    public void setRingColor(int ringColor) {
        // The new color shows at the next redraw, because nothing is invalidated here;
        // setProgressColor works the same way.
        this.ringColor = ringColor;
    }

    /**
     * 设置进度颜色
     *
     * @param progressColor
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int dp(int dp) {
        // Rounds to the nearest pixel: 100 dp is 200 px at density 2.0 and 150 px at 1.5 (150.5
        // truncated).
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Told when the progress reaches the maximum.
     */
    public interface ProgressCompleteListener {

        void onProgressComplete();
    }
}
