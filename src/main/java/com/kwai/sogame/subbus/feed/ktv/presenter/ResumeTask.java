/*
 * Marks the presenter as prepared, then calls onPlaybackReady only when isReady returns true.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

class ResumeTask implements Runnable {
    final KtvBaseRecordPresenter presenter;

    ResumeTask(KtvBaseRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.prepared = true;
        if (presenter.isReady()) {
            presenter.onPlaybackReady();
        }
    }
}
