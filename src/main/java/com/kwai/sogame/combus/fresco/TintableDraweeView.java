/*
 * SogameDraweeView that paints a state-dependent tint over its image. The tint list is read from
 * layout attributes, and each drawable-state change looks up the matching color and redraws.
 * onDraw paints that color as a rounded rectangle on top of the image, taking the corner radius
 * from the rounding params when there are any. Attach and detach start and stop any animated image
 * the controller holds.
 */
package com.kwai.sogame.combus.fresco;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class TintableDraweeView extends SogameDraweeView {
    /**
     * Computed once when the class loads, from the application context: 8dp in pixels.
     */
    private static final float defaultCornerRadius = DisplayUtils
            .dpToPx(AppContext.getContext(), 8f);
    /**
     * Stays 0, meaning fully transparent, until a state change happens with a tint list set, so
     * until then the overlay is invisible.
     */
    private int currentTintColor;
    private Paint paint;
    private ColorStateList tintColors;

    public TintableDraweeView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super( context, hierarchy );
        initAttributes( context, null, 0 );
    }

    public TintableDraweeView(Context context) {
        super( context );
        initAttributes( context, null, 0 );
    }

    public TintableDraweeView(Context context, AttributeSet attrs) {
        super( context, attrs );
        initAttributes( context, attrs, 0 );
    }

    public TintableDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        initAttributes( context, attrs, defStyleAttr );
    }

    public TintableDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super( context, attrs, defStyleAttr, defStyleRes );
        initAttributes( context, attrs, defStyleAttr );
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // When built from code, attrs is null and no tint list is found.
        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.TintableDraweeView );
        // Reads the styleable's first attribute, and tintColors is null when it is not set.
        tintColors = a.getColorStateList( 0 );
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias( true );
        paint.setDither( true );
        paint.setStyle( Paint.Style.FILL );
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // With no tint list the color is never updated and stays at its initial value.
        if(tintColors != null) {
            updateTintColor();
        }
    }

    private void updateTintColor() {
        // 0 is the fallback for unmatched states, so the overlay then draws fully transparent.
        currentTintColor = tintColors.getColorForState( getDrawableState(), 0 );
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw( canvas );
        paint.setColor( currentTintColor );
        // The overlay rectangle is 3 pixels narrower than the view and full height.
        RectF r = new RectF( 0, 0, getWidth() - 3, getHeight() );

        float radius = defaultCornerRadius;
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if(roundingParams != null) {
            float[] radii = roundingParams.getCornersRadii();
            if(radii != null) {
                // Only the first entry of the radii array is used, and it is applied to every
                // corner.
                radius = radii[0];
            } else if(roundingParams.getRoundAsCircle()) {
                // For a circle the radius is half the shorter side, e.g. a 97x100 rect gives 48.5.
                radius = Math.min( r.width(), r.height() ) / 2f;
            }
        }
        canvas.drawRoundRect( r, radius, radius, paint );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Paired with onAttachedToWindow; both checks skip the call when there is no controller or
        // no animatable.
        if(getController() != null && getController().getAnimatable() != null) {
            getController().getAnimatable().stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(getController() != null && getController().getAnimatable() != null) {
            // Resumes the animation that onDetachedFromWindow stopped.
            getController().getAnimatable().start();
        }
    }
}
