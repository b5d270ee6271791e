/*
 * Loads the user's recent match partners and shows them as ChatExtraData rows in a weakly held
 * SessionListView. loadRecentMatches reuses matchList when every cached row is complete and its
 * online status is still valid. Otherwise it reads the recent ids and hands them to
 * loadUserDetails, which gathers profiles, fight stats and online statuses and joins them per id.
 * deleteRecentMatch and inviteUser each run one background call and report back through
 * onFollowChanged and onResult. Background work uses the computation scheduler, and results reach
 * the view on the main scheduler.
 */
package app.core;

import android.util.LongSparseArray;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.data.ChatExtraData;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.UserStat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentMatchPresenter {

    private static final String TAG = "RecentMatchPresenter";

    /**
     * Weak so the presenter does not hold the page; every view call checks it first.
     */
    private WeakReference<SessionListView> viewRef = null;
    /**
     * Cache of the last joined list. It is null before the first load and an empty list after the
     * id read fails, and it is replaced whenever a join succeeds.
     */
    private List<ChatExtraData> matchList;


    public RecentMatchPresenter(SessionListView view) {
        viewRef = new WeakReference<>(view);
    }

    private void notifyListChanged() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        viewRef.get().showSessions(matchList);
    }

    private void showUserState(long id, boolean isFollow) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onFollowChanged(id, isFollow);
    }

    private void showInviteResult(GenericResult<Integer> result, long seq) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onResult(result, seq);
    }

    /**
     * The cache check comes before the view check, so a complete cache is shown through
     * notifyListChanged, which checks the view itself.
     */
    public void loadRecentMatches() {
        boolean hasCache = hasCachedMatches();
        if (hasCache) {
            notifyListChanged();
            return;
        }

        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        // A null or empty id list is treated as an error, so the error consumer below sets an
        // empty list and the view shows no rows.
        Observable.create(new ObservableOnSubscribe<List<Long>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Long>> emitter) throws Exception {
                List<Long> ids = RecentMatchBiz.getRecentMatches();
                if (ids == null || ids.size() <= 0) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new IllegalStateException("Recent Match Users Not Found!"));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(ids);
                        emitter.onComplete();
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .g(new ResultConsumer<List<Long>>() {
                    @Override
                    public void accept(List<Long> ids) throws Exception {
                        loadUserDetails(ids);
                    }
                })
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().getLifecycle())
                .b(new ResultConsumer<List<Long>>() {
                    @Override
                    public void accept(List<Long> chatExtraDatas) throws Exception {
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.logException(throwable);
                        // An empty list fails hasCachedMatches, so the next loadRecentMatches
                        // reads the ids again.
                        matchList = Collections.emptyList();
                        notifyListChanged();
                    }
                });
    }

    /**
     * Each of the three sources turns its list into a LongSparseArray keyed by uid, and each fails
     * with an IllegalStateException when its lookup returns null.
     */
    private void loadUserDetails(final List<Long> userIds) {
        //获取用户资料
        Observable<LongSparseArray<UserProfile>> getLocalProfiles = Observable.create(new ObservableOnSubscribe<LongSparseArray<UserProfile>>() {
            @Override
            public void subscribe(ObservableEmitter<LongSparseArray<UserProfile>> emitter) throws Exception {
                List<UserProfile> profiles = RecentMatchBiz.loadUserProfiles(userIds);
                LongSparseArray<UserProfile> profileMap;
                // The id count is only the initial capacity; the map holds one entry per distinct
                // profile uid.
                profileMap = new LongSparseArray<>(userIds.size());
                if (profiles != null) {
                    for (UserProfile userProfile : profiles) {
                        // When a uid repeats, the profile put last is the one kept.
                        profileMap.put(userProfile.getUid(), userProfile);
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(profileMap);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new IllegalStateException("Recent Match User Profile Error"));
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler());

        //获取用户战力信息
        Observable<LongSparseArray<UserStat>> getFightStatus = Observable.create(new ObservableOnSubscribe<LongSparseArray<UserStat>>() {
            @Override
            public void subscribe(ObservableEmitter<LongSparseArray<UserStat>> emitter) throws Exception {
                List<UserStat> stats = GameManager.getInstance().getUserInfosWithFlag(userIds, false);
                if (stats != null) {

                    LongSparseArray<UserStat> statMap = new LongSparseArray<>(userIds.size());
                    for (UserStat stat : stats) {
                        // Null stats are skipped, so that id later counts as missing and gets no
                        // row.
                        if (stat != null) {
                            statMap.put(stat.getUid(), stat);
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(statMap);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new IllegalStateException("Recent Match User FightStatus Error"));
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler());

        //在线状态
        Observable<LongSparseArray<OnlineStatus>> getOnlineStatus = Observable.create(new ObservableOnSubscribe<LongSparseArray<OnlineStatus>>() {
            @Override
            public void subscribe(ObservableEmitter<LongSparseArray<OnlineStatus>> emitter) throws Exception {
                List<OnlineStatus> onlineStatuses = RelationUtils.getOnlineStatusesLocal(userIds);
                if (onlineStatuses != null) {
                    LongSparseArray<OnlineStatus> statusMap = new LongSparseArray<>(userIds.size());
                    for (OnlineStatus onlineStatus : onlineStatuses) {
                        if (onlineStatus != null) {
                            statusMap.put(onlineStatus.getUid(), onlineStatus);
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(statusMap);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new IllegalStateException("Recent Match User OnlineStatus Error"));
                    }
                }
            }
        });

        // Joins the three maps in the order of userIds, keeping an id only if all three have an
        // entry for it. With ids [5, 7, 9] and no stat for 7, the list holds rows for 5 and 9, and
        // an error is logged for 7.
        Observable.b(getLocalProfiles, getFightStatus, getOnlineStatus, new Function3<LongSparseArray<UserProfile>, LongSparseArray<UserStat>, LongSparseArray<OnlineStatus>, List<ChatExtraData>>() {
            @Override
            public List<ChatExtraData> apply(LongSparseArray<UserProfile> userProfileMap, LongSparseArray<UserStat> statMap, LongSparseArray<OnlineStatus> onlineStatusMap) throws Exception {
                int pairCount = userIds.size();
                List<ChatExtraData> list = new ArrayList<>();
                for (int i = 0; i < pairCount; i++) {
                    long id = userIds.get(i);
                    UserProfile profile = userProfileMap.get(id);
                    if (profile == null) {
                        Logger.e(TAG, "Can not find profile! id = " + id);
                        continue;
                    }
                    UserStat userFightStatus = statMap.get(id);
                    if (userFightStatus == null) {
                        Logger.e(TAG, "Can not find userFightStatus! id = " + id);
                        continue;
                    }
                    OnlineStatus onlineStatus = onlineStatusMap.get(id);
                    if (onlineStatus == null) {
                        Logger.e(TAG, "Can not find onlineStatus! id = " + id);
                        continue;
                    }
                    ChatExtraData chatExtraData = new ChatExtraData();
                    chatExtraData.setProfile(profile);
                    chatExtraData.setFightStatus(userFightStatus);
                    // The status is stored on the profile, which is where hasCachedMatches looks
                    // for it.
                    chatExtraData.getProfile().setOnlineStatus(onlineStatus);
                    list.add(chatExtraData);
                }
                return list;
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().getLifecycle())
                .b(new ResultConsumer<List<ChatExtraData>>() {
                    @Override
                    public void accept(List<ChatExtraData> chatExtraDatas) throws Exception {
                        // The joined list becomes the cache before the view is told, so the next
                        // load can reuse it.
                        matchList = chatExtraDatas;
                        notifyListChanged();
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged; matchList and the view keep what they had.
                        Logger.logException(throwable);
                    }
                });
    }

    /**
     * A cache counts only when it is non-empty and every row has a profile, a fight status and an
     * online status that is still valid. One row failing any check makes the whole list load
     * again.
     */
    private boolean hasCachedMatches() {
        if (matchList == null || matchList.size() == 0) {
            return false;
        }
        for (ChatExtraData data : matchList) {
            if (data == null || data.getFightStatus() == null
                    || data.getProfile() == null || data.getProfile().getOnlineStatus() == null) {
                return false;
            }
            if (!data.getProfile().isOnlineStatusValid()) {
                return false;
            }
        }

        return true;
    }

    /**
     * The delete runs on the computation scheduler. Success reports onFollowChanged(userId, true)
     * and failure reports false; matchList is not changed here.
     */
    public void deleteRecentMatch(long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                // A false return is turned into an error so that the failure path runs.
                boolean result = RecentMatchBiz.deleteRecentMatch(userId);
                if (result) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(userId);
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
                .a(viewRef.get().getLifecycle())
                .b(new ResultConsumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showUserState(aLong, true);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showUserState(userId, false);
                    }
                });
    }

    public void inviteUser(long seq) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // The view hash is read once, before the background call, and passed to followUser along
        // with seq, 11 and an empty string.
        final int viewHash = viewRef.get().hashCode();

        Observable.create(new ObservableOnSubscribe<GenericResult<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GenericResult<Integer>> emitter) throws Exception {
                GenericResult<Integer> result = RelationUtils.followUser(viewHash,
                        seq,11, "");
                // A null result completes without an item, so neither consumer runs.
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                    }
                    emitter.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().getLifecycle())
                .b(new ResultConsumer<GenericResult<Integer>>() {

                    @Override
                    public void accept(@NonNull GenericResult<Integer> result) throws Exception {
                        // Only successful results reach the view; failed ones are dropped without
                        // notice, and thrown errors are only logged.
                        if (result != null && result.isSuccess()) {
                            showInviteResult(result, seq);
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.logException(throwable);
                    }
                });
    }

}
