/*
 * Callback for album items: a tapped photo together with a profile, and a request to load a
 * profile by uid.
 */
package com.kwai.sogame.subbus.travel;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;

public interface TravelAlbumItemListener {
    void onClickItem(TravelPhotoData item, Profile profile);

    void onReqProfile(long uid);
}
