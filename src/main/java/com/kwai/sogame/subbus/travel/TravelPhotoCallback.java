package com.kwai.sogame.subbus.travel;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;

/**
 * Listener for travel album items: a photo opened with its sender's profile, and a profile that an
 * item needs (the host loads it and hands it back to the adapter).
 */
public interface TravelPhotoCallback {
    void onPhotoLoaded(TravelPhotoData photoData, UserProfile senderProfile);

    void onReqProfile(long uid);
}
