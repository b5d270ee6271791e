/*
 * Success consumer for BasePresenter.loadProfile: it casts the emission to UserProfile and hands
 * it to the view's onProfileLoaded if the view is still referenced.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.functions.Consumer;

class ProfileLoadConsumer implements Consumer {

    final BasePresenter presenter;

    ProfileLoadConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleProfile((UserProfile) o);
    }

    public void handleProfile(UserProfile profile) throws Exception {
        // The view may have been collected while the request ran on the io scheduler.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().onProfileLoaded(profile);
    }
}
