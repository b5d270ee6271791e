/*
 * Predicts how far a fling travels for a given velocity, using an exponential deceleration model
 * built from the platform scroll friction and a coefficient derived from screen density.
 */
package com.kwai.sogame.combus.ui.overscroll;

import android.view.ViewConfiguration;

import com.kwai.chat.components.clogic.app.AppContextHolder;

class ScrollPhysics {

    final OverScrollViewLayout overScrollLayout;

    private float scrollFriction;
    private float physicalCoefficient;
    private float decelerationRate;

    ScrollPhysics(OverScrollViewLayout overScrollLayout) {
        this.overScrollLayout = overScrollLayout;
        decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
        physicalCoefficient = 1.0f;
        scrollFriction = ViewConfiguration.getScrollFriction();
        // In the layout editor the coefficient stays 1.0 instead of being read from the app's
        // display metrics.
        if (!overScrollLayout.isInEditMode()) {
            // gravity (in/s^2) * pixels per inch * 0.84
            physicalCoefficient = 386.0878f * (AppContextHolder.getAppContext().getResources().getDisplayMetrics().density * 160.0f) *
                    0.84f;
        }
    }

    private double getLogDistance(int velocity) {
        return Math.log(0.35f * Math.abs(velocity) / (scrollFriction * physicalCoefficient));
    }

    /**
     * The result is friction*coef*(0.35|v|/(friction*coef))^(rate/(rate-1)), and the exponent is
     * about 1.74, so distance grows faster than speed. Sign is ignored, and velocity 0 gives
     * log(0) = -infinity, so the distance is 0.
     */
    final double getFlingDistance(int velocity) {
        double l = getLogDistance(velocity);
        return scrollFriction * physicalCoefficient * Math.exp(decelerationRate / (decelerationRate - 1.0d) * l);
    }
}
