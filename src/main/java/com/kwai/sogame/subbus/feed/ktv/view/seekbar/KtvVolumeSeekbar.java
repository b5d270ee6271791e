/*
 * Draws and drives a horizontal volume slider: a grey track, a colored part up to the current
 * value, and a round white thumb with a soft shadow. Touches become values through xToValue and go
 * to one OnVolumeChangeListener. updateState lets callers push value, range and drag flag from
 * outside. Both paths end in invalidate, and onDraw maps the value back to a pixel position with
 * valueToX.
 */
package com.kwai.sogame.subbus.feed.ktv.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class KtvVolumeSeekbar extends View implements View.OnTouchListener {
    private boolean dragging = false;
    protected int progress;
    protected int min;
    protected int max;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * These static fields are read from AppContext when the class loads, so the app context must
     * be set up before this view class is first used.
     */
    private static final @ColorInt
    int activeColor = AppContext.getContext().getResources().getColor(R.color.switch_bt_color);

    /**
     * Thumb radius plus margin is the horizontal inset at each end of the track, which keeps the
     * thumb inside the view at min and max.
     */
    private static final float thumbRadius = DisplayUtils.dpToPx(AppContext.getContext(), 10);
    private static final float thumbMargin = DisplayUtils.dpToPx(AppContext.getContext(), 3);
    private final Path thumbPath;
    private final RectF thumbBounds;
    private OnVolumeChangeListener listener;

    public KtvVolumeSeekbar(Context context) {
        this(context, null);
    }

    public KtvVolumeSeekbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        min = 0;
        progress = 50;
        max = 100;
        paint.setColor(Color.BLACK);


        paint.setStrokeWidth(3);
        paint.setTextAlign(Paint.Align.CENTER);

        setOnTouchListener(this);

        thumbPath = new Path();
        thumbBounds = new RectF();
    }

    public void setListener(OnVolumeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        float progressX = valueToX(progress);

        paint.setColor(0xffe6e6e6);
        canvas.drawLine(thumbRadius + thumbMargin, getHeight() / 2, getWidth() - (thumbRadius + thumbMargin), getHeight() / 2, paint);
        paint.setColor(activeColor);

        canvas.drawLine(thumbRadius + thumbMargin, getHeight() / 2, progressX, getHeight() / 2, paint);

        // A radial gradient from black to transparent, slightly larger than the thumb, is drawn
        // under it as a shadow.
        paint.setShader(new RadialGradient(progressX, getHeight() / 2, thumbRadius + paint.getStrokeWidth(), Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawCircle(progressX, getHeight() / 2, thumbRadius + paint.getStrokeWidth(), paint);

        canvas.save();
        canvas.translate(paint.getStrokeWidth() / 2, paint.getStrokeWidth() / 2);
        thumbPath.reset();
        thumbBounds.top = getHeight() / 2;
        thumbBounds.bottom = getHeight() / 2 + thumbRadius;
        thumbBounds.left = progressX - thumbRadius;
        thumbBounds.right = progressX + thumbRadius;
        thumbPath.addOval(thumbBounds, Path.Direction.CW);
        thumbPath.close();
        // The clip is an oval as wide as the thumb and half as tall, lying over its lower half and
        // shifted by half the stroke width, so the next circle only paints that lower band.
        canvas.clipPath(thumbPath);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffeeeeee);
        canvas.drawCircle(progressX + paint.getStrokeWidth() / 2, getHeight() / 2 + paint.getStrokeWidth() / 2, thumbRadius, paint);
        canvas.restore();
        // The paint is shared across draws, so the shader is cleared here; otherwise the gradient
        // would also color the white thumb and the next frame's track lines.
        paint.setShader(null);

        paint.setColor(0xffffffff);
        canvas.drawCircle(progressX, getHeight() / 2, thumbRadius, paint);
    }

    /**
     * Sets state without calling the listener; progress is stored as given and only clamped when
     * drawn, inside valueToX.
     */
    public void updateState(int progress, int min, int max, boolean isDragging) {
        dragging = isDragging;
        this.progress = progress;
        this.min = min;
        this.max = max;
        invalidate();
    }

    /**
     * Clamps the value into [min, max] and maps it onto the inset track, or returns -1 for an
     * empty range; e.g. a 200 px view with a 13 px inset has a 174 px track, so 50 in 0..100 gives
     * 174 * 0.5 + 13 = 100.
     */
    public float valueToX(long value) {
        if (min >= max) {
            return -1;
        }
        float result = -1;
        if (value < min) {
            value = min;
        }
        if (value > max) {
            value = max;
        }
        result = (getWidth() - (thumbRadius + thumbMargin) * 2) * 1.f * (value - min) / (max - min) + (thumbRadius + thumbMargin);
        return result;
    }

    public int xToValue(float x) {
        float width = getWidth() - (thumbRadius + thumbMargin) * 2;
        if (min >= max || width <= 0) {
            return -1;
        }
        // Rounds by adding 0.5 before the int cast; e.g. x = 100 on the same track gives 87 / 174
        // * 100 + 0.5 = 50.5, so 50. The cast truncates toward zero, so results left of the track
        // rely on the clamp below.
        int result = (int) (((x - (thumbRadius + thumbMargin)) / width * (max - min)) + 0.5f) + min;
        // The result is clamped into [min, max].
        if (result < min) {
            result = min;
        }
        if (result > max) {
            result = max;
        }
        return result;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move store and report the value as dragging; up and cancel report the last
        // value with dragging false, which is how a listener learns the drag ended.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                progress = xToValue(event.getX());
                if (listener != null) {
                    listener.onValueChanged(progress, min, max, true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onValueChanged(progress, min, max, false);
                }
                break;
        }
        invalidate();
        // Returning true consumes the whole gesture, so move and up events keep arriving here.
        return true;
    }

    public interface OnVolumeChangeListener {
        void onValueChanged(int value, int min, int max, boolean isDragging);
    }
}
