/*
 * Receives travel updates: the id of a travel that changed, or a changed photo together with a
 * user profile.
 */
package app.core;

import com.kwai.sogame.subbus.travel.data.TravelPhotoData;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

public interface TravelListener {

    void onTravelChanged(long travelId);

    void onPhotoChanged(TravelPhotoData photoData, UserProfile userProfile);
}
