/*
 * Drives KtvMvRecordPresenter from the main video player, which is media type 3, and keeps the two
 * audio players aligned with it. After each seek settles, the main player's position becomes the
 * shared start point. It feeds lastSeekPosition, the cursor and ktvInfo's start time, and during a
 * take it also sets recordStartTs.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.chat.components.log.Logger;

class MainPlayerCallback extends KtvBaseRecordPresenter.EmptyVideoListener {
    private final KtvMvRecordPresenter presenter;

    MainPlayerCallback(KtvMvRecordPresenter presenter) {
        // EmptyVideoListener is an inner class of the base presenter, so the presenter is passed
        // in as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onPrepared() {
        presenter.mainPlayer.getPresenter().resume();
        presenter.onPrepared(3);
        presenter.onSourceChecked(3, true);
    }

    @Override
    public void onSeekComplete() {
        presenter.lastSeekPosition = presenter.mainPlayer.getPresenter().getCurrentPosition();
        Logger.d("KtvMvRecordPresenter", "onSeekCompletion:" + presenter.lastSeekPosition + " " + presenter.seekbar.xForTime(presenter.lastSeekPosition));
        if (!presenter.isOriginalStage) {
            presenter.recordStartTs = presenter.lastSeekPosition;
        }
        presenter.originPlayer.getPresenter().seekTo(presenter.mainPlayer.getPresenter().getCurrentPosition());
        presenter.accompanyPlayer.getPresenter().seekTo(presenter.mainPlayer.getPresenter().getCurrentPosition());
        presenter.updateCursor(presenter.seekbar.xForTime(presenter.lastSeekPosition));
        presenter.ktvInfo.setStartTime(presenter.lastSeekPosition);
    }

    @Override
    public void onError() {
        super.onError();
        presenter.onSourceChecked(3, false);
    }
}
