/*
 * Loads one user's profile off the main thread for a DrawResultDialog. ProfileSource runs the
 * lookup, ProfileConsumer shows the result and ProfileErrorConsumer receives failures. The dialog
 * is held weakly, so a pending load does not keep it alive.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.combus.rx.RxSchedulers;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

class ProfileLoader {

    WeakReference<DrawResultDialog> activityRef;

    public ProfileLoader(DrawResultDialog activity) {
        if (activityRef == null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    public void loadProfile(long userId) {
        // No request is started once the dialog has been collected.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        Observable.create(new ProfileSource(this, userId))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ProfileConsumer(this), new ProfileErrorConsumer(this));
    }
}
