/*
 * Presenter contract giving a lifecycle transformer, a handler for a selected TravelAlbum, and
 * inviting a user by uid with their UserProfile.
 */
package com.kwai.sogame.subbus.travel.callback;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface TravelPresenter {

    LifecycleTransformer lifecycleProvider();

    void onTravelSelected(TravelAlbum travel);

    void inviteUser(long uid, UserProfile profile);
}
