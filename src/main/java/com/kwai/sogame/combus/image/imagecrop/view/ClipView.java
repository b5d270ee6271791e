/*
 * Draws a dark mask over the whole view and punches a clear rectangle where the image will be
 * cropped. The box spans the screen's short side and is centred on its long side, with a height of
 * width divided by scale. The coordinates come from ScreenMetrics, not from this view's own size.
 * getCropRect gives the layout the same rectangle for cropping and for border checks.
 */
package com.kwai.sogame.combus.image.imagecrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.appbiz.ScreenMetrics;

public class ClipView extends View {
    //裁剪框矩形宽度
    private int cropWidth;
    //裁剪框矩形高度
    private int cropHeight;
    /**
     * Width-to-height ratio of the crop box; 1.0 gives a square.
     */
    private float scale = 1.0f;


    private int cropTop;
    private int cropLeft;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCropRect();
    }

    private void initCropRect() {
        int width = ScreenMetrics.getShortSide();
        int height = ScreenMetrics.getLongSide();
        // Example: a 1080 by 1920 screen at scale 1.0 gives a 1080-pixel square whose top is (1920
        // - 1080) / 2 = 420.
        int clipHeight = (int) (width / scale);
        cropTop = (height - clipHeight) / 2;
        cropLeft = 0;
        cropWidth = width;
        cropHeight = clipHeight;
    }

    /**
     * 设置裁剪大小比例
     *
     * @param scale
     */
    public void setScale(float scale) {
        this.scale = scale;
        // Recomputes height and top from the current width but does not invalidate, so a box that
        // is already drawn changes only on the next redraw.
        cropHeight = (int) (cropWidth / scale);
        cropTop = (ScreenMetrics.getLongSide() - cropHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer keeps the DST_OUT erase inside the mask itself; restore then lays
        // the mask, with its hole, over the image below.
        canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawColor(Color.parseColor("#a8000000"));
        //画透明矩形
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // DST_OUT clears the mask wherever the rectangle is drawn, leaving the crop area fully
        // see-through.
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
        canvas.drawRect(cropLeft, cropTop, cropWidth + cropLeft, cropTop + cropHeight, paint);
        canvas.restore();
    }

    public Rect getCropRect() {
        Rect rect = new Rect();
        rect.left = cropLeft;
        rect.top = cropTop;
        // Right and bottom are exclusive edges, so width() and height() equal cropWidth and
        // cropHeight.
        rect.right = cropLeft + cropWidth;
        rect.bottom = cropTop + cropHeight;
        return rect;
    }
}
