/*
 * Draws four dots placed around the centre of a square at 45, 135, 225 and 315 degrees, with
 * staggered delays so they animate one after another. createChildren builds the dots.
 * onBoundsChange gives each dot the square's top-left corner and a point one pixel past the
 * square's centre, and sets its pivot at its rect's bottom-right. drawChildren rotates the canvas
 * once per dot before drawing it.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.animation.LinearInterpolator;

public class FadingCircleSpinner extends CompositeSpinnerDrawable {
    /**
     * When true, onBoundsChange shrinks the square to side divided by the square root of 2, so a
     * copy turned 45 degrees still fits inside the original.
     */
    private boolean useRotatedBounds = false;

    @Override
    public SpinnerDrawable[] createChildren() {
        FadingCircleDot[] dots = new FadingCircleDot[4];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new FadingCircleDot();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API N and later the delays are 0, 300, 600 and 900; on older versions the
                // same spacing is shifted by -1200, giving -1200, -900, -600 and -300.
                dots[i].setDelay(i * 300);
            } else {
                dots[i].setDelay(i * 300 - 1200);
            }
        }
        return dots;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        Rect rect = getSquareBounds(bounds);
        int length = Math.min(rect.width(), rect.height());
        if (useRotatedBounds) {
            // Integer maths. For a 100 by 100 square at the origin, 100*100/2 is 5000 and its root
            // 70.7 truncates to 70. That gives dx = dy = 15 and a rect of (15,15)-(85,85).
            length = (int) Math.sqrt(length * length / 2);
            int dx = (rect.width() - length) / 2;
            int dy = (rect.height() - length) / 2;
            rect = new Rect(rect.left + dx, rect.top + dy, rect.right - dx, rect.bottom - dy);
        }

        // For a 100-pixel square at the origin, childLeft and childTop are both 51.
        int childLeft = rect.left + length / 2 + 1;
        int childTop = rect.top + length / 2 + 1;
        for (int i = 0; i < getChildCount(); i++) {
            SpinnerDrawable child = getChild(i);
            child.setPosition(rect.left, rect.top, childLeft, childTop);
            child.setPivotX(child.getRect().right);
            child.setPivotY(child.getRect().bottom);
        }
    }

    @Override
    public void drawChildren(Canvas canvas) {
        Rect rect = getSquareBounds(getBounds());
        for (int i = 0; i < getChildCount(); i++) {
            int saveCount = canvas.save();
            // Angles are 45, 135, 225 and 315. Restoring after each dot keeps them from adding up;
            // without it the second dot would turn 45+135 = 180.
            canvas.rotate(45 + 90 * i, rect.centerX(), rect.centerY());
            getChild(i).draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    private class FadingCircleDot extends AnimatedSprite {
        FadingCircleDot() {
            // initial state
            setAlpha(0);
            // These start values match the first entry of the first two value arrays below, so a
            // dot shows nothing before its animation begins.
            setRotation(-180);
        }

        @Override
        public ValueAnimator createAnimator() {
            // The six fractions pair with each six-value array: the first goes 0 to 255 and back
            // to 0, the second goes -180 to 0, and the third goes 0 to 180 near the end.
            float[] fractions = new float[]{0, 0.1f, 0.25f, 0.75f, 0.9f, 1f};
            return new com.kwai.chat.components.commonview.spinkit.d(this)
                    .a(fractions,
                            new Integer[]{0, 0, 255, 255, 0, 0})
                    .b(fractions,
                            new Integer[]{-180, -180, 0, 0, 0, 0})
                    .c(fractions,
                            new Integer[]{0, 0, 0, 0, 180, 180})
                    .a(2400L)
                    .a(new LinearInterpolator())
                    .a();
        }
    }
}
