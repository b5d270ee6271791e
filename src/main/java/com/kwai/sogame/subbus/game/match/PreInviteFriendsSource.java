/*
 * Reads all friend profiles through RelationUtils and emits them once when at least one exists. A
 * null or empty result becomes a RuntimeException, so the view learns there are no friends through
 * the error path.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class PreInviteFriendsSource implements ObservableOnSubscribe<List<UserProfile>> {

    final GamePreInvitePresenter presenter;

    PreInviteFriendsSource(GamePreInvitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<UserProfile>> emitter) throws Exception {
        List<UserProfile> friends = RelationUtils.getAllFriendProfiles();
        if (!emitter.isDisposed()) {
            // Empty counts as an error, not as an empty success, so PreInviteFriendsConsumer never
            // receives an empty list.
            if (friends != null && !friends.isEmpty()) {
                emitter.onNext(friends);
                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException("GamePreInviteFriendPresenter -- requestFariends reveals no friend"));
            }
        }
    }
}
