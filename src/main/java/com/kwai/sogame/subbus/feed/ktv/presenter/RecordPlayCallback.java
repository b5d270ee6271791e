/*
 * Video listener for the primary player. Once that player is prepared, it starts the player and
 * reports source 1 as prepared and checked. On error it reports source 1 as failed.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

class RecordPlayCallback extends KtvBaseRecordPresenter.EmptyVideoListener {
    final KtvSongRecordPresenter presenter;

    RecordPlayCallback(KtvSongRecordPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onPrepared() {
        presenter.primaryVideo.start();
        presenter.onPrepared(1);
        presenter.onSourceChecked(1, true);
    }

    @Override
    public void onError() {
        presenter.onSourceChecked(1, false);
    }
}
