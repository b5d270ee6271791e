/*
 * An ImageView that hosts a MaterialProgressDrawable as its only image. The constructors read
 * styled attributes into fields and create the drawable. onLayout then sizes the drawable from the
 * measured diameter. If there is no background and the shadow is enabled, onLayout also builds a
 * circular background: elevation on Lollipop and later, or a ShadowOvalShape with a software layer
 * and extra padding before that. The public image setters for resources and drawables do nothing,
 * so only the class's own super calls install the drawable. Visibility changes and window attach
 * or detach start and stop its animation, and onDraw can draw the progress as percentage text.
 */
package com.kwai.chat.components.commonview.materialprogressbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.animation.Animation;

import com.kwai.chat.components.commonview.R;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.view.MaterialProgressDrawable;

/**
 * A Material style circular progress bar drawn by a MaterialProgressDrawable.
 * It can draw a shadowed circle background and, optionally, the progress as percentage text.
 */
public class CircleProgressBar extends BaseImageView {

    private MaterialProgressDrawable progressDrawable;
    private boolean indeterminate;
    /**
     * Set in onLayout to the smaller measured side and used for the drawable and the pre-Lollipop
     * shadow shape.
     */
    private int diameter;
    private int radius;
    private int textSize;
    private int max;
    private int progress;
    /**
     * Replaced in readAttributes by a one-element array holding progressColor.
     */
    private int[] colors = {Color.BLACK};
    private int strokeWidth;
    private int arrowWidth;
    private int arrowHeight;
    private int progressColor;
    private int ringColor;
    private int textColor;
    private boolean showText;
    private boolean drawShadow;
    /**
     * Stays 0 until the first onLayout that builds a shadow, so onMeasure adds nothing on the
     * first measure.
     */
    private int borderWidth;

    private ShapeDrawable backgroundDrawable;
    private Paint textPaint;
    /**
     * When non-null, it receives the view's animation start and end events.
     */
    private Animation.AnimationListener animationListener;

    public CircleProgressBar(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, defStyleAttr, 0);
        float density = getContext().getResources().getDisplayMetrics().density;
        ringColor = attributes.getColor(R.styleable.CircleProgressBar_mlpb_background_color, 0xFFFAFAFA);
        progressColor = attributes.getColor(R.styleable.CircleProgressBar_mlpb_progress_color, 0xFFFAFAFA);
        colors = new int[]{progressColor};
        // A value of -1 for radius, arrow width or arrow height means onLayout derives it from the
        // stroke width.
        radius = attributes.getDimensionPixelOffset(R.styleable.CircleProgressBar_mlpb_inner_radius, -1);
        // The default stroke is 3dp and the default text size is 9dp, in pixels for the current
        // density.
        strokeWidth = attributes.getDimensionPixelOffset(R.styleable.CircleProgressBar_mlpb_progress_stoke_width, (int) (3 * density));
        arrowWidth = attributes.getDimensionPixelOffset(R.styleable.CircleProgressBar_mlpb_arrow_width, -1);
        arrowHeight = attributes.getDimensionPixelOffset(R.styleable.CircleProgressBar_mlpb_arrow_height, -1);
        textSize = attributes.getDimensionPixelOffset(R.styleable.CircleProgressBar_mlpb_progress_text_size, (int) (9 * density));
        textColor = attributes.getColor(R.styleable.CircleProgressBar_mlpb_progress_text_color, 0xFF000000);
        indeterminate = attributes.getBoolean(R.styleable.CircleProgressBar_mlpb_indeterminate, false);
        drawShadow = attributes.getBoolean(R.styleable.CircleProgressBar_mlpb_enable_circle_background, true);
        progress = attributes.getInt(R.styleable.CircleProgressBar_mlpb_progress, 0);
        max = attributes.getInt(R.styleable.CircleProgressBar_mlpb_max, 100);
        // A visibility value of 1, the default, hides the text; any other value shows it.
        showText = attributes.getInt(R.styleable.CircleProgressBar_mlpb_progress_text_visibility, 1) == 1 ? false : true;

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        attributes.recycle();

        // The drawable is installed through super because this class's own setImageDrawable does
        // nothing.
        progressDrawable = new MaterialProgressDrawable(getContext(), this);
        super.setImageDrawable(progressDrawable);
    }

    private boolean isLollipopOrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(!isLollipopOrLater()) {
            // Before Lollipop the shadow is drawn inside the view, so each side grows by
            // borderWidth; at density 2 that is 7px, adding 14px in total.
            setMeasuredDimension(getMeasuredWidth() + borderWidth * 2, getMeasuredHeight() + borderWidth * 2);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float density = getContext().getResources().getDisplayMetrics().density;

        diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());

        // density is cast to int before multiplying, so density 2.0 gives 112px and density 1.5
        // gives 56px.
        if(diameter <= 0) {
            //not measured yet
            diameter = (int)density * 56;
        }

        // This runs once: after setBackgroundDrawable the background is non-null, so later layouts
        // skip it.
        if (getBackground() == null && drawShadow) {
            final int shadowYOffset = (int) (1.75f * density);
            final int shadowXOffset = (int) (0.0f * density);
            borderWidth = (int)(3.5f*density);
            if(isLollipopOrLater()) {
                backgroundDrawable = new ShapeDrawable(new OvalShape());
                android.support.v4.view.ViewCompat.setElevation(this, 4.0f * density);
            } else {
                // The oval's inner size leaves room for the shadow on both sides; a 112px diameter
                // with a 7px border gives 98px.
                ShadowOvalShape shadowOvalShape = new ShadowOvalShape(borderWidth, diameter-borderWidth*2);
                backgroundDrawable = new ShapeDrawable(shadowOvalShape);
                // On these platform versions, shadow layers on shapes are drawn only in software,
                // so the view uses a software layer.
                ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, backgroundDrawable.getPaint());
                backgroundDrawable.getPaint().setShadowLayer(borderWidth, shadowXOffset, shadowYOffset, 0x1E000000);
                // The padding keeps the progress image inside the shadow ring.
                this.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
            }
            backgroundDrawable.getPaint().setColor(ringColor);
            setBackgroundDrawable(backgroundDrawable);


        }

        progressDrawable.setBackgroundColor(ringColor);
        progressDrawable.setColorSchemeColors(colors);
        // The defaults come from the stroke width: inner radius (diameter-2*stroke)/4, arrow
        // 4×stroke wide and 2×stroke high. A 112px diameter with a 6px stroke gives radius 25 and
        // a 24×12 arrow.
        progressDrawable.setSizeParameters(diameter, diameter, radius <= 0 ? (diameter-strokeWidth*2)/4 : radius, strokeWidth,
                arrowWidth < 0 ? strokeWidth*4 : arrowWidth, arrowHeight < 0 ? strokeWidth*2 : arrowHeight);

        if (isIndeterminate()) {
            progressDrawable.showArrow(true);
            progressDrawable.setArrowScale(1.0f);
            progressDrawable.setIndeterminate(true);
        }

        // ImageView ignores a call that sets the same drawable again, so clearing it first makes
        // the view re-read the drawable's new size.
        super.setImageDrawable(null);
        super.setImageDrawable(progressDrawable);

        progressDrawable.setAlpha(255);

        // The animation starts only when visible; setVisibility starts it later otherwise.
        if(getVisibility() == VISIBLE) {
            progressDrawable.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showText) {
            // For a progress of 42 the text is "42%". x assumes each character is about half of
            // textSize wide, so with 3 characters and textSize 18, x is width/2 - 13. y adds a
            // quarter of textSize to approximate vertical centering.
            String text = String.format("%s%%", progress);
            canvas.drawText(text, getWidth() / 2 - ((text.length()) * textSize) / 4, getHeight() / 2 + textSize / 4,
                    textPaint);
        }
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    /**
     * Final and empty, so neither callers nor subclasses can swap out the progress drawable this
     * way.
     */
    @Override
    public final void setImageResource(int resId) {
        // Noop
    }

    /**
     * Unlike the other image setters, this one still passes the URI to ImageView.
     */
    @Override
    public final void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    /**
     * Final and empty for the same reason as setImageResource; this class installs its drawable
     * only through super.setImageDrawable.
     */
    @Override
    public final void setImageDrawable(Drawable drawable) {
        // Noop
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if(animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if(animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    /**
     * <p>Sets the color of the circular background from a color resource id.</p>
     *
     * @see #getBackground()
     */
    @Override
    public void setBackgroundColor(int color) {
        // The argument is looked up as a color resource. It only affects the ShapeDrawable built
        // in onLayout; before that, or with any other background, the call does nothing.
        if (getBackground() instanceof ShapeDrawable) {
            final Resources res = getResources();
            ((ShapeDrawable) getBackground()).getPaint().setColor(res.getColor(color));
        }
    }

    @Override
    public int getVisibility() {
        return super.getVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        // When the view becomes visible, a running animation is stopped first so it restarts from
        // the beginning.
        super.setVisibility(visibility);
        if (progressDrawable != null) {
            progressDrawable.setVisible(visibility == VISIBLE, false);
            if (visibility != VISIBLE) {
                progressDrawable.stop();
            } else {
                if (progressDrawable.isRunning()) {
                    progressDrawable.stop();
                }
                progressDrawable.start();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching stops the animation and requests a layout, so onLayout restarts it if the view
        // is visible.
        if (progressDrawable != null) {
            progressDrawable.stop();
            progressDrawable.setVisible(getVisibility() == VISIBLE, false);
            requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animation is stopped and hidden while the view is off the window.
        if (progressDrawable != null) {
            progressDrawable.stop();
            progressDrawable.setVisible(false, false);
        }
    }

    /**
     * Ignores the shape's own bounds and draws two circles centered on the view: a radial-gradient
     * shadow ring, then the filled oval in the background color.
     */
    private class ShadowOvalShape extends OvalShape {

        private int shadowWidth;
        private Paint shadowPaint = new Paint();
        private RadialGradient gradient;
        private int size;

        public ShadowOvalShape(int shadowWidth, int size) {
            this.shadowWidth = shadowWidth;
            this.size = size;
            // The gradient fades from a partly transparent black to fully transparent across
            // shadowWidth pixels.
            gradient = new RadialGradient(this.size/2, this.size/2,
                    this.shadowWidth, new int[] { 0x3D000000, Color.TRANSPARENT },
                    null, Shader.TileMode.CLAMP);

            shadowPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = CircleProgressBar.this.getWidth();
            final int viewHeight = CircleProgressBar.this.getHeight();
            // The outer radius is size/2 + shadowWidth; with size 98 and shadow 7, that gives 56,
            // half of a 112px diameter.
            canvas.drawCircle(viewWidth / 2, viewHeight/ 2, (size/ 2) + shadowWidth, shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight/ 2, size / 2, paint);
        }
    }
}
