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
        // Only a refresh copies the null-response string to the clipboard. A failed load-more only
        // resets the loading state.
        if (refresh) {
            AppUtils.copyToClipboard(AppContext.getContext()
                    .getString(R.string.common_response_null));
        }
        presenter.onFollowsFailed(refresh);
    }
}
