package com.kwai.sogame.subbus.travel;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;

/**
 * Listener for travel photo events. Deletion passes only the photo id, never a TravelPhotoData.
 */
public interface TravelPhotoCallback {
    void onPhotoLoaded(TravelPhotoData photoData, UserProfile senderProfile);

    void onPhotoDeleted(long photoId);
}
