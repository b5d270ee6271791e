/*
 * Runs the presenter's progress loop on the main thread. Each message 0 schedules the next one
 * after updateIntervalMs and then calls onProgressUpdate, but only while the presenter is ready,
 * so the loop ends by itself once isReady turns false.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlaybackHandler extends Handler {
    final KtvBaseRecordPresenter presenter;

    PlaybackHandler(KtvBaseRecordPresenter presenter, Looper mainLooper) {
        super(mainLooper);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (presenter.isReady()) {
            presenter.updateHandler.removeMessages(0);
            presenter.updateHandler.sendEmptyMessageDelayed(0, presenter.updateIntervalMs);
            presenter.onProgressUpdate();
        }
    }
}
