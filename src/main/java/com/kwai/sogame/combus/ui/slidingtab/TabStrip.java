/*
 * Draws a tab-selection indicator under, over or through a row of tab children, plus a full-width
 * bottom border. The owning layout passes the pager's page and scroll fraction to
 * setIndicatorPosition, which stores them and invalidates. onDraw then reads the selected child's
 * bounds, blends its color with the next tab's, moves the edges toward the next child by the
 * fraction and hands the rectangle to drawIndicator. When hasFiller is set, child 0 is a spacer,
 * so page positions and child indexes differ by one in both directions.
 */
package com.kwai.sogame.combus.ui.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.sogame.R;

class TabStrip extends LinearLayout {

    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DP = 0;
    private static final float DEFAULT_INDICATOR_THICKNESS_DP = 1.33f;
    private static final int DEFAULT_BORDER_THICKNESS = 4;

    private static final byte DEFAULT_BORDER_ALPHA = 0x26;

    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33b5e5;

    /**
     * A caller-supplied colorizer; while it is null, onDraw falls back to defaultColorizer.
     */
    private SlidingTabLayout.IndicatorColorizer colorizer;

    private final Paint indicatorPaint;
    private final Paint bottomBorderPaint;

    private int indicatorStyle = SlidingTabLayout.INDICATOR_STYLE_DEFAULT;

    /**
     * Color of the bottom border paint: the theme's foreground color with its alpha replaced by
     * DEFAULT_BORDER_ALPHA.
     */
    private final int indicatorColor;
    private final int bottomBorderThickness;

    private GradientDrawable indicatorDrawable;

    private final DefaultColorizer defaultColorizer;

    /**
     * Child index, not page position, of the tab the indicator starts from, and the 0 to 1
     * fraction of the way toward the next child.
     */
    private int currentPosition;
    private float positionOffset;

    /**
     * Only one of indicatorTopOffset and indicatorBottomOffset is in effect at a time, because
     * each setter zeroes the other.
     */
    private int indicatorTopOffset;
    private SlidingTabLayout.ChildColorizer childColorizer;
    private int indicatorBottomOffset;
    /** Gravity.TOP, Gravity.CENTER_VERTICAL or Gravity.BOTTOM (the default) for an indicator without a top offset. */
    private int indicatorGravity = Gravity.BOTTOM;
    /** Corner radius of the indicator in px; below 0 keeps the drawable's own corners. */
    private float indicatorCornerRadius = -1f;
    /**
     * Target indicator width in px; 0 or less lets the indicator span the whole tab, since no
     * padding is computed.
     */
    private int indicatorWidth;
    /**
     * Indicator height in px; it starts at DEFAULT_INDICATOR_THICKNESS_DP scaled by density, e.g.
     * 1.33 × 3.0 = 3.99 px.
     */
    private float indicatorThickness;
    private float indicatorRight;
    /**
     * True when child 0 is a spacer that belongs to no page, which shifts every tab's child index
     * by one.
     */
    private boolean hasFiller;

    TabStrip(Context context) {
        this(context, null);
    }

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout is a ViewGroup, which skips onDraw by default; this turns drawing on so
        // the indicator and border appear.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // With resolveRefs true, outValue.data holds the resolved foreground color.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;
        indicatorColor = withAlpha(themeForegroundColor, DEFAULT_BORDER_ALPHA);
        defaultColorizer = new DefaultColorizer();
        defaultColorizer.setColors(DEFAULT_SELECTED_INDICATOR_COLOR);

        // With DEFAULT_BOTTOM_BORDER_THICKNESS_DP at 0, the border rectangle drawn at the end of
        // onDraw has zero height.
        bottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DP * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(indicatorColor);

        indicatorThickness = DEFAULT_INDICATOR_THICKNESS_DP * density;
        indicatorPaint = new Paint();
    }

    void setCustomColorizer(SlidingTabLayout.IndicatorColorizer customColorizer) {
        colorizer = customColorizer;
        invalidate();
    }

    /**
     * Replaces any custom colorizer with a cycle of the given colors; DefaultColorizer maps
     * positions onto them.
     */
    void setSelectedIndicatorColors(@ColorInt int... colors) {
        // Make sure that the custom colorizer is removed
        colorizer = null;
        defaultColorizer.setColors(colors);
        invalidate();
    }

    /**
     * Called on each scroll step; the page position is converted to a child index so onDraw can
     * read the child directly.
     */
    void setIndicatorPosition(int position, float positionOffset) {
        currentPosition = toChildIndex(position);
        if (getChildCount() > 0) {
            View indicatorPositionView = getChildAt(currentPosition);
            if (indicatorPositionView != null) {
                indicatorPositionView.getRight();
            }
        }
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // A custom colorizer takes precedence over the default colors whenever one is set.
        final SlidingTabLayout.IndicatorColorizer colorizer = (this.colorizer != null)
                ? this.colorizer
                : defaultColorizer;

        // Colored indicator for the current selection
        if (childCount > 0) {
            View selectedTitle = getChildAt(currentPosition);
            if (selectedTitle != null) {
                float left = selectedTitle.getLeft();
                float right = selectedTitle.getRight();
                float paddingLeft = 0, paddingRight = 0;

                if (indicatorStyle == SlidingTabLayout.INDICATOR_STYLE_CAPSULE) {
                    if (indicatorWidth > 0) {
                        // Capsule padding comes from the tab's own width before the slide, so the
                        // capsule stretches past indicatorWidth while sliding; e.g. a 100 px tab
                        // with indicatorWidth 40 gives 30 px on each side.
                        paddingLeft = paddingRight = (right - left - indicatorWidth) / 2f;
                    }
                }

                // Colors are requested by page position, so the child index is mapped back through
                // toTabIndex.
                int color = colorizer.getIndicatorColor(toTabIndex(currentPosition));

                // Interpolation happens only mid-swipe and when another child follows; at offset
                // 0, or on the last child, the indicator sits on the current child.
                if (positionOffset > 0f && currentPosition < (getChildCount() - 1)) {
                    int nextColor = colorizer.getIndicatorColor(toTabIndex(currentPosition + 1));
                    if (color != nextColor) {
                        // blendColors weights its first argument by the ratio, so at offset 0.25 a
                        // red channel of 200 in the next color and 100 in the current one gives
                        // 200 × 0.25 + 100 × 0.75 = 125.
                        color = blendColors(nextColor, color, positionOffset);
                    }

                    // Draw the selection partway between the tabs
                    View nextTitle = getChildAt(currentPosition + 1);
                    if (indicatorStyle != SlidingTabLayout.INDICATOR_STYLE_CAPSULE) {
                        // Both edges slide linearly; e.g. current 0 to 100, next 100 to 160 and
                        // offset 0.5 give 50 to 130.
                        left = (int) (positionOffset * nextTitle.getLeft() +
                                (1.0f - positionOffset) * left);
                        right = (int) (positionOffset * nextTitle.getRight() +
                                (1.0f - positionOffset) * right);
                    } else {
                        // Capsule mode moves the edges unevenly, the right edge by √offset and the
                        // left by offset², each times the mean of both widths. With widths 100 and
                        // 60 (watermark 80) at offset 0.25, right gains 40 and left gains 5, so
                        // the capsule stretches first and shrinks as the left edge catches up; at
                        // offset 1 both have moved 80.
                        int watermark = (nextTitle.getWidth() + selectedTitle.getWidth()) / 2;
                        left = (float) (left + Math.pow(positionOffset, 2) * watermark);
                        right = (float) (right + Math.sqrt(positionOffset) * watermark);
                    }

                    indicatorRight = right;
                }

                // Default-style padding uses the interpolated width, so the indicator keeps
                // indicatorWidth throughout the slide.
                if (indicatorStyle == SlidingTabLayout.INDICATOR_STYLE_DEFAULT) {
                    if (indicatorWidth > 0) {
                        paddingLeft = paddingRight = (right - left - indicatorWidth) / 2f;
                    }
                }

                indicatorPaint.setColor(color);

                // With a top offset the indicator is placed relative to the position the child reports
                if (indicatorTopOffset > 0) {
                    // The value the child colorizer returns for the selected child is used as a y
                    // coordinate in this strip, not as a color.
                    int indicatorPositionOffset = childColorizer.getColor(selectedTitle);

                    drawIndicator((int) (left + paddingLeft),
                            indicatorPositionOffset + indicatorTopOffset,
                            (int) (right - paddingRight),
                            (int) (indicatorPositionOffset + indicatorTopOffset + indicatorThickness),
                            color, canvas);
                } else if (indicatorGravity == Gravity.TOP) {
                    drawIndicator((int) (left + paddingLeft), 0, (int) (right - paddingRight),
                            (int) indicatorThickness, color, canvas);
                } else if (indicatorGravity == Gravity.CENTER_VERTICAL) {
                    // Centers the indicator vertically; e.g. height 48 and thickness 4 give top
                    // 22.
                    int top = (int) ((height - indicatorThickness) / 2);
                    drawIndicator((int) (left + paddingLeft), top, (int) (right - paddingRight),
                            (int) (top + indicatorThickness), color, canvas);
                } else {
                    // Any other gravity, including the default BOTTOM, lands here, and the
                    // indicator ends indicatorBottomOffset px above the bottom edge.
                    drawIndicator((int) (left + paddingLeft),
                            (int) (height - indicatorBottomOffset - indicatorThickness),
                            (int) (right - paddingRight),
                            height - indicatorBottomOffset, color, canvas);
                }
            }
        }

        // Border along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }

    /**
     * 指示器距离底部外边距
     */
    public void setIndicatorBottomOffset(int indicatorBottomOffset) {
        this.indicatorBottomOffset = indicatorBottomOffset;
        indicatorTopOffset = 0;
        childColorizer = null;
        invalidate();
    }

    public void setIndicatorTopOffset(int indicatorTopOffset, @NonNull SlidingTabLayout.ChildColorizer childColorizer) {
        this.indicatorTopOffset = indicatorTopOffset;
        this.childColorizer = childColorizer;
        indicatorBottomOffset = 0;
        invalidate();
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    // 设置Indicator的高度
    public void setIndicatorThickness(int indicatorThickness) {
        // Takes px, replacing the density-based default.
        this.indicatorThickness = indicatorThickness;
        invalidate();
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int withAlpha(int color, byte alpha) {
        // Keeps the RGB channels and replaces only alpha.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1},
     *              0.5 will give an even blend, 0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // Color.rgb makes the result opaque, and the channels are truncated rather than rounded.
        return Color.rgb((int) r, (int) g, (int) b);
    }

    public void setHasFiller(boolean hasFiller) {
        this.hasFiller = hasFiller;
    }

    private int toChildIndex(int position) {
        // With a filler, page 0 is child 1; toTabIndex undoes this shift.
        return hasFiller ? position + 1 : position;
    }

    private int toTabIndex(int childIndex) {
        return hasFiller ? childIndex - 1 : childIndex;
    }

    private static class DefaultColorizer implements SlidingTabLayout.IndicatorColorizer {
        private int[] colors;

        @Override
        public final int getIndicatorColor(final int position) {
            // Cycles through the colors; with two colors, positions 0, 2 and 4 get the first and
            // positions 1 and 3 the second.
            return colors[position % colors.length];
        }

        void setColors(@ColorInt int... colors) {
            this.colors = colors;
        }
    }

    private void drawIndicator(int left, int top, int right, int bottom,
                               @ColorInt int color, @NonNull Canvas canvas) {
        // The drawable is loaded once and mutated, so setting its color and corners does not
        // change other drawables from the same resource; the cast requires tab_indicator to
        // inflate as a GradientDrawable.
        if (indicatorDrawable == null) {
            indicatorDrawable = (GradientDrawable) getResources()
                    .getDrawable(R.drawable.tab_indicator).mutate();
        }
        // A negative radius leaves the corners from the resource; once set, a radius stays on the
        // mutated drawable for later draws.
        if (indicatorCornerRadius >= 0) {
            indicatorDrawable.setCornerRadius(indicatorCornerRadius);
        }
        indicatorDrawable.setBounds(left, top, right, bottom);
        indicatorDrawable.setColor(color);
        indicatorDrawable.draw(canvas);
    }

    public void setIndicatorGravity(int gravity) {
        // Masks off horizontal bits, e.g. TOP | LEFT becomes TOP.
        this.indicatorGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        invalidate();
    }

    public void setIndicatorCornerRadius(float radius) {
        this.indicatorCornerRadius = radius;
        invalidate();
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }
}
