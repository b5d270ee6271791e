/*
 * Draws a rank badge: a left icon chosen by setLevel, one line of bold white text, and behind them
 * a rounded band filled with a multi-stop horizontal gradient that can scroll sideways. setLevel
 * picks the palette and icon, then updateGradients turns the palette into one LinearGradient per
 * adjacent color pair plus a clip path. onLayout rebuilds both once the size is known, and onDraw
 * paints the band before the text, shifted by the `progress` fraction. startAnimation runs a
 * repeating ValueAnimator, and the attach and detach callbacks stop and resume it so it runs only
 * while the view is attached.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

/**
 * @desc 排位榜段位图标和字
 */
public class GameRankLevelTitleView extends BaseTextView {
    /**
     * Corner radius of the band's clip rectangle, converted once from 4dp when the class loads.
     */
    private static final int cornerRadius = DisplayUtils.dpToPx(AppContext.getContext(), 4.0F);
    /**
     * Right padding applied by setLevel, so the text ends 6dp before the band's right edge.
     */
    private static final int rightPadding = DisplayUtils.dpToPx(AppContext.getContext(), 6.0F);
    /**
     * Fallback icon edge that setIcon uses when no positive icon width and height were configured.
     */
    private static final int iconSize = DisplayUtils.dpToPx(AppContext.getContext(), 30.0F);

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Palette set by setLevel; while it is null, updateGradients builds nothing and onDraw draws
     * no band.
     */
    private int[] colors = null;
    /**
     * One shader per adjacent color pair, or one flat shader for a single color; replaced as a
     * whole by updateGradients.
     */
    private LinearGradient[] gradients = null;
    /**
     * Band rectangle from the icon's horizontal center to the view's right edge; updateGradients
     * sets it and onDraw splits it into segments.
     */
    private RectF bounds = new RectF();
    private Path clipPath = new Path();
    private int iconWidth = 0;
    private int iconHeight = 0;

    public GameRankLevelTitleView(Context context) {
        this(context, null);
    }

    public GameRankLevelTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameRankLevelTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.GameRankLevelTitleView);
        // Attributes are read by index into the styleable array; a missing one yields -1 and is
        // skipped, so only positive dimensions take effect.
        int textSize = typed.getDimensionPixelOffset(3, -1);
        if (textSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // The common icon size fills both sides first, then the separate width and height entries
        // override it.
        int defIconSize = typed.getDimensionPixelOffset(2, -1);
        if (defIconSize > 0) {
            iconWidth = defIconSize;
            iconHeight = defIconSize;
        }
        int iconWidth0 = typed.getDimensionPixelOffset(1, -1);
        if (iconWidth0 > 0) {
            iconWidth = iconWidth0;
        }
        int iconHeight0 = typed.getDimensionPixelOffset(0, -1);
        if (iconHeight0 > 0) {
            iconHeight = iconHeight0;
        }
        // If only one side is positive, both take the larger, giving a square: width 24 with
        // height unset gives 24 x 24, while both unset stay 0 and setIcon falls back to iconSize.
        if (iconWidth <= 0 || iconHeight <= 0) {
            iconWidth = Math.max(iconWidth, iconHeight);
            iconHeight = iconWidth;
        }
        typed.recycle();

        // Caps the text at 12 ems when maxEms reports Integer.MAX_VALUE, and forces a single line
        // ending in an ellipsis.
        if (getMaxEms() == Integer.MAX_VALUE) {
            setMaxEms(12);
        }
        setLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gradient coordinates depend on width and height, so they are rebuilt after every layout;
        // before the first layout the width is 0 and the call from setLevel returns early.
        updateGradients();
    }

    private void updateGradients() {
        // Nothing is built without a palette, before layout, or without a left compound drawable,
        // since the band starts at the icon's center.
        if (colors == null || colors.length <= 0 || getWidth() == 0) {
            return;
        }

        if (getCompoundDrawables()[0] == null) {
            return;
        }

        LinearGradient[] gradients = null;

        // The band starts halfway across the icon, so it sits behind the icon's right half; its
        // height is the line height times 34/30, rounded, so a 30px line gives a 34px band.
        float iconRadius = (float) getCompoundDrawables()[0].getBounds().width() / 2f;
        int vPadding = (int) (getLineHeight() * 34f / 30f + 0.5);

        if (colors.length == 1) {
            // 只有一种颜色
            gradients = new LinearGradient[] {new LinearGradient(iconRadius,
                    getHeight() / 2,
                    getWidth(),
                    getHeight() / 2,
                    colors[0],
                    colors[0],
                    Shader.TileMode.CLAMP)};
        } else {
            // n colors give n-1 equal segments: a width of 230, an icon radius of 30 and 4 colors
            // give 3 segments of about 66.7px, each blending colors[i] into colors[i+1].
            gradients = new LinearGradient[colors.length - 1];

            float singleWidth = (getWidth() - iconRadius) / gradients.length;
            for (int i = 0; i < gradients.length; i++) {
                gradients[i] = new LinearGradient(iconRadius + i * singleWidth,
                        getHeight() / 2,
                        iconRadius + (i + 1) * singleWidth,
                        getHeight() / 2,
                        colors[i],
                        colors[i + 1],
                        Shader.TileMode.CLAMP);
            }
        }

        clipPath.reset();
        bounds.set(iconRadius,
                (getHeight() - vPadding) >> 1,
                getWidth(),
                (getHeight() + vPadding) >> 1);
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        this.gradients = gradients;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradients != null && gradients.length > 0) {
            // The band is drawn in an offscreen layer clipped to the rounded rectangle, so shifted
            // segments that fall outside it are cut off.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            canvas.clipPath(clipPath);

            // Same segment width as in updateGradients, since bounds.width() equals the view width
            // minus the icon radius.
            final float singleWidth = bounds.width() / gradients.length;
            // The first copy is shifted left by progress times the band width; shaders move with
            // the canvas, so each segment keeps its colors. A width of 200 and progress 0.25 put
            // it 50px left.
            canvas.translate(-progress * bounds.width(), 0);
            for (int i = 0; i < gradients.length; i++) {
                paint.setShader(gradients[i]);
                canvas.drawRect(bounds.left + i * singleWidth,
                        bounds.top,
                        bounds.left + (i + 1) * singleWidth,
                        bounds.bottom,
                        paint);
            }

            // Undoes the first shift and moves the second copy (1 - progress) band widths right,
            // exactly one band width after the first: 150px in the example above.
            canvas.translate(progress * bounds.width(), 0);
            canvas.translate((1 - progress) * bounds.width(), 0);
            for (int i = 0; i < gradients.length; i++) {
                paint.setShader(gradients[i]);
                canvas.drawRect(bounds.left + i * singleWidth,
                        bounds.top,
                        bounds.left + (i + 1) * singleWidth,
                        bounds.bottom,
                        paint);
            }

            paint.setShader(null);

            canvas.restoreToCount(layer);
        }

        // Drawn last, so the icon and text paint over the band.
        super.onDraw(canvas);
    }

    /**
     * Only stores the size; it takes effect when the next setLevel call runs setIcon.
     */
    public void setIconSize(int w, int h) {
        iconWidth = w;
        iconHeight = h;
    }

    /**
     * 设置等级
     *
     * @param level 0 隐藏
     *              1 最强
     *              2 省级
     *              3 市级
     */
    public void setLevel(int level) {
        // Each call reapplies gravity, white bold 12dp text and the right padding, overriding any
        // text size read from attributes.
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.WHITE);
        setPadding(0, 0, rightPadding, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F);
        getPaint().setFakeBoldText(true);

        // 获取段位图片和颜色
        switch (level) {
            case 1:
                // Each palette starts and ends on the same color, so the two copies drawn in
                // onDraw join without a visible seam while scrolling.
                colors = new int[] {0xFFFF9907, 0xFFFF3358, 0xFFFF36B1, 0xFFFF9907};
                setIcon(R.drawable.icon_strongest);
                break;
            case 2:
                colors = new int[] {0xFF9B5EFF, 0xFF615DFF, 0xFF9B5EFF};
                setIcon(R.drawable.icon_provincial);
                break;
            case 3:
                colors = new int[] {0xFF5290FF, 0xFF1EADFF, 0xFF5290FF};
                setIcon(R.drawable.icon_municipal_level);
                break;
            // Any level other than 1, 2 or 3 makes a visible view INVISIBLE, which keeps its
            // layout space, and returns before the icon or palette changes; a GONE view stays
            // GONE.
            default:
                if (getVisibility() == VISIBLE) {
                    setVisibility(INVISIBLE);
                }
                return;
        }

        // Shows the view and rebuilds the shaders at once if it already has a width; otherwise
        // onLayout builds them.
        setVisibility(VISIBLE);
        updateGradients();
    }

    /**
     * setCompoundDrawables uses each drawable's existing bounds, so bounds are set first: the
     * configured width and height when both are positive, otherwise an iconSize square. The icon's
     * width then decides where the band starts.
     */
    private void setIcon(@DrawableRes int resId) {
        // 设置段位图片
        if (iconWidth <= 0 || iconHeight <= 0) {
            Drawable icon = getResources().getDrawable(resId);
            icon.setBounds(0, 0, iconSize, iconSize);
            setCompoundDrawables(icon, null, null, null);
        } else {
            Drawable icon = getResources().getDrawable(resId);
            icon.setBounds(0, 0, iconWidth, iconHeight);
            setCompoundDrawables(icon, null, null, null);
        }
    }

    /**
     * onDraw reads this as the fraction of a band width to shift the band, in the animator's 0 to
     * 1 range.
     */
    float progress = 0f;
    private ValueAnimator animator = null;
    /**
     * Records that animation was requested, so onAttachedToWindow can restart it after a detach.
     */
    private boolean animating = false;

    @UiThread
    public void startAnimation() {
        // The flag is set before the attach check, so a call made while detached is deferred until
        // onAttachedToWindow.
        animating = true;
        cancelAnimator();
        // Any running animator is ended first, so each view has at most one animator.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000L);
        animator.setInterpolator(new LinearInterpolator());
        // The cycle repeats every second until it is ended.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new RankTitleAnimatorUpdateListener(this));
        animator.addListener(new RankTitleAnimatorEndListener(this));
        if (isAttachedToWindow()) {
            animator.start();
        }
    }

    @UiThread
    public void stopAnimation() {
        cancelAnimator();
        animating = false;
    }

    /**
     * end() jumps the animator to its final state and the reference is dropped, so the next start
     * builds a fresh animator with fresh listeners.
     */
    private void cancelAnimator() {
        if (animator != null) {
            animator.end();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        cancelAnimator();
        if (animating) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the animator on detach but keeps `animating`, so reattaching resumes the scroll.
        cancelAnimator();
    }
}
