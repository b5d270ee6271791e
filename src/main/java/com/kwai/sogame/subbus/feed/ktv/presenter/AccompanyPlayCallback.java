/*
 * Video listener for the secondary player. Once that player is prepared, it starts the player and
 * reports source 2 as prepared and checked. On error it reports source 2 as failed, and when
 * playback completes it pauses the presenter.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

class AccompanyPlayCallback extends KtvBaseRecordPresenter.EmptyVideoListener {
    final KtvSongRecordPresenter presenter;

    AccompanyPlayCallback(KtvSongRecordPresenter presenter) {
        // EmptyVideoListener is an inner class of KtvBaseRecordPresenter, so its constructor has
        // to be bound to the presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onPrepared() {
        presenter.secondaryVideo.start();
        presenter.onPrepared(2);
        presenter.onSourceChecked(2, true);
    }

    @Override
    public void onError() {
        presenter.onSourceChecked(2, false);
    }

    @Override
    public void onCompletion() {
        presenter.onPause();
    }
}
