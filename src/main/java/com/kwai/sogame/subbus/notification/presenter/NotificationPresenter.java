/*
 * Drives the notification screen's server calls: loading a page of notifications with each
 * sender's profile, following or unfollowing a user, and deleting notifications. Each public
 * method checks that the activity is still alive, runs its blocking request on the network
 * scheduler, and hands the result to the activity on the main thread. Streams are bound to the
 * activity's DESTROY event, so nothing is delivered after it is destroyed. A null response is
 * turned into an error, which each error handler reports to the activity as a failed result.
 */
package com.kwai.sogame.subbus.notification.presenter;

import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.notification.NotificationActivity;
import com.kwai.sogame.subbus.notification.biz.NotificationBiz;
import com.kwai.sogame.subbus.notification.data.NotificationItemWithProfile;
import com.kwai.sogame.subbus.notification.data.NotificationListData;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NotificationPresenter {
    /**
     * Weak, so a pending request does not keep the activity alive. The referent can be cleared at
     * any time, so every callback checks get() again instead of relying on the check made at the
     * start.
     */
    WeakReference<NotificationActivity> mBridgeWr ;

    public NotificationPresenter(NotificationActivity bridge) {
        mBridgeWr = new WeakReference<>(bridge);
    }

    /**
     * The offset is sent as-is to the list request. The returned NotificationListData carries the
     * server's next offset, which the activity can pass back here to load the following page.
     */
    public void getNotificationList(final long offset) {
        if (mBridgeWr == null || mBridgeWr.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<NotificationListData>() {
            @Override
            public void subscribe(ObservableEmitter<NotificationListData> emitter) throws Exception {
                // Runs on the network scheduler thread, which keeps these blocking calls off the
                // main thread.
                GlobalPBParseResponse response = NotificationBiz.requestNotificationList(offset);
                if(response!=null && response.getData()!=null){
                    NotificationListData listData = (NotificationListData)response.getData();
                    if(listData!=null){
                        // Profiles for all senders are fetched in one batch and matched back by
                        // user id, rather than with one request per notification. Example: senders
                        // 7, 9 and 7 give ids [7, 9, 7]; the duplicates are sent as they are, and
                        // both items from user 7 get the same profile.
                        List<Long> ids = getUserIds(listData.notificationItems);
                        List<Profile> profiles = RP.getUserCoreProfilesFromServer(ids);
                        addProfile(listData.notificationItems, profiles);
                    }
                    // Once the stream is disposed, for instance after the activity reached
                    // DESTROY, emitting is skipped so no value goes to a cancelled subscriber.
                    if(!emitter.isDisposed()){
                        emitter.onNext(listData);
                        emitter.onComplete();
                    }
                } else {
                    if(!emitter.isDisposed()){
                        // The error carries no detail. The error handler below turns any failure
                        // into onGetNotification(null), so null means failure to the activity.
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).compose(mBridgeWr.get().bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(RxHelper.getMainThreadScheduler()).subscribe(new Consumer<NotificationListData>() {
            @Override
            public void accept(NotificationListData listData) throws Exception {
                if(mBridgeWr!=null && mBridgeWr.get()!=null) {
                    mBridgeWr.get().onGetNotification(listData);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(mBridgeWr!=null && mBridgeWr.get()!=null) {
                    mBridgeWr.get().onGetNotification(null);
                }
            }
        });
    }

    /**
     * Reports the resulting follow state to the activity: the requested state when the server
     * accepts, otherwise the opposite one. The from value is used only on the follow path.
     */
    public void sendFollow(final int activityUnicode, final long uid, final boolean follow, final int from) {
        if (mBridgeWr == null || mBridgeWr.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<Integer>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalRawResponse<Integer>> emitter) throws Exception {
                GlobalRawResponse<Integer> response;
                if(follow) {
                    response = RP.followFriend(activityUnicode, uid, from, "");
                } else {
                    response = RP.cancelFollowFriend(activityUnicode, uid, true);
                }
                if(response!=null){
                    if(!emitter.isDisposed()){
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                } else {
                    if(!emitter.isDisposed()){
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).compose(mBridgeWr.get().bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(RxHelper.getMainThreadScheduler()).subscribe(new Consumer<GlobalRawResponse<Integer>>() {
            @Override
            public void accept(GlobalRawResponse<Integer> response) throws Exception {
                // Example: follow=true with an unsuccessful response calls onSendFollow(uid,
                // false, false), and with a successful one it calls onSendFollow(uid, true, true).
                if(mBridgeWr!=null && mBridgeWr.get()!=null) {
                    // on failure the previous follow state is reported back
                    mBridgeWr.get().onSendFollow(uid, response.isSuccess()? follow:!follow, response.isSuccess());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(mBridgeWr!=null && mBridgeWr.get()!=null) {
                    // A null response or a thrown error is reported the same way as a rejected
                    // request.
                    mBridgeWr.get().onSendFollow(uid, !follow, false);
                }
            }
        });
    }

    /**
     * On completion the activity gets the same seqIds array back together with the server's
     * success flag. On error it gets null ids and false, so it can tell a transport failure from a
     * rejection.
     */
    public void delete(final int activityUnicode, final long[] seqIds){
        if (mBridgeWr == null || mBridgeWr.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse> emitter) throws Exception {
                GlobalPBParseResponse response = NotificationBiz.deleteNotification(activityUnicode, seqIds);
                if(response!=null){
                    if(!emitter.isDisposed()){
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                } else {
                    if(!emitter.isDisposed()){
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).compose(mBridgeWr.get().bindUntilEvent(ActivityEvent.DESTROY)).observeOn(RxHelper.getMainThreadScheduler()).subscribe(new Consumer<GlobalPBParseResponse>() {
            @Override
            public void accept(GlobalPBParseResponse response) throws Exception {
                if(mBridgeWr!=null && mBridgeWr.get()!=null) {
                    mBridgeWr.get().onDelete(seqIds, response.isSuccess());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(mBridgeWr!=null && mBridgeWr.get()!=null) {
                    mBridgeWr.get().onDelete(null, false);
                }
            }
        });
    }

    /**
     * Returns one sender id per item in list order, keeping duplicates. Both the list and each
     * item's notificationItem must be non-null, since size() and fromUser are read without checks.
     */
    final List<Long> getUserIds(List<NotificationItemWithProfile> items){
        List<Long> uids = new ArrayList<>(items.size());
        for(NotificationItemWithProfile itemWithProfile : items){
            uids.add(itemWithProfile.notificationItem.fromUser);
        }
        return uids;
    }

    /**
     * Attaches to each item the profile core of the first profile whose user id equals the item's
     * sender, using items times profiles comparisons. It does nothing when either list is null,
     * and items with no matching profile keep their current fromUserProfile.
     */
    final void addProfile(List<NotificationItemWithProfile> items, List<Profile> profiles){
        if(items!=null && profiles!=null){
            for(NotificationItemWithProfile itemWithProfile : items){
                for(Profile profile: profiles){
                    if(itemWithProfile.notificationItem.fromUser==profile.getUserId() ){
                        if(profile.getProfileDetail() != null){
                            itemWithProfile.fromUserProfile = profile.getProfileCore();
                        }
                        // Stops at the first id match even when that profile has no detail, so a
                        // later profile for the same user is never used and the item keeps its
                        // previous value.
                        break;
                    }
                }
            }
        }
    }
}
