/*
 * Success consumer for a profile fetch: passes the profile to the presenter's view if the view
 * still exists.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

import io.reactivex.functions.Consumer;

class ProfileLoadedConsumer implements Consumer<UserProfile> {

    final BaseMultiGameUserPresenter presenter;

    ProfileLoadedConsumer(BaseMultiGameUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UserProfile userProfile) throws Exception {
        notifyProfileLoaded(userProfile);
    }

    public void notifyProfileLoaded(UserProfile userProfile) {
        // The view may have been collected since the request started, so it is checked again here
        // on the main thread.
        if ((presenter.viewRef == null) || (presenter.viewRef.get() == null)) {
            return;
        }

        presenter.viewRef.get().onProfileLoaded(userProfile);
    }
}
