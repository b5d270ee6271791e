/*
 * When run, starts the enter reveal with the activity's current reveal fields. If expandReveal
 * does not start an animation, shows the content and fires both enter callbacks directly so
 * listeners still run.
 */
package com.kwai.sogame.combus.ui.base;

class CircularRevealRunnable implements Runnable {

    final CircularRevealActivity activity;

    CircularRevealRunnable(CircularRevealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.getRevealLayout().expandReveal(activity.revealX, activity.revealY, activity
                .revealRadius, activity.revealDuration)) {
            activity.getRevealLayout().setContentVisible(true);
            activity.onRevealStart(true);
            activity.onRevealEnd(true);
        }
    }
}
