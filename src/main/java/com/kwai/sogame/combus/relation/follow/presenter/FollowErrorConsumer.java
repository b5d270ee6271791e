/*
 * Error subscriber for FollowPresenter.fetchFollows: it ignores the throwable and, if the view is
 * still held, reports the failure with the same refresh flag so the loading state is cleared.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

class FollowErrorConsumer implements io.reactivex.functions.Consumer {
    final FollowPresenter presenter;
    final boolean refresh;

    FollowErrorConsumer(FollowPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(Object t) throws Exception {
        handleError((Throwable) t);
    }

    public void handleError(Throwable error) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.onFollowsFailed(refresh);
        }
    }
}
