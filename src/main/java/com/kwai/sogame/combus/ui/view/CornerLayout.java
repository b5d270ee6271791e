/*
 * Clips its children to a rounded rectangle inset by the padding, with its own radius for each
 * corner, and ignores touches that start outside that shape. The constructor reads the radii from
 * layout attributes, onSizeChanged builds the rounded path and a matching Region from the current
 * size, dispatchDraw masks the children with the path, and dispatchTouchEvent tests down events
 * against the Region.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.kwai.sogame.R;


public class CornerLayout extends RelativeLayout {
    /**
     * Eight values, an x and a y radius per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects.
     */
    protected float[] cornerRadii = new float[8];

    /**
     * When false, touches are passed on wherever they land; drawing is still clipped.
     */
    boolean clipEnabled = true;
    private Path clipPath;
    private Region clipRegion;
    private RectF bounds;
    private Paint paint;

    public CornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        clipPath = new Path();
        clipRegion = new Region();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerLayout);
        // corner_radius is the default for every corner attribute left unset, and is 0 when it is
        // missing too.
        int n = a.getDimensionPixelOffset(R.styleable.CornerLayout_corner_radius, 0);
        cornerRadii[0] = a.getDimensionPixelOffset(R.styleable.CornerLayout_corner_topLeftX, n);
        cornerRadii[1] = a.getDimensionPixelOffset(R.styleable.CornerLayout_corner_topLeftY, n);
        cornerRadii[2] = a.getDimensionPixelOffset(R.styleable.CornerLayout_corner_topRightX, n);
        cornerRadii[3] = a.getDimensionPixelOffset(R.styleable.CornerLayout_corner_topRightY, n);
        cornerRadii[4] = a.getDimensionPixelOffset(R.styleable.CornerLayout_corner_bottomRightX, n);
        cornerRadii[5] = a.getDimensionPixelOffset(R.styleable.CornerLayout_corner_bottomRightY, n);
        cornerRadii[6] = a.getDimensionPixelOffset(R.styleable.CornerLayout_corner_bottomLeftX, n);
        cornerRadii[7] = a.getDimensionPixelOffset(R.styleable.CornerLayout_corner_bottomLeftY, n);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);

        RectF rect = new RectF();
        rect.left = getPaddingLeft();
        rect.top = getPaddingTop();
        rect.right = w - getPaddingRight();
        rect.bottom = h - getPaddingBottom();

        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);

        // The Region limits setPath to the padded rectangle; its bounds are cut to whole pixels.
        Region boundsRegion = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        clipRegion.setPath(clipPath, boundsRegion);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw into an offscreen layer, then DST_IN with the white path keeps only pixels
        // inside the rounded shape, so corners and padding become transparent when restore
        // composites the layer.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(clipPath, paint);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down in the cut corners or in the padding returns false, so the gesture is not
        // delivered here.
        if (clipEnabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && !clipRegion.contains((int) ev.getX(), (int) ev.getY()))
            return false;

        return super.dispatchTouchEvent(ev);
    }
}
