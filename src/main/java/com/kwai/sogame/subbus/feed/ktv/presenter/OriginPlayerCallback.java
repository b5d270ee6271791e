package com.kwai.sogame.subbus.feed.ktv.presenter;

class OriginPlayerCallback extends KtvBaseRecordPresenter.EmptyVideoListener {
    private final KtvMvRecordPresenter presenter;

    OriginPlayerCallback(KtvMvRecordPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * Media type 1. Resuming counts as prepared and as a passed check, while pausing counts as a
     * failed check.
     */
    @Override
    public void onVideoResume() {
        presenter.originPlayer.getPresenter().play();
        presenter.onPrepared(1);
        presenter.onSourceChecked(1, true);
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        presenter.onSourceChecked(1, false);
    }
}
