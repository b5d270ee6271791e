/*
 * Draws a filled circle behind an ImageView with a drop shadow, and picks how to draw the shadow
 * by API level. The constructor makes that choice once. On Lollipop and later it uses a plain oval
 * with platform elevation. Otherwise it uses a ShadowOvalShape painted in software with a shadow
 * layer, adds padding and makes onMeasure grow the view by the shadow on every side.
 * setBackgroundColor recolours whichever ShapeDrawable was installed, and the view's animation
 * start and end callbacks are passed on to one optional listener.
 */
package com.kwai.chat.components.commonview.myswiperefresh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.animation.Animation;
import android.widget.ImageView;

/** The circle view needs a Background Drawable with a shadow as well **/
public class CircleShadowView extends ImageView {

    private static final int SHADOW_COLOR = 0x1E000000;
    private static final float SHADOW_DX = 0;
    private static final float SHADOW_DY = 1.75f;
    private static final float SHADOW_RADIUS = 3.5f;
    private static final int CENTER_COLOR = 0x3D000000;
    /**
     * Elevation in dp; it is multiplied by density, so at density 2 the view is raised 8 px.
     */
    private static final int ELEVATION = 4;

    private Animation.AnimationListener listener;
    /**
     * Shadow blur in pixels, set in the constructor and read by onMeasure and by the inner shape's
     * draw.
     */
    private int shadowRadius;

    public CircleShadowView(Context context, int color, float radius) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        // radius is in dp and the diameter in px: radius 20 at density 2 gives 80.
        final int diameter = (int)(radius * density * 2f);
        final int shadowDXPixels = (int)(SHADOW_DX * density);
        // Casting truncates: 1.75 dp at density 2 is 3.5 and becomes 3 px; the blur of 3.5 dp
        // becomes 7 px.
        final int shadowDYPixels = (int)(SHADOW_DY * density);
        shadowRadius = (int)(SHADOW_RADIUS * density);

        ShapeDrawable circle;
        if (supportsElevation()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, ELEVATION * density);
        } else {
            OvalShape oval = new ShadowOvalShape(shadowRadius, diameter);
            circle = new ShapeDrawable(oval);

            // A shadow layer on a shape paint is only drawn by software rendering, so the view is
            // moved to a software layer before the shadow is set.
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, shadowDXPixels, shadowDYPixels,
                    SHADOW_COLOR);
            final int padding = shadowRadius;
            // set padding so the inner image sits correctly within the shadow.
            setPadding(padding, padding, padding, padding);
        }

        // Both branches end here: the fill colour goes on the drawable's own paint, which
        // ShapeDrawable passes to ShadowOvalShape.draw as its second argument.
        Paint p = circle.getPaint();
        p.setColor(color);
        setBackgroundDrawable(circle);
    }

    private boolean supportsElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!supportsElevation()) {
            // Without elevation the shadow lies outside the content, so each side grows by twice
            // the blur: with a 7 px blur an 80 px measurement becomes 94.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2,
                    getMeasuredHeight() + shadowRadius * 2);
        }
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (listener != null) {
            listener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (listener != null) {
            listener.onAnimationEnd(getAnimation());
        }
    }

    /**
     * Resolves the resource to a colour and goes through the overriding setBackgroundColor, so the
     * circle is recoloured rather than the background replaced.
     */
    public void setBackgroundColorResource(int colorRes) {
        final int color = getContext().getResources().getColor(colorRes);
        setBackgroundColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only a ShapeDrawable background is recoloured; with any other background the call does
        // nothing.
        if (getBackground() instanceof ShapeDrawable) {
            final Paint paint =
                    ((ShapeDrawable)getBackground()).getPaint();
            paint.setColor(color);
        }
    }

    /**
     * Draws the fallback shadow as a gradient ring behind the filled circle.
     */
    private class ShadowOvalShape extends OvalShape {

        private RadialGradient gradient;
        private Paint paint;
        private int diameter;

        public ShadowOvalShape(int shadowRadius, int diameter) {
            paint = new Paint();
            CircleShadowView.this.shadowRadius = shadowRadius;
            this.diameter = diameter;
            // The gradient fades from CENTER_COLOR to transparent over shadowRadius pixels around
            // half the diameter: diameter 80 and blur 7 centre it at (40, 40) with radius 7.
            gradient = new RadialGradient(
                    this.diameter / 2,
                    this.diameter / 2,
                    CircleShadowView.this.shadowRadius,
                    new int[] {
                            CENTER_COLOR,
                            Color.TRANSPARENT
                    },
                    null,
                    Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // Both circles are centred on the view rather than on the shape bounds; the first uses
            // the gradient paint and a radius grown by the blur, the second the fill paint, so
            // diameter 80 and blur 7 give radii 47 and 40.
            final int viewWidth = CircleShadowView.this.getWidth();
            final int viewHeight = CircleShadowView.this.getHeight();
            canvas.drawCircle(
                    viewWidth / 2,
                    viewHeight / 2,
                    (diameter / 2 + CircleShadowView.this.shadowRadius),
                    this.paint
            );
            canvas.drawCircle(
                    viewWidth / 2,
                    viewHeight / 2,
                    (diameter / 2),
                    paint
            );
        }
    }
}
