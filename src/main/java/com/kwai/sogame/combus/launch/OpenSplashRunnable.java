/*
 * Runnable that asks the activity to show the fragment registered under SplashFragment's simple
 * class name.
 */
package com.kwai.sogame.combus.launch;

class OpenSplashRunnable implements Runnable {
    final SogameMainActivity activity;

    OpenSplashRunnable(SogameMainActivity host) {
        activity = host;
    }

    @Override
    public void run() {
        activity.showFragment(SplashFragment.class.getSimpleName());
    }
}
