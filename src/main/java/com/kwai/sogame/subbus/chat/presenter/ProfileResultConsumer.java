/*
 * Shows a loaded profile by calling showProfile on the main thread while the view is alive.
 * ProfileSource2 emits only a non-null profile, so a missing profile leaves the page without a
 * name or avatar.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.functions.Consumer;

class ProfileResultConsumer implements Consumer<ProfileCore> {

    final CallInvitePresenter presenter;

    ProfileResultConsumer(CallInvitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ProfileCore profileCore) throws Exception {
        onProfileLoaded(profileCore);
    }

    public void onProfileLoaded(ProfileCore profileCore) throws Exception {
        if (presenter.isViewAlive()) {
            presenter.viewRef.get().showProfile(profileCore);
        }
    }
}
