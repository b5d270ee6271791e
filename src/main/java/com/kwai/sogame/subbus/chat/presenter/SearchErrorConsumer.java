/*
 * Handles a failed image search from ChatSearchPresenter.search by clearing the view's list while
 * the view is still alive; accept casts the error to Throwable for onSearchError.
 */
package com.kwai.sogame.subbus.chat.presenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SearchErrorConsumer implements Consumer {
    final ChatSearchPresenter presenter;

    SearchErrorConsumer(ChatSearchPresenter presenter) {
        this.presenter = presenter;
    }

    public void onSearchError(@NonNull Throwable error) throws Exception {
        if (this.presenter.viewRef != null && this.presenter.viewRef.get() != null) {
            this.presenter.viewRef.get().clearList();
        }
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        this.onSearchError((Throwable) o);
    }
}
