/*
 * Passes a fetched user profile to the album view's inviteUser, together with the id captured at
 * construction. Nothing happens once the weakly held view is gone.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.functions.Consumer;

class AlbumProfileConsumer implements Consumer<Object> {

    final TravelAlbumPresenter presenter;
    /**
     * TravelAlbumPresenter.loadProfile sets this to the same user id it fetches the profile for.
     */
    final long travelId;
    AlbumProfileConsumer(TravelAlbumPresenter presenter, long travelId) {
        this.presenter = presenter;
        this.travelId = travelId;
    }

    @Override
    public void accept(Object o) throws Exception {
        onProfileReceived(o);
    }

    public void onProfileReceived(Object consumer) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        UserProfile profile = (UserProfile)consumer;
        presenter.view.get().inviteUser(travelId, profile);
    }

}
