/*
 * Forwards origin-audio player events to KtvMvRecordPresenter as media type 1. On prepare it
 * resumes that player and reports it prepared and playable. On error it reports the source
 * unplayable.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

class OriginPlayerCallback extends KtvBaseRecordPresenter.EmptyVideoListener {
    private final KtvMvRecordPresenter presenter;

    OriginPlayerCallback(KtvMvRecordPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onPrepared() {
        presenter.originPlayer.getPresenter().resume();
        presenter.onPrepared(1);
        presenter.onSourceChecked(1, true);
    }

    @Override
    public void onError() {
        super.onError();
        presenter.onSourceChecked(1, false);
    }
}
