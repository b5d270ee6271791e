/*
 * Handles a failed profile load by logging the message under the MyGloryPresenter tag, then
 * clearing the profile on the view.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.functions.Consumer;

class ProfileErrorConsumer implements Consumer<Throwable> {
    final MyGloryPresenter presenter;

    ProfileErrorConsumer(MyGloryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        onError(t);
    }

    public void onError(Throwable t) throws Exception {
        Logger.e("MyGloryPresenter", t.getMessage());
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            // A null profile is how the view is told the lookup failed.
            presenter.viewRef.get().showProfile((ProfileCore) null);
        }
    }
}
