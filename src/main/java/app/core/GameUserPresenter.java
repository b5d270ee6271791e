/*
 * Loads the user's recent match opponents, joins each one with its profile, game stat and online
 * status, and passes the joined list to a FriendOnlineView held through a weak reference. It also
 * polls a match count every five minutes, deletes users on request, and relays online-status and
 * match events to the view. Its @Subscribe methods receive EventBus events on the main thread.
 * Background work runs in RxJava Observables whose results are observed on the main scheduler, and
 * every view callback first checks that the weak reference still holds a view. The isActive flag
 * ties failure to recovery: a failed load clears it, and only resume() while it is clear reloads
 * the list.
 */
package app.core;

import android.util.LongSparseArray;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.RoomMemberProfile;
import com.kwai.sogame.subbus.game.data.UserStat;
import com.kwai.sogame.subbus.game.event.GameMatchSuccessEvent;
import com.kwai.sogame.subbus.game.event.GameUserFilterChangeEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameUserPresenter {
    private static final String TAG = "GameUserPresenter";
    private static final int RETRY_LIMIT = 3;
    /**
     * Held weakly so the presenter does not keep the view from being garbage-collected. Once the
     * reference is cleared, each loader and notifier returns without doing anything.
     */
    private WeakReference<FriendOnlineView> viewRef;
    /**
     * Starts true and is cleared only when loading the recent-user list or its details fails.
     * resume() reloads only while it is false, so a list that loaded fine is not fetched again on
     * every resume.
     */
    private boolean isActive = true;
    private Disposable userDisposable;
    /**
     * Holds the subscription created by startPolling so that stopPolling can dispose it.
     */
    private Disposable pollDisposable;

    public GameUserPresenter(FriendOnlineView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Loads the recent-user list once and then starts the periodic match-count poll.
     */
    public void start() {
        loadRecentMatchUsers();
        startPolling();
    }

    /**
     * Retries the list load only after an earlier load failed. The flag is set back to true first,
     * so a second resume before the retry finishes does not start another load.
     */
    public void resume() {
        if (!isActive) {
            isActive = true;
            loadRecentMatchUsers();
        }
    }

    /**
     * Removes local data for the given user ids through GameBiz.cleanEngineFiles, then reports to
     * the view with the same ids and a success flag. showResult is passed through as the view's
     * showToast argument, and nothing happens when the view is gone.
     */
    public void deleteUsers(final List<Long> ids, final boolean showResult) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<Long>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Long>> emitter) throws Exception {
                // A false return becomes an error, so the error path below reports success=false
                // for the whole id list at once.
                boolean deleteSuccessful = GameBiz.cleanEngineFiles(ids);
                if (deleteSuccessful) {
                    // Once the emitter is disposed, nothing is emitted and neither callback runs.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(ids);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new IllegalStateException("Delete Error!"));
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((List) o);
                    }

                    public void handleResult(List<Long> ids) throws Exception {
                        notifyDeleteResult(ids, true, showResult);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Throwable) o);
                    }

                    public void handleResult(Throwable throwable) throws Exception {
                        // The throwable is dropped, and only the original ids and the failure flag
                        // reach the view.
                        notifyDeleteResult(ids, false, showResult);
                    }
                });
    }

    private void notifyDeleteResult(List<Long> ids, boolean success, boolean showToast) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onDeleteResult(ids, success, showToast);
    }

    /**
     * Fetches the recent match user ids with GameBiz.getMatchUserHistory(30). It then either
     * clears the view's list or goes on to loadUserDetails for those ids.
     */
    private void loadRecentMatchUsers() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Logger.log(TAG, "getRecentMatchUserIds start");
        Observable.create(new ObservableOnSubscribe<GenericResult<List<Long>>>() {
            @Override
            public void subscribe(ObservableEmitter<GenericResult<List<Long>>> emitter) throws Exception {
                GenericResult<List<Long>> result = GameBiz.getMatchUserHistory(30);
                // A null result counts as a failure and ends in the error path, which clears
                // isActive so that resume() will retry.
                if (result != null && !emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new IllegalStateException("Recent Match Users Not Found!"));
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((GenericResult) o);
                    }

                    public void handleResult(GenericResult<List<Long>> result) throws Exception {
                        // A result that is not successful is ignored: the view is not told, and
                        // isActive stays as it was.
                        if (result != null && result.isSuccess()) {
                            // A missing or empty id list is reported to the view as null rather
                            // than as an empty list.
                            if (result.getData() == null || result.getData().isEmpty()) {
                                notifyUsers(null);
                            } else {
                                loadUserDetails(result.getData());
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Throwable) o);
                    }

                    public void handleResult(Throwable throwable) throws Exception {
                        isActive = false;
                    }
                });
    }

    /**
     * Runs three lookups for the same ids (profiles, game stats and online statuses) and turns
     * each into a LongSparseArray keyed by user id, which the function below joins per id. If any
     * lookup returns a null list it emits an error, so no list reaches the view and isActive is
     * cleared.
     */
    private void loadUserDetails(final List<Long> ids) {
        Observable.b(Observable.create(new ObservableOnSubscribe<LongSparseArray<UserProfile>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<UserProfile>> emitter) throws Exception {
                        List<UserProfile> profiles = RecentMatchBiz.loadUserProfiles(ids);
                        // The ids size is only a starting capacity. A profile whose uid is not in
                        // ids is still stored but is never looked up.
                        LongSparseArray<UserProfile> result = new LongSparseArray<>(ids.size());
                        if (profiles != null) {
                            for (UserProfile profile : profiles) {
                                result.put(profile.getUid(), profile);
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(result);
                                emitter.onComplete();
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new IllegalStateException("Recent Match User Profile Error"));
                            }
                        }
                    }
                }).c(SchedulerProvider.computationScheduler()), Observable.create(new ObservableOnSubscribe<LongSparseArray<UserStat>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<UserStat>> emitter) throws Exception {
                        List<UserStat> seats = GameManager.getInstance()
                                .getUserInfosWithFlag(ids, false);
                        if (seats != null) {
                            LongSparseArray<UserStat> result = new LongSparseArray<>(ids.size());
                            for (UserStat seat : seats) {
                                // Null entries are skipped, so that user has no stat and is
                                // dropped in the join.
                                if (seat != null) {
                                    result.put(seat.getTargetId(), seat);
                                }
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(result);
                                emitter.onComplete();
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new IllegalStateException("Recent Match User FightStatus Error"));
                            }
                        }
                    }
                }).c(SchedulerProvider.computationScheduler()),
                Observable.create(new ObservableOnSubscribe<LongSparseArray<OnlineStatus>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<OnlineStatus>> emitter) throws
                            Exception {
                        List<OnlineStatus> statuses = RelationUtils.getOnlineStatusesLocal(ids);
                        if (statuses != null) {
                            LongSparseArray<OnlineStatus> result = new LongSparseArray<>(ids.size());
                            for (OnlineStatus status : statuses) {
                                // A null status is skipped the same way and also drops the user
                                // from the joined list.
                                if (status != null) {
                                    result.put(status.getUserId(), status);
                                }
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(result);
                                emitter.onComplete();
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new IllegalStateException("Recent Match User OnlineStatus Error"));
                            }
                        }
                    }
                }).c(SchedulerProvider.computationScheduler()),
                // Keeps only users for whom profile, fight status and online status were all found
                new TripleZipFunction<LongSparseArray<UserProfile>, LongSparseArray<UserStat>,
                        LongSparseArray<OnlineStatus>, List<RoomMemberProfile>>() {
                    // Walks ids in their given order, so the output keeps the history's order. For
                    // example, ids [7, 9, 4] with no online status for 9 give entries for 7 and 4
                    // and one error log for 9. A duplicated id yields a duplicated entry.
                    @Override
                    public List<RoomMemberProfile> zip(LongSparseArray<UserProfile>
                                                               profileLongSparseArray,
                                                       LongSparseArray<UserStat>
                                                               userFightStatusLongSparseArray,
                                                       LongSparseArray<OnlineStatus>
                                                               onlineStatusLongSparseArray)
                            throws Exception {
                        int size = ids.size();
                        List<RoomMemberProfile> result = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            long id = ids.get(i);
                            UserProfile userProfile = profileLongSparseArray.get(id);
                            if (userProfile == null) {
                                Logger.e(TAG, "Can not find profile! id = " + id);
                                continue;
                            }
                            UserStat userInfo = userFightStatusLongSparseArray.get(id);
                            if (userInfo == null) {
                                Logger.e(TAG, "Can not find userFightStatus! id = " + id);
                                continue;
                            }
                            OnlineStatus onlineStatus = onlineStatusLongSparseArray.get(id);
                            if (onlineStatus == null) {
                                Logger.e(TAG, "Can not find onlineStatus! id = " + id);
                                continue;
                            }
                            RoomMemberProfile info = new RoomMemberProfile();
                            // Stores a clone of the core profile, cast to ProfileCore, rather than
                            // the UserProfile's own core object.
                            info.setProfile((ProfileCore) userProfile.getCoreProfile().clone());
                            info.setSeatIndex(userProfile.getGender());
                            info.setSeat(userInfo);
                            info.setOnlineStatus(onlineStatus);
                            result.add(info);
                        }
                        return result;
                    }
                }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((List) o);
                    }

                    public void handleResult(List<RoomMemberProfile> users) throws Exception {
                        notifyUsers(users);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Throwable) o);
                    }

                    // Any failed lookup lands here. The view is not notified, and the next
                    // resume() reloads starting from the id history.
                    public void handleResult(Throwable throwable) throws Exception {
                        Logger.logThrowable(throwable);
                        isActive = false;
                    }
                });
    }

    /**
     * A null or already-disposed subscription is left alone, so this can be called repeatedly.
     */
    public void stopPolling() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
    }

    /**
     * Passes null straight through when the history had no users.
     */
    private void notifyUsers(List<RoomMemberProfile> users) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onRecentUsersLoaded(users);
    }

    private void notifyOnlineStatus(List<OnlineStatus> statuses) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onOnlineStatusChanged(statuses);
    }

    /**
     * Disposes any earlier poll first, so pollDisposable holds at most one poll from this
     * presenter. Ticks run on the single scheduler with no initial delay and then every five
     * minutes. Each tick asks GameBiz.getUserMatchDynamic for a count, which reaches the view's
     * onUserMatchDynamic on the main scheduler.
     */
    public void startPolling() {
        stopPolling();
        pollDisposable = Observable.interval(0L, 5L, TimeUnit.MINUTES, SchedulerProvider.singleScheduler())
                .p(new MapFunction() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return fetchCount((Long) o);
                    }

                    public Integer fetchCount(Long tick) throws Exception {
                        return GameBiz.getUserMatchDynamic();
                    }
                })
                .c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindUntilEvent(FragmentEvent.PAUSE))
                .j(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Integer) o);
                    }

                    // The view is checked again because it can be released between ticks.
                    public void handleResult(Integer count) throws Exception {
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().onUserMatchDynamic(count.intValue());
                        }
                    }
                });
    }

    private boolean isViewAlive() {
        return viewRef != null && viewRef.get() != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendAvailableStateChangeEvent event) {
        if (KwaiLinkManager.getInstance().isLinked()) {
            resume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameMatchSuccessEvent event) {
        if (event != null) {
            Logger.log(TAG, " GameMatchSuccessEvent");
            loadRecentMatchUsers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameUserFilterChangeEvent event) {
        if (event != null) {
            Logger.log(TAG, " GameUserFilterChangeEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineStatusEvent event) {
        if (event != null && event.statuses != null) {
            Logger.log(TAG, " OnLineStatusChangeEvent");
            notifyOnlineStatus(event.statuses);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdList event) {
        if (event == null || event.ids == null || event.ids.isEmpty()) {
            return;
        }
        Logger.log(TAG, " SessionExpireDeleteEvent");
        if (isViewAlive()) {
            deleteUsers(event.ids, false);
        }
    }
}
