/*
 * Centered circular progress spinner built from a CircleShadowView that hosts a
 * MaterialProgressDrawable. A caller drives it in order: onPull repeatedly while dragging, with
 * fraction rising toward and past 1, then onPullReset or startRefresh to spin, and finally
 * stopRefresh to hide it. hasStarted marks a pull in progress, so the starting alpha is applied
 * once per gesture.
 */
package com.kwai.sogame.combus.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.chat.components.commonview.myswiperefresh.view.CircleShadowView;
import com.kwai.chat.components.commonview.myswiperefresh.view.MaterialProgressDrawable;

/**
 * app全局loading view
 */

public class MDGlobalLoadingView extends FrameLayout {

    /**
     * Set by the first onPull and cleared only by onPullReset.
     */
    private boolean hasStarted = false;

    private CircleShadowView circleView;
    private MaterialProgressDrawable progressDrawable;

    public MDGlobalLoadingView(Context context) {
        this(context, null);
    }

    public MDGlobalLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MDGlobalLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
    }


    private void init() {
        // Light grey circle; it stays GONE until a pull or a refresh shows it.
        circleView = new CircleShadowView(getContext(), 0xfffafafa, 20f);
        progressDrawable = new MaterialProgressDrawable(getContext(), this);
        progressDrawable.setBackgroundColor(0xfffafafa);
        circleView.setImageDrawable(progressDrawable);
        circleView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        circleView.setLayoutParams(params);
        addView(circleView);
    }

    public void setGravity(int gravity){
        LayoutParams layoutParams = (LayoutParams) circleView.getLayoutParams();
        // The existing params are mutated in place without requesting layout, so the new gravity
        // applies on the next layout pass.
        layoutParams.gravity = gravity;
    }

    public void setRefreshing(final boolean refreshing) {
        // Only toggles the drawable's arrow; it neither starts nor stops the spinning.
        progressDrawable.showArrow(refreshing);
    }

    public void onPull(float fraction, float dragDistance, float scrollDistance) {
        if (!hasStarted) {
            hasStarted = true;
            // Base alpha 0x4C, that is 76 of 255, at the start of each gesture.
            progressDrawable.setAlpha(0x4C);
        }

        if (circleView.getVisibility() != VISIBLE ) {
            circleView.setVisibility(VISIBLE);
        }

        // Scale follows fraction and is capped at 1 once the pull passes fraction 1.
        if (fraction >= 1f) {
            ViewCompat.setScaleX(circleView, 1.0f);
            ViewCompat.setScaleY(circleView, 1.0f);
        } else {
            ViewCompat.setScaleX(circleView, fraction);
            ViewCompat.setScaleY(circleView, fraction);
        }

        if (fraction <= 1f) {
            // Alpha ramps linearly from 76 at fraction 0 to 255 at fraction 1; for example, 0.5
            // gives 0.5*179+76 = 165. Beyond 1, the last value stays.
            progressDrawable.setAlpha((int) (fraction * (0xFF - 0x4C) + 0x4C));
        }

        // strokeStart is 0 up to fraction 0.4 and reaches 1 at fraction 1. Fraction 0.7 gives
        // 0.3*5/3 = 0.5, so the arc end trims to 0.4, the arrow is at half scale and the rotation
        // is (-0.25+0.2)*0.5 = -0.025. At fraction 1 these are 0.8, 1 and 0.075.
        float strokeStart = ((float) Math.max(fraction - .4, 0)) * 5 / 3;
        progressDrawable.setStartEndTrim(0f, Math.min(0.8f, strokeStart * 0.8f));
        progressDrawable.setArrowScale(Math.min(1f, strokeStart));
        float rotation = (-0.25f + .4f * strokeStart) * .5f;
        progressDrawable.setProgressRotation(rotation);
    }

    public void onPullReset(float fraction, float dragDistance, float scrollDistance) {
        // Clearing the flag makes the next onPull reseed the base alpha.
        hasStarted = false;

        if (fraction >= 1f) {
            ViewCompat.setScaleX(circleView, 1.0f);
            ViewCompat.setScaleY(circleView, 1.0f);
        } else {
            ViewCompat.setScaleX(circleView, fraction);
            ViewCompat.setScaleY(circleView, fraction);
        }
    }

    public void startRefresh(float dragDistance, float scrollDistance) {
        circleView.setVisibility(View.VISIBLE);

        // Any fading from the pull is undone, so the spinner shows at full opacity and size.
        circleView.getBackground().setAlpha(0xFF);
        progressDrawable.setAlpha(0xFF);
        ViewCompat.setScaleX(circleView, 1.0f);
        ViewCompat.setScaleY(circleView, 1.0f);

        progressDrawable.setArrowScale(1f);
        progressDrawable.start();
    }

    public void stopRefresh() {
        circleView.clearAnimation();
        progressDrawable.stop();
        circleView.setVisibility(View.GONE);
        // Make sure the progress view is fully visible
        circleView.getBackground().setAlpha(0xFF);
        progressDrawable.setAlpha(0xFF);

        // Scale 0 makes the next onPull grow the circle from nothing, while alpha is already full
        // for the next startRefresh.
        ViewCompat.setScaleX(circleView, 0f);
        ViewCompat.setScaleY(circleView, 0f);
        ViewCompat.setAlpha(circleView, 1f);
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }
}
