/*
 * Advances the splash ad's elapsed seconds on each run and finishes the ad once no seconds remain.
 * Otherwise it shows the remaining count on the skip button and reschedules itself.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.sogame.R;

class SplashCountdownRunnable implements Runnable {
    final SplashAdFragment fragment;

    SplashCountdownRunnable(SplashAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.elapsedSeconds++;
        // For example, with totalSeconds 3 the ticks show 2, then 1, and the third tick reaches 0
        // and finishes the ad without rescheduling.
        long count = fragment.totalSeconds - fragment.elapsedSeconds;
        if (count <= 0) {
            fragment.finishAd();
            return;
        }
        fragment.skipButton.setText(fragment.getString(R.string.skip_ad_count_down, count));
        fragment.runDelayed(fragment.countdownRunnable, 995);
    }
}
