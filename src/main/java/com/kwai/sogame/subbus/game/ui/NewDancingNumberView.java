/*
 * Draws a number plus a unit label, centred across the view, and can animate the number from a
 * start value to an end value. dance drives an ObjectAnimator on the "number" property, which
 * calls setNumber on each frame. Non-instant mode redraws only on some frames and shows a random
 * nearby value, which gives a flickering count. The sizes, colours and unit text are read from app
 * resources when the view is built. onLayout caches the view size that onDraw centres on.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

import java.util.Random;

public class NewDancingNumberView extends View {

    private String text = "0";
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Field initialisers read the application context, so resources come from the app and not from
     * the constructor's context.
     */
    private int textColor = AppContext.getContext().getResources().getColor(R.color.color5);
    private int textSize = DisplayUtils.dp2px(AppContext.getContext(), 40);
    private int digitWidth = DisplayUtils.dp2px(AppContext.getContext(), 21.33f);
    private String unitText = AppContext.getContext().getResources().getString(R.string.pair);
    private int unitColor = textColor;
    private int unitTextSize = DisplayUtils.dp2px(AppContext.getContext(), 12);
    private int unitSpacing = DisplayUtils.dp2px(AppContext.getContext(), 7.5f);
    private int unitOffset = DisplayUtils.dp2px(AppContext.getContext(), 1.5f);
    private int padding = DisplayUtils.dp2px(AppContext.getContext(), 12f);
    private Typeface typeface;
    private int duration;
    private ObjectAnimator animator;

    public NewDancingNumberView(Context context) {
        super(context);
        init();
    }

    public NewDancingNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewDancingNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this, and the null checks make repeated calls harmless.
     */
    private void init() {
        if (paint == null)
            paint = new Paint();
        if (typeface == null)
            typeface = AppUtils.getDinMediumTypeface(getContext());
    }

    /**
     * onDraw uses these cached sizes, so anything drawn before the first layout is positioned
     * against a width and height of 0.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    private boolean instant;

    /**
     * Duration comes from setDuration and is 0 if it was never set. A zero duration makes the
     * animator jump to the end value. The flag is stored before start so the first frame already
     * sees the chosen mode.
     */
    public void dance(int start, final int end, boolean instant) {
        this.instant = instant;
        // animates the "number" property through setNumber
        animator = ObjectAnimator.ofInt(this, "number", start, end);
        animator.setDuration(duration);
        animator.start();
    }

    private Random random;

    /**
     * In instant mode every frame shows the exact value. Otherwise nextInt(20) lets about 1 frame
     * in 20 redraw, and the shown value is the number plus an offset in -50..49; for example 300
     * can show as 273.
     */
    public void setNumber(int number) {
        if (instant) {
            text = String.valueOf(number);
            invalidate();
            return;
        }
        if (random == null)
            random = new Random();
        int i = random.nextInt(20);
        if (i == 0) {
            int j = random.nextInt(100) - 50;
            text = String.valueOf(number + j);
            invalidate();
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The text width is estimated as digits times a fixed digit width plus spacing and padding,
     * not measured. For example, with digitWidth 64, unitSpacing 22 and padding 36 px, "120" gives
     * 192+22+36=250. On a 400 px view, x = 200-125 = 75, and the unit starts at 75+192+22 = 289.
     * Both strings use the view's bottom edge as baseline, and the unit is raised by unitOffset.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (typeface != null)
            paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        if (!TextUtils.isEmpty(text)) {
            int textLength = text.length();
            int textWidth = textLength * digitWidth + unitSpacing + padding;
            int x = viewWidth / 2 - textWidth / 2;
            canvas.drawText(text, x, viewHeight, paint);
            // The typeface is cleared so the unit label uses the default font. The next onDraw
            // sets the number typeface again.
            paint.setTypeface(null);
            paint.setTextSize(unitTextSize);
            paint.setColor(unitColor);
            paint.setAntiAlias(true);
            x += textLength * digitWidth + unitSpacing;
            canvas.drawText(unitText, x, viewHeight - unitOffset, paint);
        }
    }
}
