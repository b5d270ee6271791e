/*
 * Starts the notification screen's background work, namely list loads, follow toggles and deletes,
 * and routes each result back to the activity. Each call builds an Observable from an OnSubscribe
 * in this package that makes a blocking network call on RxSchedulers.io(). The Observable is bound
 * to the activity's lifecycle so it is disposed at DESTROY, and it delivers to a success and an
 * error consumer on RxSchedulers.mainThread(). Those consumers read activityRef directly, so it is
 * the state the package shares.
 */
package com.kwai.sogame.subbus.notification.loader;

import com.trello.rxlifecycle2.android.ActivityEvent;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.notification.NotificationActivity;
import com.kwai.sogame.subbus.notification.data.NotificationWrapper;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NotificationPresenter {

    /**
     * Weak so that pending requests do not keep a finished activity alive; every reader must
     * handle get() returning null.
     */
    WeakReference<NotificationActivity> activityRef;

    public NotificationPresenter(NotificationActivity activity) {
        activityRef = new WeakReference<NotificationActivity>(activity);
    }

    public void loadNotificationList(final long offset) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        // The check above covers only the moment of the call; the consumers check again when the
        // result arrives.
        Observable.create(new ListOnSubscribe(this, offset)).subscribeOn(RxSchedulers.io())
                .compose(activityRef.get().bindUntilEvent(ActivityEvent.DESTROY)).observeOn(RxSchedulers.mainThread())
                .subscribe(new ListLoadConsumer(this), new ListLoadErrorConsumer(this));
    }

    public void toggleStatus(final int kind, final long offset, final boolean enable, final int source) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        // The same offset and enable go to both consumers, so either one can report which entry
        // changed and its resulting follow state.
        Observable.create(new ToggleOnSubscribe(this, enable, kind, offset, source)).subscribeOn(RxSchedulers.io())
                .compose(activityRef.get().bindUntilEvent(ActivityEvent.DESTROY)).observeOn(RxSchedulers.mainThread())
                .subscribe(new ToggleConsumer(this, offset, enable), new ToggleErrorConsumer(this, offset, enable));
    }


    public void deleteNotifications(final int kind, final long[] seqIds) {

        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        Observable.create(new DeleteOnSubscribe(this, kind, seqIds)).subscribeOn(RxSchedulers.io())
                .compose(activityRef.get().bindUntilEvent(ActivityEvent.DESTROY)).observeOn(RxSchedulers.mainThread())
                .subscribe(new DeleteConsumer(this, seqIds), new DeleteErrorConsumer(this));

    }

    /**
     * Returns each item's item.fromUid in list order with duplicates kept; a null list throws on
     * size().
     */
    List<Long> extractSeqIds(List<NotificationWrapper> items) {
        List<Long> longList = new ArrayList<Long>(items.size());
        for (NotificationWrapper item : items) {
            longList.add(item.item.fromUid);
        }
        return longList;
    }

    /**
     * For each wrapper, scans the profiles and takes the first whose uid equals the wrapper's
     * fromUid. Example: with fromUids 5 and 7 and only a profile for 7, the second wrapper's
     * profile is set and the first is left unchanged.
     */
    void attachProfiles(List<NotificationWrapper> wrappers, List<UserProfile> userProfiles) {
        if (wrappers == null || userProfiles == null) {
            return;
        }
        for (NotificationWrapper wrapper : wrappers) {
            for (UserProfile up : userProfiles) {
                if (wrapper.item.fromUid == up.getUid()) {
                    // A matching profile without profile data is not assigned, but the break still
                    // ends the search for that wrapper.
                    if (up.getProfileData() != null) {
                        wrapper.profile = up.getProfileCore();
                    }
                    break;
                }
            }
        }
    }
}
