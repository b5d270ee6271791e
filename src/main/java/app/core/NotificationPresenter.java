/*
 * Runs three background requests for a notification screen and hands each outcome back to the
 * activity on the main thread: loading a page of notifications, following or unfollowing a user,
 * and a request over a set of notification ids. Each method builds an RxJava Observable whose body
 * runs on the computation scheduler. The Observable is bound to the activity's lifecycle so it
 * ends at DESTROY. It reports through a pair of ResultConsumer callbacks on the main scheduler,
 * one for the result and one for the error. The activity is held only weakly, and every entry
 * point and callback checks it first, so a collected activity turns the call into a no-op. Loaded
 * notifications get cached user profiles attached before they are delivered.
 */
package app.core;

import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.notification.NotificationActivity;
import com.kwai.sogame.subbus.notification.data.NotificationListData;
import com.kwai.sogame.subbus.notification.data.NotificationProfileItem;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NotificationPresenter {

    /**
     * Weak so the presenter does not keep a finished activity alive; the referent may become null
     * at any time, which is why each method and callback checks it.
     */
    private WeakReference<NotificationActivity> activityRef;

    public NotificationPresenter(NotificationActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * beforeTime is passed unchanged to the list request. On success the activity gets the data
     * through onListLoaded; on a null result or null payload it gets onListLoaded(null).
     */
    public void loadNotification(final long beforeTime) {
        // The early return is needed because bindUntilEvent below is called on the activity; a
        // collected activity would make that dereference throw.
        if(activityRef == null || activityRef.get() == null) {
            return;
        }
        Observable.create(
                (ObservableOnSubscribe<NotificationListData>) emitter -> {
                    PbResult pbResult = NotificationRequests.getNotificationList(beforeTime);
                    // A missing result or payload is turned into an error, which ends in
                    // onListLoaded(null).
                    if(pbResult != null && pbResult.getData() != null) {
                        NotificationListData notificationListData = (NotificationListData) pbResult.getData();
                        if (notificationListData != null) {
                            // Profiles are looked up by every item's uid in the relation cache
                            // only, so users that are not cached simply get no profile attached.
                            List<UserProfile> profiles = RelationUtils.getCachedProfileDataList(collectUserIds(notificationListData.items));
                            bindProfiles(notificationListData.items, profiles);
                        }
                        // Emitting only when not disposed avoids pushing into a stream that the
                        // lifecycle binding already ended, for example when the activity was
                        // destroyed while the request ran.
                        if(!emitter.isDisposed()) {
                            emitter.onNext(notificationListData);
                            emitter.onComplete();
                        }
                    } else if(!emitter.isDisposed()){
                        // A bare Throwable with no message is enough, because the error consumer
                        // ignores its content and only signals failure.
                        emitter.onError(new Throwable());
                    }
                }
        ).subscribeOn(SchedulerProvider.computationScheduler())
                .compose(activityRef.get().bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((NotificationListData) o);
                    }

                    public void handleResult(NotificationListData data)  throws Exception{
                        // Checked again because the result arrives later and the activity may have
                        // been collected in the meantime.
                        if(activityRef == null || activityRef.get() == null) {
                            return;
                        }
                        activityRef.get().onListLoaded(data);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if(activityRef == null || activityRef.get() == null) {
                            return;
                        }
                        activityRef.get().onListLoaded(null);
                    }
                });
    }
    /**
     * isAdd chooses between followUser and changeFollowStatus, and originalMsgType, uid and
     * sizeNow are passed through. The activity learns through onFollowResult which follow state to
     * show and whether the request succeeded.
     */
    public void updateFollowStatus(final int originalMsgType, final long uid, final boolean isAdd, final int sizeNow) {
        if(activityRef == null || activityRef.get() == null) {
            return;
        }
        Observable.create(
                (ObservableOnSubscribe<GenericResult<Integer>>) emitter -> {
                    GenericResult<Integer> integerGenericResult;
                    if (isAdd) {
                        integerGenericResult = RelationUtils.followUser(originalMsgType, uid, sizeNow, "");
                    } else {
                        integerGenericResult = RelationUtils.changeFollowStatus(originalMsgType,
                                uid, true);
                    }

                    // Only a null result counts as an error; a non-null result that reports
                    // failure still goes to handleResult.
                    if (integerGenericResult != null) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(integerGenericResult);
                            emitter.onComplete();
                        }
                    } else if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
        ).subscribeOn(SchedulerProvider.computationScheduler())
                .compose(activityRef.get().bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((GenericResult) o);
                    }

                    public void handleResult(GenericResult<Integer> genericResult)  throws Exception{
                        if(activityRef == null || activityRef.get() == null) {
                            return;
                        }
                        // The state reported is isAdd on success and its opposite otherwise.
                        // Example: isAdd true and the result is not successful gives
                        // onFollowResult(uid, false, false), so the screen falls back to not
                        // following.
                        activityRef.get().onFollowResult(uid, genericResult.isSuccess() ? isAdd : !isAdd, genericResult.isSuccess());
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if(activityRef == null || activityRef.get() == null) {
                            return;
                        }
                        // An error reverts the same way as a failed result: the state before the
                        // request, with success false.
                        activityRef.get().onFollowResult(uid, !isAdd, false);
                    }
                });
    }
    /**
     * Sends NotificationRequests.deleteNotifications for the given type and ids, then reports
     * through onDeleteResult. The ids are echoed back when a response arrives, and null is
     * reported on error.
     */
    public void queryStatus(final int type, final long[] ids) {

        if(activityRef == null || activityRef.get() == null) {
            return;
        }
        Observable.create(
                (ObservableOnSubscribe<PbResult>) emitter -> {
                    PbResult pbResult = NotificationRequests.deleteNotifications(type, ids);
                    // Any non-null result is passed on, and its success flag is read later in
                    // handleResult.
                    if (pbResult != null) {
                            if (!emitter.isDisposed()) {
                                emitter.onNext(pbResult);
                                emitter.onComplete();
                            }
                    } else if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
        ).subscribeOn(SchedulerProvider.computationScheduler())
                .compose(activityRef.get().bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((PbResult) o);
                    }

                    public void handleResult(PbResult result)  throws Exception{
                        if(activityRef == null || activityRef.get() == null) {
                            return;
                        }
                        // The same ids array is handed back so the activity can tell which entries
                        // the request covered.
                        activityRef.get().onDeleteResult(ids, result.isSuccess());
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if(activityRef == null || activityRef.get() == null) {
                            return;
                        }
                        // Null ids with false means no response came back, as opposed to a
                        // response that reports failure.
                        activityRef.get().onDeleteResult(null, false);
                    }
                });
    }

    /**
     * Builds one uid per item in item order, keeping duplicates, for the profile cache lookup;
     * each item and its inner item must be non-null.
     */
    private List<Long> collectUserIds(List<NotificationProfileItem> items) {
        List<Long> output = new ArrayList<>(items.size());
        for (NotificationProfileItem item : items) {
            output.add(item.item.uid);
        }
        return output;
    }

    // Attaches the cached profile of each item's user, matched by uid
    private void bindProfiles(List<NotificationProfileItem> items, List<UserProfile> profiles) {
        // If either list is missing, the items are left unchanged.
        if (items == null || profiles == null) {
            return;
        }
        // Nested scan costing items times profiles; the first profile whose uid matches wins.
        for (NotificationProfileItem item: items) {
            for (UserProfile profile: profiles) {
                if (item.item.uid == profile.getUid()) {
                    // A matching profile without core data is not attached, so the item keeps its
                    // current profile; the break stops the search either way.
                    if (profile.getProfileCore() != null) {
                        item.profile = profile.getBriefProfile();
                    }
                    break;
                }
            }
        }
    }
}
