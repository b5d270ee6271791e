/*
 * Draws a filled rounded rectangle or circle with a drop shadow behind it. The constructor sets up
 * a transparent paint that carries only a shadow layer. setBounds shrinks the drawing rectangle by
 * the shadow radius and shifts it against the shadow offset so the shadow fits inside the view.
 * draw paints the shadow shape first and then the fill, using a solid colour or a horizontal
 * gradient. apply builds one through ShadowDrawableBuilder and installs it as a view's background
 * on a software layer.
 */
package com.sigmob.sdk.base.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ShadowBackgroundDrawable extends Drawable
{
    /**
     * Any shape value other than this draws a circle instead.
     */
    private static final int SHAPE_ROUNDED = 1;

    private final Paint shadowPaint;
    private final int[] colors;
    private final int shadowRadius;
    private final int cornerRadius;
    private final int shape;
    private final int shadowDx;
    private final int shadowDy;

    /**
     * Inset rectangle computed in setBounds; draw reads it, so bounds must be set before the first
     * draw.
     */
    private RectF bounds;

    ShadowBackgroundDrawable(int shape, int[] colors, int cornerRadius, int shadowColor, int shadowRadius, int shadowDx, int shadowDy)
    {
        this.shape = shape;
        this.colors = colors;
        this.cornerRadius = cornerRadius;

        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;

        this.shadowPaint = new Paint();
        // A transparent colour paints nothing itself, so only the shadow set by setShadowLayer shows.
        this.shadowPaint.setColor(Color.TRANSPARENT);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        this.shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    }

    public static void apply(View view, int color, int cornerRadius, int shadowColor, int shadowRadius, int shadowDx, int shadowDy)
    {
        ShadowBackgroundDrawable background = new ShadowDrawableBuilder()
                .setColor(color)
                .setCornerRadius(cornerRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setShadowDx(shadowDx)
                .setShadowDy(shadowDy)
                .build();

        // software layer, so that the paint's shadow layer is rendered
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, (android.graphics.Paint) null);

        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            view.setBackground(background);
        }
        else
        {
            view.setBackgroundDrawable(background);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas)
    {
        // Built fresh on each draw, because the gradient's endpoints depend on the current bounds.
        Paint background = new Paint();

        if (colors != null)
        {
            // A single colour gives a solid fill; more colours give a gradient spread evenly from
            // the left edge to the right, with both ends at the same height so it runs
            // horizontally.
            if (colors.length == 1)
            {
                background.setColor(colors[0]);
            }
            else
            {
                Shader gradient = new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP);
                background.setShader(gradient);
            }
        }

        background.setAntiAlias(true);

        if (shape == SHAPE_ROUNDED)
        {
            // The shadow is painted first so the fill covers the part of it that lies under the
            // shape.
            canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, this.shadowPaint);
            canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, background);
        }
        else
        {
            // The radius is half the shorter side, so a 200 by 100 rectangle gives a circle of
            // radius 50.
            canvas.drawCircle(this.bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, this.shadowPaint);
            canvas.drawCircle(this.bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, background);
        }
    }

    @Override
    public int getOpacity()
    {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void setAlpha(int alpha)
    {
        // Alpha and the colour filter reach only the shadow paint; the fill paint is recreated on
        // every draw.
        this.shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf)
    {
        this.shadowPaint.setColorFilter(cf);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom)
    {
        super.setBounds(left, top, right, bottom);

        // For example, bounds 0,0,100,100 with shadow radius 18, dx 0 and dy 4 give RectF(18, 14,
        // 82, 78).
        this.bounds = new RectF(left + shadowRadius - shadowDx, top + shadowRadius - shadowDy, right - shadowRadius - shadowDx, bottom - shadowRadius - shadowDy);
    }
}
