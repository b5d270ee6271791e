/*
 * Callback for an album screen: it receives fetched album pages and user profiles, and supplies
 * the Rx lifecycle transformer for its requests.
 */
package com.kwai.sogame.subbus.travel.bridge;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.subbus.travel.data.TravelAlbumData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ITravelAlbumBridge {
    LifecycleTransformer bindUntilEvent();

    void onFetchAlbum(TravelAlbumData data);

    void onFetchProfile(long uid, Profile profile);
}
