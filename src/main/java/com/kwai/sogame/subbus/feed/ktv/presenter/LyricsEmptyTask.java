/*
 * Runs on updateHandler when the lyrics file produced no lines, and reports source 4 as failed.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

class LyricsEmptyTask implements Runnable {
    final LyricsLoader loader;

    LyricsEmptyTask(LyricsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.presenter.onSourceChecked(4, false);
    }
}
