/*
 * Reports source 4 as prepared and then as checked successfully, the same order the play callbacks
 * use.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

class LyricsReadyTask implements Runnable {
    final LyricsApplyTask task;

    LyricsReadyTask(LyricsApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.loader.presenter.onPrepared(4);
        task.loader.presenter.onSourceChecked(4, true);
    }
}
