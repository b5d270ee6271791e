/*
 * Wraps a blocking profile lookup as an Observable source. It fetches one user's SimpleProfile
 * through RelationUtils and emits it followed by completion, or an IllegalStateException when the
 * lookup returns null.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProfileOnSubscribe implements ObservableOnSubscribe<SimpleProfile> {

    final DrawResultDialog.ShareInfoLoader dialogHolder;
    final long userId;

    ProfileOnSubscribe(DrawResultDialog.ShareInfoLoader dialogHolder, long userId) {
        this.dialogHolder = dialogHolder;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<SimpleProfile> emitter) throws Exception {
        SimpleProfile userProfile = RelationUtils.getUserProfile(
                userId, true, true);
        // If the subscriber disposed while the lookup was running, nothing is emitted, neither a
        // value nor an error.
        if (!emitter.isDisposed()) {
            if (userProfile != null) {
                emitter.onNext(userProfile);
                emitter.onComplete();
            } else {
                emitter.onError(new IllegalStateException("request Profile error!"));
            }
        }
    }
}
