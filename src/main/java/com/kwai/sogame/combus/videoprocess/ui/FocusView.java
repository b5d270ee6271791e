/*
 * Overlay view that draws a focus frame over a rectangle and clears it one second later. focus()
 * stores the rectangle, redraws and posts the view itself, as a Runnable, to clear it. A new
 * focus() cancels the pending clear, so the frame stays up for one second after the latest call.
 * onDraw uses the focus drawable stretched to the rectangle, or a cyan 2 px stroked rectangle when
 * no drawable loaded.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.sogame.R;

public class FocusView extends View implements Runnable {

    /**
     * Loaded by every constructor; when null, onDraw falls back to the stroked rectangle.
     */
    private Drawable focusDrawable;
    /**
     * Null means no frame is shown. The caller's Rect is kept as is, so later changes to it move
     * the frame on the next draw.
     */
    private Rect focusRect;
    /**
     * Never changed after init, so the drawable is always drawn fully opaque.
     */
    private int alpha = 255;
    private Paint paint;

    public FocusView(Context context) {
        super(context);
        loadDrawable();
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawable();
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDrawable();
    }

    private void loadDrawable() {
        focusDrawable = getResources().getDrawable(R.drawable.post_icon_focus);
    }

    /**
     * Shows the frame over focusRect and hides it again after a second.
     */
    public void focus(Rect focusRect) {
        // Cancels the clear posted by an earlier call so it cannot hide this new frame early.
        removeCallbacks(this);
        this.focusRect = focusRect;
        invalidate();
        // run() clears the frame after 1000 ms.
        postDelayed(this, 1000);
    }

    /**
     * 隐藏对焦框
     */
    @Override
    public void run() {
        // The null check avoids a redraw when the frame is already hidden.
        if (focusRect != null) {
            focusRect = null;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusRect == null) {
            return;
        }
        // Built lazily on the first draw that has a frame, then reused.
        if (paint == null) {
            paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setColor(Color.CYAN);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
        }
        if (focusDrawable == null) {
            canvas.drawRect(focusRect, paint);
        } else {
            focusDrawable.setAlpha(alpha);
            focusDrawable.setBounds(focusRect);
            focusDrawable.draw(canvas);
        }
    }

    /**
     * Taps on the camera surface: onFocus gets the metering area in view coordinates and returns
     * whether the camera took it (the frame is drawn only then).
     */
    public interface FocusListener {
        boolean onFocus(Rect meteringRegion);

        void onDoubleTap();
    }
}
