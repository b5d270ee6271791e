package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

/**
 * Error path of the profile stage.
 */
class FollowToastErrorConsumer implements io.reactivex.functions.Consumer {
    final FollowPresenter presenter;
    final boolean refresh;

    FollowToastErrorConsumer(FollowPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(Object t) throws Exception {
        handleToastError((Throwable) t);
    }

    public void handleToastError(Throwable error) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        // Only a failed load-more (refresh is true for it, see FollowPresenter.loadMore) shows the
        // null-response string as a toast. A failed refresh only resets the loading state.
        if (refresh) {
            AppUtils.showToast(R.string.common_response_null);
        }
        presenter.onFollowsFailed(refresh);
    }
}
