/*
 * One countdown tick for SplashAdFragment: it counts another second, then either skips the ad or
 * shows the seconds left and schedules itself again.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.sogame.R;

class SplashCountdownTask implements Runnable {
    final SplashAdFragment fragment;

    SplashCountdownTask(SplashAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.elapsedSeconds++;
        // With a countdown of 3 the label shows 2, then 1, and the third tick skips. A countdown
        // of 0 or less skips on the first tick.
        long timeLeftInSeconds = fragment.countdown - fragment.elapsedSeconds;
        if (timeLeftInSeconds <= 0) {
            fragment.skipAd();
        } else {
            fragment.skipView.setText(fragment.getString(R.string.skip_ad_count_down, timeLeftInSeconds));
            fragment.postDelayedSafely(fragment.countdownRunnable, 995);
        }
    }
}
