/*
 * Turns the countdown phases into playback steps. The first phase end starts both players, the
 * second starts recording unless it is already running, and the third does nothing.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvCntDownDoudou;

class SeekbarCountDownListener implements KtvCntDownDoudou.CountDownListener {
    final KtvSongRecordPresenter presenter;

    SeekbarCountDownListener(KtvSongRecordPresenter ktvRecordPresenter) {
        this.presenter = ktvRecordPresenter;
    }

    @Override
    public void onFirstEnd() {
        presenter.primaryVideo.start();
        presenter.secondaryVideo.start();
    }

    @Override
    public void onSecondEnd() {
        if (!presenter.isStarted()) {
            presenter.start();
        }
    }

    @Override
    public void onThirdEnd() {

    }
}
