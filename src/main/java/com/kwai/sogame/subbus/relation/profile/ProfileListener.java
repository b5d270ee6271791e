/*
 * Callback for a profile request: it names the wanted user id and receives the loaded profile.
 */
package com.kwai.sogame.subbus.relation.profile;

import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

public interface ProfileListener {

    long getUserId();

    void onProfileLoaded(UserProfile userProfile);
}
