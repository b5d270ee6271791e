/*
 * Applies loaded profiles to a launch push event by calling the match task's applyProfiles.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

class RelationListConsumer implements Consumer<List<UserProfile>> {

    final GameMatchTask presenter;
    /**
     * The event is captured at construction, so each subscription pairs its profiles with the
     * event that started it.
     */
    final GameLaunchPushDataEvent event;

    RelationListConsumer(GameMatchTask presenter, GameLaunchPushDataEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void accept(List<UserProfile> userProfiles) throws Exception {
        onRelationsLoaded(userProfiles);
    }

    public void onRelationsLoaded(List<UserProfile> userProfiles) throws Exception {
        // The event comes first in the call. The profiles come from the stream item.
        presenter.applyProfiles(event, userProfiles);
    }
}
