/*
 * An ImageView that draws its image and then a rounded-rectangle outline over it, using the stroke
 * width and color string given to the constructor and a fixed 40-pixel corner radius.
 */
package com.valretix.adx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

public class RoundedStrokeImageView extends ImageView {
    private static final String TAG = "ValretixAds_AdxImageView";

    private String strokeColor;
    private int strokeWidth;
    private Paint paint;

    public RoundedStrokeImageView(Context context, int strokeWidth, String strokeColor) {
        super(context);
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outline follows the canvas clip bounds.
        Rect rect = canvas.getClipBounds();
        // The color string is parsed on each draw; Color.parseColor throws
        // IllegalArgumentException for a string it cannot read.
        paint.setColor(Color.parseColor(strokeColor));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // 因为描边是以边缘为中心画的，如果不缩进则会有一半被裁剪掉，所以缩进一半
        rect.left += strokeWidth / 2;
        rect.right -= strokeWidth / 2;
        rect.top += strokeWidth / 2;
        rect.bottom -= strokeWidth / 2;

        float corner = 40.0f;
        canvas.drawRoundRect(new RectF(rect), corner, corner, paint);
    }
}
