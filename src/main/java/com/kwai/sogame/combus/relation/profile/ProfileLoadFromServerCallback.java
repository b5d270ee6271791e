/*
 * Receives the result of a profile fetch for the one user id it reports.
 */
package com.kwai.sogame.combus.relation.profile;

import com.kwai.sogame.combus.relation.profile.data.Profile;

public interface ProfileLoadFromServerCallback {

    void loadFromServerCompleted(Profile profile);

    long getUserId();
}
