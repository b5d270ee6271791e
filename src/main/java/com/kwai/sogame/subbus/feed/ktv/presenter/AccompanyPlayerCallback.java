/*
 * Forwards accompaniment-player events to KtvMvRecordPresenter as media type 2. On prepare it
 * resumes the player and reports it prepared and playable. On error it reports the source
 * unplayable.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

class AccompanyPlayerCallback extends KtvBaseRecordPresenter.EmptyVideoListener {
    private final KtvMvRecordPresenter presenter;

    AccompanyPlayerCallback(KtvMvRecordPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onPrepared() {
        presenter.accompanyPlayer.getPresenter().resume();
        presenter.onPrepared(2);
        presenter.onSourceChecked(2, true);
    }

    @Override
    public void onError() {
        super.onError();
        presenter.onSourceChecked(2, false);
    }
}
