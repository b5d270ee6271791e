/*
 * Draws a selection indicator for a row of child tab views, plus a full-width bottom stroke.
 * onDraw is driven by selectedIndex and indicatorOffset, a 0–1 fraction toward the next tab. From
 * these it interpolates the indicator's edges and blends its color between the two tabs' colors,
 * taken from a custom TabColorProvider or a single-color default. In width mode 1 the two edges
 * move at different rates, and any other mode moves them linearly. Modes 0 and 1 can also centre a
 * bar of fixed width inside the span.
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
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.sogame.R;

class TabIndicatorStrip extends LinearLayout {

    private TabColorProvider colorProvider;
    private TabIndexResolver tabIndexResolver;
    private final int baseColor;
    private final Paint indicatorPaint;
    private final DefaultTabColors colorArray;
    private final Paint bottomStrokePaint;
    private final int bottomStrokeHeight;
    private int selectedIndex;
    private boolean hasLeadingTab;
    private float indicatorOffset;
    private int indicatorTopOffset;
    private int bottomPadding;
    private GradientDrawable indicatorDrawable;
    private float indicatorThickness;
    private float indicatorRight;
    private int indicatorWidthMode = 0;
    private int fixedIndicatorWidth;

    TabIndicatorStrip(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // A ViewGroup skips onDraw by default; without this line neither the indicator nor the
        // stroke would be drawn.
        setWillNotDraw(false);
        final float density = getResources().getDisplayMetrics().density;
        TypedValue attrValues = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, attrValues, true);
        // Alpha 0x26 is 38 of 255, about 15% opacity over the theme foreground color; the bottom
        // stroke uses it.
        baseColor = withAlpha(attrValues.data, (byte) 0x26); //colorForeground with alpha 0x26
        colorArray = new DefaultTabColors();
        colorArray.setColors(0xFF33B5E5);
        // This evaluates to 0, so the stroke rectangle drawn at the end of onDraw has zero height.
        bottomStrokeHeight = (int) (0 * density);

        bottomStrokePaint = new Paint();
        bottomStrokePaint.setColor(baseColor);

        // The indicator is 1.33 dp thick, for example about 4 px at density 3.
        indicatorThickness = 1.33f * density;
        indicatorPaint = new Paint();
    }

    TabIndicatorStrip(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final TabColorProvider tabColorProvider = colorProvider != null ? colorProvider : colorArray;
        if (childCount > 0) {
            // getChildAt returns null for an index outside the children, which this check covers.
            View selectedChild = getChildAt(selectedIndex);
            if (selectedChild != null) {
                float left = selectedChild.getLeft();
                float right = selectedChild.getRight();
                float alignLeftOffset = 0.0f;
                // In mode 1 the centring margin comes from the selected tab before any
                // interpolation; a 200 px tab with fixed width 60 leaves 70 px on each side.
                if (indicatorWidthMode == 1 && fixedIndicatorWidth > 0) {
                    alignLeftOffset = (right - left - fixedIndicatorWidth) / 2.0f;
                }

                int color = tabColorProvider.getColorAt(adjustForLeadingTab(selectedIndex));
                // Interpolation runs only while sliding partway toward a tab that actually exists
                // after the selected one.
                if (indicatorOffset > 0.0f && selectedIndex < (getChildCount() - 1)) {
                    int nextColor = tabColorProvider.getColorAt(adjustForLeadingTab(selectedIndex + 1));
                    if (color != nextColor) {
                        color = blendColors(nextColor, color, indicatorOffset);
                    }

                    View nextChild = getChildAt(selectedIndex + 1);
                    if (indicatorWidthMode != 1) {
                        // This is linear interpolation; for example, offset 0.25 between left
                        // edges 0 and 200 gives 50.
                        left = (int) (indicatorOffset * nextChild.getLeft() + (1.0f - indicatorOffset) * left);
                        right = (int) (indicatorOffset * nextChild.getRight() + (1.0f - indicatorOffset) * right);
                    } else {
                        // The right edge advances by sqrt(offset) and the left by offset squared,
                        // both times the average width, so the bar stretches first and then
                        // catches up. At offset 0.25 with width 200, right moves 100 and left
                        // 12.5.
                        int baseWidth = (nextChild.getWidth() + selectedChild.getWidth()) / 2;
                        double logLeft = Math.pow(indicatorOffset, 2);
                        right = (float) (right + Math.sqrt(indicatorOffset) * baseWidth);
                        left = (float) (left + logLeft * baseWidth);
                    }
                    indicatorRight = right;
                }

                // In mode 0 the margin is taken from the already interpolated span, so the
                // fixed-width bar stays centred while it slides.
                if (indicatorWidthMode == 0 && fixedIndicatorWidth > 0) {
                    alignLeftOffset = (right - left - fixedIndicatorWidth) / 2.0f;
                }

                indicatorPaint.setColor(color);
                // A positive top offset positions the bar from the resolver's value, so a
                // tabIndexResolver must be set on this path; otherwise the bar sits just above
                // bottomPadding.
                if (indicatorTopOffset > 0) {
                    int tabPosition = tabIndexResolver.getTabIndex(selectedChild);
                    drawIndicator((int) (left + alignLeftOffset), tabPosition + indicatorTopOffset,
                            (int) (right - alignLeftOffset), (int) (tabPosition + indicatorTopOffset + indicatorThickness), color, canvas);
                } else {
                    drawIndicator((int) (left + alignLeftOffset), (int) (height - bottomPadding - indicatorThickness),
                            (int) (right - alignLeftOffset), height - bottomPadding, color, canvas);
                }
            }
        }

        canvas.drawRect(0, height - bottomStrokeHeight, getWidth(), height, bottomStrokePaint);

    }

    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * A ratio of 1 yields color1 and 0 yields color2; for example, red 255 and 0 at ratio 0.25
     * give 63. Alpha is dropped and the result is opaque.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1.0f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * With a leading tab, child positions shift down by one before the color lookup.
     */
    private int adjustForLeadingTab(int index) {
        return hasLeadingTab ? index - 1 : index;
    }

    private void drawIndicator(int left, int top, int right, int bottom, @ColorInt int color, @NonNull Canvas canvas) {
        // The drawable is loaded once and mutated, so setColor changes only this copy and not the
        // shared resource state.
        if (indicatorDrawable == null) {
            indicatorDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.tab_indicator).mutate();
        }
        indicatorDrawable.setBounds(left, top, right, bottom);
        indicatorDrawable.setColor(color);
        indicatorDrawable.draw(canvas);
    }
}
