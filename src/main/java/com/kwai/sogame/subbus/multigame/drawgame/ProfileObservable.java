/*
 * Fetches the drawer's profile for DrawResultDialog by the picture record's uid, emits it once and
 * then completes. A null result is turned into an IllegalStateException error instead.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProfileObservable implements ObservableOnSubscribe<SimpleProfile> {

    final DrawResultDialog dialog;

    ProfileObservable(DrawResultDialog drawResultDialog) {
        this.dialog=drawResultDialog;
    }

        @Override
        public void subscribe(ObservableEmitter<SimpleProfile> e) throws Exception {
            // A blocking lookup, run on the io scheduler by the subscriber. It requires
            // pictureRecord to be non-null, which bindData checks before subscribing.
            SimpleProfile profile = RelationUtils.getUserProfile(dialog.pictureRecord.uid, true, true);
            // Nothing is emitted once the subscriber has disposed, for example after the activity
            // has been destroyed.
            if (!e.isDisposed()) {
                if (profile != null) {
                    e.onNext(profile);
                    e.onComplete();
                } else {
                    e.onError(new IllegalStateException("request Profile error!"));
                }
            }
        }
    }
