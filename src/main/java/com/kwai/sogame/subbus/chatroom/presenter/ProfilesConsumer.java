/*
 * Last step of the profile load: hands the fetched profiles to the loader's member view, and does
 * nothing if the weak reference was cleared while the io work ran.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

import io.reactivex.functions.Consumer;

class ProfilesConsumer implements Consumer<List<UserProfile>> {
    final ProfileLoader loader;
    ProfilesConsumer(ProfileLoader loader) {
        this.loader=loader;
    }
    @Override
    public void accept(List<UserProfile> userProfiles) throws Exception {
        if (loader.view == null || loader.view.get() == null) {
            return;
        }
        loader.view.get().showMembers(userProfiles);
    }
}
