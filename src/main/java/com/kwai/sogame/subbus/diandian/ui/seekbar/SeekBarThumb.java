/*
 * Models and draws one thumb of a RangeSeekBar, with an optional value bubble above it. The
 * constructor reads styled attributes, checks the indicator settings and decodes the thumb and
 * indicator bitmaps. setThumbPosition repeats those last two steps and stores the thumb's bounds
 * and index. draw shifts the canvas by index * progress plus left, picks a label and paints the
 * bubble and then the thumb bitmap. containsPoint uses the same shift for hit testing, and
 * startReturnAnimation drives animatedProgress back to 0 through the two listener classes.
 */
package com.kwai.sogame.subbus.diandian.ui.seekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import java.text.DecimalFormat;

public class SeekBarThumb {

    protected int left;
    protected int right;
    protected int top;
    protected int bottom;
    /**
     * Kept in [0, 1] by setProgress and multiplied by index to give the thumb's horizontal pixel
     * shift.
     */
    protected float progress;
    protected float animatedProgress = 0; //动画中的progress
    private boolean pressed = false;

    // 0: 由传入的状态决定 1: 始终隐藏 2、3: 显示
    private int indicatorMode;
    /**
     * Must be positive unless indicatorMode is 1; otherwise checkIndicatorParams throws.
     */
    private int indicatorHeight;
    /**
     * A preferred bubble width that is used only when it is at least the measured text width plus
     * padding.
     */
    private int indicatorWidth;
    private int indicatorMarginBottom;
    private int indicatorResId;
    /**
     * Falls back to thumbSize / 4 when not positive: for example, a 104 px thumb gives a 26 px
     * arrow.
     */
    private int arrowSize;
    private int indicatorTextSize;
    private int indicatorTextColor;
    /**
     * A positive value rounds the corners of the drawn bubble; it is ignored when a bubble bitmap
     * is set.
     */
    private float indicatorRadius;
    private int indicatorColor;
    private int indicatorPaddingLeft;
    private int indicatorPaddingRight;
    private int textMarginTop;
    private int textMarginBottom;
    private int thumbResId;
    private int thumbPressedResId;

    private int thumbSize;
    private float thumbScale; //thumb 放大的倍数

    /**
     * The thumb bitmaps are decoded at thumbSize. If their resource id is 0 they keep their
     * earlier value, so they may stay null and nothing is drawn.
     */
    private Bitmap thumbBitmap;
    private Bitmap thumbPressedBitmap;
    /**
     * When non-null it replaces the drawn rectangle and triangle arrow in drawIndicator.
     */
    private Bitmap indicatorBitmap;
    /**
     * Multiplied by progress to give the pixel shift applied in draw and containsPoint.
     */
    private int index;
    /**
     * When non-null it wins over both the decimal format and the seek bar's IndicatorValue text.
     */
    private String indicatorText;
    /**
     * Used as a String.format pattern, with the chosen label as its only argument.
     */
    private String indicatorFormat;
    private DecimalFormat decimalFormat;
    /**
     * The single running return animation, cancelled before a new one starts.
     */
    private ValueAnimator returnAnimator;
    /**
     * Set only by updateIndicatorVisibility and read by draw.
     */
    private boolean showIndicator;
    private boolean isLeftThumb; //是否是左边的thumb

    /**
     * Created once and reset or overwritten on each draw instead of being allocated per frame.
     */
    private Path trianglePath = new Path();
    private Rect textBounds = new Rect();
    private Rect indicatorRect = new Rect();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The owning view: it supplies the context, line metrics and indicator values, and both
     * animator listeners invalidate it.
     */
    RangeSeekBar seekBar;

    /**
     * The order matters: readAttributes sets thumbSize, which the arrowSize default and the bitmap
     * decoding both depend on.
     */
    public SeekBarThumb(RangeSeekBar seekBar, AttributeSet attrs, boolean isLeftThumb) {
        this.seekBar = seekBar;
        this.isLeftThumb = isLeftThumb;
        readAttributes(attrs);
        checkIndicatorParams();
        loadResources();
    }


    /**
     * The numbers passed to the get calls are positions in the styleable array, and each default
     * applies when that attribute is absent. A null array returns early and leaves every field at
     * its Java default.
     */
    private void readAttributes(AttributeSet aSet) {
        TypedArray array = getContext().obtainStyledAttributes(aSet, com.kwai.sogame.AttrRes.Styleable.RANGE_SEEK_BAR);
        if (array == null)
            return;
        indicatorMarginBottom = (int) array.getDimension(4, 0);
        indicatorResId = array.getResourceId(2, 0);
        indicatorMode = array.getInt(10, 1);
        indicatorHeight = (int) array.getDimension(3, 0);
        indicatorWidth = (int) array.getDimension(13, 0);
        indicatorTextSize = (int) array.getDimension(12, DisplayUtils.dpToPx(getContext(), 14));
        indicatorTextColor = array.getColor(11, Color.WHITE);
        indicatorColor = array.getColor(1, ContextCompat.getColor(getContext(), R.color.colorAccent));
        indicatorPaddingLeft = (int) array.getDimension(6, 0);
        indicatorPaddingRight = (int) array.getDimension(7, 0);
        textMarginTop = (int) array.getDimension(8, 0);
        textMarginBottom = (int) array.getDimension(5, 0);
        arrowSize = (int) array.getDimension(0, 0);

        thumbResId = array.getResourceId(23, R.drawable.electric_setting_choose_control);
        thumbPressedResId = array.getResourceId(24, 0);
        thumbSize = (int) array.getDimension(26, DisplayUtils.dpToPx(getContext(), 26));
        thumbScale = array.getFloat(25, 1.0f);
        indicatorRadius = array.getDimension(9, 0);
        // The array is recycled only after every read, because it must not be used afterwards.
        array.recycle();
    }

    /**
     * Runs again on each setThumbPosition. An arrowSize that is already positive is kept, so the
     * default is computed from the thumbSize at the first call.
     */
    private void checkIndicatorParams() {
        if (indicatorHeight <= 0 && indicatorMode != 1)
            throw new IllegalArgumentException("if you want to show indicator, the indicatorHeight must > 0");
        if (arrowSize <= 0) {
            arrowSize = thumbSize / 4;
        }
    }

    private Context getContext() {
        return seekBar.getContext();
    }

    /**
     * Returns null when the seek bar has no context; both thumb setters check for that before
     * decoding.
     */
    private Resources getResources2() {
        if (getContext() != null)
            return getContext().getResources();
        else
            return null;
    }

    /**
     * Resource ids of 0 are skipped, so bitmaps loaded earlier stay in place.
     */
    private void loadResources() {
        setIndicatorResource(indicatorResId);
        setThumbResource(thumbResId);
        setThumbPressedResource(thumbPressedResId);
    }

    /**
     * position is the x centre and progress here is the int y centre, not the float field. With
     * position 100 and thumbSize 40, left is 80 and right is 120. Because bitmaps are decoded
     * again, a size changed through setThumbSize takes effect here.
     */
    protected void setThumbPosition(int position, int progress, int index) {
        checkIndicatorParams();
        loadResources();
        left = position - thumbSize / 2;
        right = position + thumbSize / 2;
        top = progress - thumbSize / 2;
        bottom = progress + thumbSize / 2;
        this.index = index;
    }

    /**
     * 画指示器
     *
     * @param canvas
     * @param indicatorText
     */
    private void drawIndicator(Canvas canvas, String indicatorText) {

        // Coordinates are relative to the thumb's left edge, because draw has already translated
        // the canvas by the progress shift plus left.
        int offset;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(indicatorColor);
        // With text width 30 and padding 8 + 8 the width is 46. A configured width of 60 raises it
        // to 60, while 40 is ignored and 46 stays.
        int measureWidth = textBounds.width() + indicatorPaddingLeft + indicatorPaddingRight;
        int indicatorWidth = measureWidth;
        if (this.indicatorWidth > 0 && this.indicatorWidth >= measureWidth) {
            indicatorWidth = this.indicatorWidth;
        }

        // Centres the bubble over the thumb: thumbSize 40 with width 60 gives a left of -10.
        indicatorRect.left = thumbSize / 2 - indicatorWidth / 2;
        indicatorRect.top = bottom - indicatorHeight - thumbSize - indicatorMarginBottom;
        indicatorRect.right = indicatorRect.left + indicatorWidth;
        indicatorRect.bottom = indicatorRect.top + indicatorHeight;

        // With no bitmap, a triangle is drawn with its tip at base and its wide edge arrowSize
        // higher, spanning centre ± arrowSize. The local right and peak are x values and left is
        // that edge's y. The rectangle is then lifted by arrowSize so it sits on top of the arrow.
        if (indicatorBitmap == null) {
            int centre = thumbSize / 2;
            int base = bottom - thumbSize - indicatorMarginBottom;
            int right = centre - arrowSize;
            int left = base - arrowSize;
            int peak = centre + arrowSize;
            trianglePath.reset();
            trianglePath.moveTo(centre, base);
            trianglePath.lineTo(right, left);
            trianglePath.lineTo(peak, left);
            trianglePath.close();
            canvas.drawPath(trianglePath, paint);
            indicatorRect.bottom = indicatorRect.bottom - arrowSize;
            indicatorRect.top = indicatorRect.top - arrowSize;
        }

        offset = DisplayUtils.dpToPx(getContext(), 1);

        //防止指示器超出左右边界

        int leftOffset = indicatorRect.width() / 2 - (int) (index * progress) - seekBar.getLineLeft() + offset;
        int rightOffset = indicatorRect.width() / 2 - (int) (index * (1.0f - progress)) - seekBar.getLineRightPadding() + offset;

        if (leftOffset > 0) {
            indicatorRect.left = indicatorRect.left + leftOffset;
            indicatorRect.right = indicatorRect.right + leftOffset;
        } else if (rightOffset > 0) {
            indicatorRect.left = indicatorRect.left - rightOffset;
            indicatorRect.right = indicatorRect.right - rightOffset;
        }
        if (indicatorBitmap != null) {
            // The bubble bitmap is drawn into the final, clamped rectangle.
            com.kwai.sogame.combus.image.ImageUtils.drawBitmap(canvas, indicatorBitmap, indicatorRect);
        } else {
            if (indicatorRadius > 0) {
                canvas.drawRoundRect(new RectF(indicatorRect), indicatorRadius, indicatorRadius, paint);
            } else {
                canvas.drawRect(indicatorRect, paint);
            }
        }

        //文字居中
        int px, py;
        // The text x comes from the left padding, else the right padding, else it is centred
        // within indicatorWidth.
        if (indicatorPaddingLeft > 0) { //如果有左padding
            px = indicatorRect.left + indicatorPaddingLeft;
        } else if (indicatorPaddingRight > 0) { //如果有右padding
            px = indicatorRect.right - indicatorPaddingRight - textBounds.width();
        } else {
            px = indicatorRect.left + (indicatorWidth - textBounds.width()) / 2;
        }
        // The baseline is placed below the top margin, above the bottom margin, or centred
        // vertically with a 1 px nudge.
        if (textMarginTop > 0) {
            py = indicatorRect.top + textBounds.height() + textMarginTop;
        } else if (textMarginBottom > 0) {
            py = indicatorRect.bottom - textBounds.height() - textMarginBottom;
        } else {
            py = indicatorRect.bottom - (indicatorHeight - textBounds.height()) / 2 + 1;
        }
        // The colour is switched only after the shapes are filled, so the text is drawn over them.
        paint.setColor(indicatorTextColor);
        canvas.drawText(indicatorText, px, py, paint);
    }

    protected void draw(Canvas canvas) {
        // For example, index 500 and progress 0.3 give a 150 px shift, truncated to an int.
        int translateX = (int) (index * progress);
        String draw_indicator_text;

        // save and restore wrap both translations, so the seek bar's canvas state is unchanged
        // afterwards.
        canvas.save();
        canvas.translate(translateX, 0.0f);

        IndicatorValue[] values = seekBar.getIndicatorValues();

        // The left thumb reads entry 0 and the right thumb entry 1, so getIndicatorValues must
        // return at least two entries.
        if (isLeftThumb) {
            draw_indicator_text = indicatorText != null ? this.indicatorText : decimalFormat != null ? decimalFormat.format(values[0].value) : values[0].text;
        } else {
            draw_indicator_text = indicatorText != null ? this.indicatorText : decimalFormat != null ? decimalFormat.format(values[1].value) : values[1].text;
        }


        if (indicatorFormat != null) {
            draw_indicator_text = String.format(indicatorFormat, draw_indicator_text);
        }
        paint.setTextSize(indicatorTextSize);
        // The text must be measured before drawIndicator, which sizes and places the bubble from
        // textBounds.
        paint.getTextBounds(draw_indicator_text, 0, draw_indicator_text.length(), textBounds);

        canvas.translate(left, 0.0f);

        // Mode 3 forces the bubble on at every draw; mode 2 depends on updateIndicatorVisibility
        // having been called.
        if (indicatorMode == 3) {
            updateIndicatorVisibility(true);
        }

        if (showIndicator) {
            drawIndicator(canvas, draw_indicator_text);
        }

        // The thumb is drawn after the bubble so that it paints over any overlap.
        drawThumb(canvas);

        canvas.restore();
    }

    /**
     * 画滑块
     *
     * @param canvas
     */
    private void drawThumb(Canvas canvas) {
        // The pressed bitmap is used only when it exists and the thumb is pressed. The y value
        // centres the thumb on the line: top 50, height 10 and thumb 40 give 35.
        if (thumbPressedBitmap != null && pressed) {
            canvas.drawBitmap(thumbPressedBitmap, 0, seekBar.getLineTop() + (seekBar.getLineHeight() - thumbSize) / 2, null);
        } else if (thumbBitmap != null) {
            canvas.drawBitmap(thumbBitmap, 0, seekBar.getLineTop() + (seekBar.getLineHeight() - thumbSize) / 2, null);
        }
    }

    protected boolean containsPoint(float x, float y) {
        // This is the same shift as in draw, so hit testing follows the drawn position; the edges
        // themselves are outside because the comparisons are strict.
        int translateX = (int) (index * progress);
        return (x > left + translateX && x < right + translateX && y > top && y < bottom);
    }

    protected void setProgress(float progress) {
        // For example, 1.4 becomes 1 and -0.2 becomes 0.
        if (progress < 0)
            progress = 0;
        if (progress > 1)
            progress = 1;
        this.progress = progress;
    }

    protected void updateIndicatorVisibility(boolean isPressed) {
        // Modes outside 0 to 3 leave showIndicator unchanged.
        switch (indicatorMode) {
            case 0: {
                showIndicator = isPressed;
                break;
            }
            case 1: {
                showIndicator = false;
                break;
            }
            case 2:
            case 3: {
                showIndicator = true;
                break;
            }
        }
    }


    /**
     * 开始回退动画
     */
    public void startReturnAnimation() {
        // Cancelling first keeps two animators from writing animatedProgress at the same time.
        if (returnAnimator != null) {
            returnAnimator.cancel();
        }
        // Animates from the current animatedProgress to 0. Each frame and the end are handled by
        // the two listener classes, which both invalidate the seek bar.
        returnAnimator = ValueAnimator.ofFloat(animatedProgress, 0f);
        returnAnimator.addUpdateListener(new ThumbAnimatorUpdateListener(this));
        returnAnimator.addListener(new ThumbAnimatorEndListener(this));
        returnAnimator.start();
    }


    public void setIndicatorResource(int indicatorResId) {
        // An id of 0 keeps the previous bitmap; any other id replaces it and switches
        // drawIndicator to bitmap mode.
        if (indicatorResId != 0) {
            this.indicatorResId = indicatorResId;
            indicatorBitmap = BitmapFactory.decodeResource(getResources2(), indicatorResId);
        }
    }

    public int getArrowSize() {
        return arrowSize;
    }

    public int getIndicatorMode() {
        return indicatorMode;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public void setThumbPressedResource(int thumbResId) {
        // The parameter is stored as the pressed id, and the bitmap is decoded at the current
        // thumbSize.
        if (thumbResId != 0 && getResources2() != null) {
            this.thumbPressedResId = thumbResId;
            thumbPressedBitmap = com.kwai.sogame.combus.image.ImageUtils.drawableToBitmap(thumbSize, getResources2().getDrawable(thumbPressedResId));
        }
    }

    public void setThumbResource(int thumbResId) {
        if (thumbResId != 0 && getResources2() != null) {
            this.thumbResId = thumbResId;
            thumbBitmap = com.kwai.sogame.combus.image.ImageUtils.drawableToBitmap(thumbSize, getResources2().getDrawable(thumbResId));
        }
    }

    public int getThumbSize() {
        return thumbSize;
    }

    /**
     * Neither the bitmaps nor the bounds are rebuilt here; both pick up the new size at the next
     * setThumbPosition.
     */
    public void setThumbSize(int thumbSize) {
        this.thumbSize = thumbSize;
    }

    protected void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public float getThumbScale() {
        return thumbScale;
    }
}
