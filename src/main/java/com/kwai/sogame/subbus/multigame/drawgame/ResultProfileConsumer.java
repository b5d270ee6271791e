/*
 * Success callback for the result fragment's profile load: it stores the profile list on the
 * fragment, then calls refreshAdapter so rows can show the loaded profiles.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.functions.Consumer;

import java.util.List;

class ResultProfileConsumer implements Consumer {
    final DrawGameResultFragment fragment;

    ResultProfileConsumer(DrawGameResultFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) throws Exception {
        onProfilesLoaded((List<UserProfile>)o);
    }

    public void onProfilesLoaded(List<UserProfile> o) throws Exception {
        fragment.profiles = o;
        fragment.refreshAdapter();
    }
}
