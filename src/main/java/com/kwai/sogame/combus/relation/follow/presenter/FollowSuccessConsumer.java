/*
 * Final main-thread step for a fan page that went through profile loading: it records the page's
 * next offset so that hasMore and loadMore see it, then reports the page with its built rows.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.relation.follow.data.FanPage;

class FollowSuccessConsumer implements io.reactivex.functions.Consumer {
    final FollowPresenter presenter;
    final boolean refresh;

    FollowSuccessConsumer(FollowPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(Object t) throws Exception {
        handleFollows((FanPage) t);
    }

    public void handleFollows(FanPage follows) throws Exception {
        if (!this.presenter.isViewAttached()) {
            return;
        }
        // FollowProfileSource only emits a non-null page, so no null check is made here.
        this.presenter.cursor = follows.getNextOffset();
        presenter.onFollowsLoaded(refresh, follows);
    }
}
