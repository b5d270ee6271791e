/*
 * Drives a travel map screen by loading the travel history, the province list, recently active
 * friends and a province photo album. Each load runs its own Observable chain: a background body
 * calls TravelApi or local caches, and consumers call back into TravelMapActivity. The activity is
 * held weakly. The constructor copies its hashCode and the travel id into fields, so the
 * background bodies can issue requests without dereferencing it. Each public loader returns early
 * when the activity is already gone, and each callback that touches the activity re-checks it. For
 * history, friends and album, failures reach the screen as a null argument to the matching show
 * method.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;
import com.kwai.sogame.subbus.travel.data.TravelMapInfo;
import com.kwai.sogame.subbus.travel.data.TravelOnlineInfo;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;
import com.kwai.sogame.subbus.travel.ui.TravelMapActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TravelMapPresenter {

    private static final String TAG = "TravelMapPresenter";

    /**
     * Thirty days in milliseconds: 1000 x 3600 x 24 x 30 = 2,592,000,000. The leading 1000L makes
     * the product long; in int arithmetic it would pass Integer.MAX_VALUE (2,147,483,647) and wrap
     * negative.
     */
    private static final long ACTIVE_WINDOW_MS = 1000L * 3600 * 24 * 30;

    private WeakReference<TravelMapActivity> mapActivity;

    /**
     * The activity's hashCode, taken once at construction and passed as the first argument of each
     * TravelApi request in this class.
     */
    private int activityHash;
    /**
     * The travel whose map and album are requested; fixed for the presenter's lifetime.
     */
    private long travelId;

    public TravelMapPresenter(TravelMapActivity activity, long travelId) {
        mapActivity = new WeakReference<>(activity);
        activityHash = activity.hashCode();
        this.travelId = travelId;
    }

    public void loadTravelStatus() {
        Logger.logWithTag(TAG, "reqeust TravelStatus");
        // Returns early without a request when there is no activity to bind the chain's lifetime
        // to or report to.
        if (mapActivity == null || mapActivity.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                PbResult result = TravelApi.fetchTravelMap(activityHash, travelId, true);
                // A null result, or a chain already disposed, stops here, and the error is emitted
                // only while the chain is live. A non-null result is passed on even when
                // unsuccessful, which leaves the success check to the consumer.
                if (result == null || emitter.isDisposed()) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                    return;
                }

                emitter.onNext(result);
                emitter.onComplete();
            }
        }).c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler())
                .a(mapActivity.get().bindUntilEvent(ActivityEvent.DESTROY))
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onTravelStatus((PbResult) o);
                    }

                    public void onTravelStatus(PbResult<TravelMapInfo> result) throws Exception {
                        Logger.log("recv TravelStatus");
                        // An unsuccessful result and an error both call showTravelHistory(null),
                        // so the activity cannot tell them apart.
                        if (result.isSuccess()) {
                            TravelMapInfo data = result.getData();
                            if (mapActivity != null && mapActivity.get() != null) {
                                mapActivity.get().showTravelHistory(data);
                            }
                        } else {
                            if (mapActivity != null && mapActivity.get() != null) {
                                mapActivity.get().showTravelHistory(null);
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable err) throws Exception {
                        if (mapActivity != null && mapActivity.get() != null) {
                            mapActivity.get().showTravelHistory(null);
                        }
                    }
                });
    }

    /**
     * Province data is not shown by the activity: a successful list is stored through
     * TravelManager.setCityList and no activity method is called.
     */
    public void loadAllProvinces() {
        Logger.logWithTag(TAG, "reqeust All Province");
        if (mapActivity == null || mapActivity.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                PbResult result = TravelApi.fetchProvinceList(activityHash);
                // A null result returns without emitting anything, so the consumer does not run
                // and the stored city list keeps its previous value.
                if (result == null) {
                    return;
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }

            }
        }).c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler())
                .a(mapActivity.get().bindUntilEvent(ActivityEvent.DESTROY))
                .j(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onProvinces((PbResult) o);
                    }

                    // Only a success handler is written for this chain; an unsuccessful result is
                    // ignored.
                    public void onProvinces(PbResult result) throws Exception {
                        Logger.log("recv All Province");
                        if (result.isSuccess()) {
                            // getList, not getData, carries the province entries for this
                            // response.
                            ArrayList dataList = result.getList();
                            TravelManager.getInstance().setCityList(dataList);
                        }
                    }
                });
    }

    /**
     * Same friend assembly as the invite list, but keeps only friends who are online now or went
     * offline within ACTIVE_WINDOW_MS of the current server time.
     */
    public void loadActiveFriends() {
        Logger.logWithTag(TAG, "reqeust Friends");
        if (mapActivity == null || mapActivity.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<List<TravelOnlineInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TravelOnlineInfo>> emitter) throws Exception {
                List<Long> userIdList = FriendCacheManager.getInstance().getFriendIds();
                if (userIdList == null) {
                    //没有好友id
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                    return;
                }

                List<OnlineStatus> statusList = RelationUtils.getOnlineStatusesLocal(userIdList);
                if (statusList != null && statusList.size() >= 0) {
                    // Sorting first means the filtered list keeps OnlineStatus's natural order.
                    Collections.sort(statusList);
                    List<UserProfile> pfList = RelationUtils.getCachedProfileDataList(userIdList);
                    List<TravelOnlineInfo> dataList = new ArrayList<>();
                    for (OnlineStatus os : statusList) {
                        if (os != null) {
                            TravelOnlineInfo info = new TravelOnlineInfo();
                            info.setUserId(os.getUserId());
                            info.setOnlineStatus(os);
                            // Takes the first cached profile with a matching uid; a friend with no
                            // cached profile is still eligible, with no profile set.
                            for (UserProfile pf : pfList) {
                                if (pf != null && pf.getUid() == os.getUserId()) {
                                    info.setProfile(pf);
                                    break;
                                }
                            }

                            // Example: with server time T, a friend offline since T -
                            // 2,000,000,000 ms (about 23 days) is kept because the gap is at most
                            // 2,592,000,000. One offline since T - 3,000,000,000 ms (about 35
                            // days) is dropped. An online friend is kept whatever its last offline
                            // time.
                            if (os.isOnline() || ServerTimeSync.getInstance().getCurrentServerTime(false) - os.getLastOfflineTime() <= ACTIVE_WINDOW_MS) {
                                dataList.add(info);
                            }
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(dataList);
                        emitter.onComplete();
                    }
                } else {
                    // Reached only when the local status lookup returns null; the activity then
                    // gets showInviteFriends(null).
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }

            }
        }).c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler())
                .a(mapActivity.get().bindUntilEvent(ActivityEvent.DESTROY))
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onFriendsLoaded((List) o);
                    }

                    public void onFriendsLoaded(List<TravelOnlineInfo> friends) throws Exception {
                        Logger.log("recv Friends");
                        if (mapActivity != null && mapActivity.get() != null) {
                            mapActivity.get().showInviteFriends(friends);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable err) throws Exception {
                        if (mapActivity != null && mapActivity.get() != null) {
                            mapActivity.get().showInviteFriends(null);
                        }
                    }
                });
    }

    /**
     * Requests the album for one province in the given mode and shows its data, or shows null
     * after any failure.
     */
    public void loadAlbum(final long provinceId, final int mode) {
        if (mapActivity == null || mapActivity.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<PbResult<TravelAlbum>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<TravelAlbum>> emitter) throws Exception {
                PbResult<TravelAlbum> result = TravelApi.fetchTravelAlbum(activityHash, travelId, provinceId, mode);
                if (!emitter.isDisposed()) {
                    // A null or unsuccessful result becomes an IllegalStateException, so the
                    // consumer below only ever sees a successful result and can read getData
                    // directly.
                    if (result != null && result.isSuccess()) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalStateException("request Album no response"));
                    }
                }

            }
        }).c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler())
                .a(mapActivity.get().bindToActivityEvent(ActivityEvent.DESTROY))
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onAlbum((PbResult) o);
                    }

                    public void onAlbum(PbResult<TravelAlbum> result) throws Exception {
                        // The activity is re-checked because the weak reference may have cleared
                        // while the request ran.
                        if (mapActivity == null || mapActivity.get() == null) {
                            return;
                        }
                        mapActivity.get().showAlbum(result.getData());
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable err) throws Exception {
                        // The exception is logged before the activity check, so failures are
                        // recorded even after the activity is gone.
                        Logger.logException(err);
                        if (mapActivity == null || mapActivity.get() == null) {
                            return;
                        }
                        mapActivity.get().showAlbum(null);
                    }
                });

    }

    /**
     * Builds an album of five TravelPhotoData entries that all share one fixed image address. It
     * hands the album straight to showAlbum on the calling thread, without any request.
     */
    private void loadPlaceholderPhotos() {
        TravelAlbum album = new TravelAlbum();
        List<TravelPhotoData> photos = new ArrayList<>();

        TravelPhotoData p1 = new TravelPhotoData();
        p1.url = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3532989501,2441266953&fm=27&gp=0.jpg";
        photos.add(p1);

        TravelPhotoData p2 = new TravelPhotoData();
        p2.url = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3532989501,2441266953&fm=27&gp=0.jpg";
        photos.add(p2);

        TravelPhotoData p3 = new TravelPhotoData();
        p3.url = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3532989501,2441266953&fm=27&gp=0.jpg";
        photos.add(p3);

        TravelPhotoData p4 = new TravelPhotoData();
        p4.url = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3532989501,2441266953&fm=27&gp=0.jpg";
        photos.add(p4);

        TravelPhotoData p5 = new TravelPhotoData();
        p5.url = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3532989501,2441266953&fm=27&gp=0.jpg";
        photos.add(p5);

        album.photos = photos;
        mapActivity.get().showAlbum(album);
    }

}
