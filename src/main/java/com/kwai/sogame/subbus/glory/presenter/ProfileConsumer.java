/*
 * Main-thread success handler for MyGloryPresenter.loadProfile: it casts the emitted value to
 * ProfileCore and passes it to showProfile while the view is reachable; a value of another type
 * throws ClassCastException in accept.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.functions.Consumer;

class ProfileConsumer implements Consumer {
    final MyGloryPresenter presenter;

    ProfileConsumer(MyGloryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        onProfileLoaded((ProfileCore) obj);
    }

    public void onProfileLoaded(ProfileCore profile) throws Exception {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showProfile(profile);
        }
    }
}
