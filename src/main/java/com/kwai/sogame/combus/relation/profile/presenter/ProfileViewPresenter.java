/*
 * Loads and displays a user's profile page: profile, game history with per-game levels, glory
 * list, paged feed, chat-room presence, achievements, user level and sync state. It also uploads
 * new avatar or background images. Most fetches wrap a blocking call in an RxJava Observable that
 * runs on an IO, network or new-thread scheduler, is delivered on the main thread through the
 * view's bindLifecycle transformer, and is handed to the view held by a weak reference. Results
 * also land in fields shared across calls: the last profile, the achievement, the feed paging
 * cursor and count, and two in-flight flags. EventBus handlers keep the feed count current and
 * route picked or recorded images into the upload path, matching them by keys derived from the
 * view's hashCode.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.consts.MimeTypeConst;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.http.file.FileUploader;
import com.kwai.sogame.combus.image.BizImageUtils;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.RelationGateWay;
import com.kwai.sogame.combus.relation.friend.biz.OnlineStatusBiz;
import com.kwai.sogame.combus.relation.profile.IProfileBridge;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.ProfileInternalMgr;
import com.kwai.sogame.combus.relation.profile.UserLevelData;
import com.kwai.sogame.combus.relation.profile.data.ChatRoomOnlineStatusExtensionData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatusExtension;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.combus.videoprocess.event.VideoRecordFinishEvent;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.feed.biz.FeedBiz;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedListData;
import com.kwai.sogame.subbus.feed.db.dataobj.FeedDataObj;
import com.kwai.sogame.subbus.feed.event.FeedDeleteEvent;
import com.kwai.sogame.subbus.feed.presenter.FeedPresenter;
import com.kwai.sogame.subbus.feed.publish.event.FeedPublishCompleteEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameUserHistoryRecord;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends FeedPresenter, passing it the same bridge; view updates here go through IProfileBridge
 * methods and are skipped once the view has been collected.
 */
public class ProfileViewPresenter extends FeedPresenter {

    private static final String TAG = "ProfileViewPresenter";

    /**
     * Tags passed to the view's setProfile so it can tell a local cache result from a network one;
     * isSourceDB tests for the first.
     */
    private static final int SOURCE_DB = 1;
    private static final int SOURCE_SERVER = 2;

    /**
     * Last value given to setProfileToView, including null after a failed load; processAndUpload
     * clones it to build the edit request.
     */
    Profile profile;
    /**
     * Filled by getAchievement and read by addAchievementPoint and getProfileAchievement; null
     * until the first successful fetch.
     */
    ProfileAchievement profileAchievement;
    /**
     * Weak so the presenter does not keep the view alive; callbacks check isValid before touching
     * it.
     */
    WeakReference<IProfileBridge> profileViewWeakReference = null;
    /**
     * The user whose profile is shown; every fetch except getUserLevel uses it.
     */
    long userId = 0;
    /**
     * Set while a game level request is in flight so overlapping calls to getGameLevelInfo are
     * dropped.
     */
    boolean isInLoadingGameLevel = false;

    /**
     * Server-supplied paging cursor for the feed; "0" asks for the first page.
     */
    String offset = "0";
    /**
     * Set from each successful feed response; a non-first getFeedInfo call is ignored while it is
     * false.
     */
    boolean hasMore = false;
    /**
     * Guards getFeedInfo against concurrent requests; cleared in both subscriber callbacks.
     */
    boolean isLoadingFeed = false;
    /**
     * Total feed count from the last response, then adjusted by publish and delete events.
     */
    int feedCount = 0;

    public ProfileViewPresenter(IProfileBridge profileViewBridge, long userId) {
        super(profileViewBridge);
        this.profileViewWeakReference = new WeakReference<>(profileViewBridge);
        this.userId = userId;
    }

    /**
     * Reads the cached profile on the IO scheduler; a missing row becomes an error, so the view
     * still gets setProfile(null, SOURCE_DB).
     */
    public void getProfileFromDB() {
        if (profileViewWeakReference == null || profileViewWeakReference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Profile>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Profile> e) throws Exception {
                Profile profile = RP.getUserProfileFromDB(userId);
                // When disposed nothing is emitted; the error is raised only for a live
                // subscriber, since onError after disposal would go to the RxJavaPlugins global
                // error handler.
                if (profile == null || e.isDisposed()) {
                    if (!e.isDisposed()) {
                        e.onError(new NullPointerException("profile is null"));
                    }
                } else {
                    e.onNext(profile);
                    e.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(profileViewWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<Profile>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Profile profile) throws Exception {
                        setProfileToView(profile, SOURCE_DB);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        setProfileToView(null, SOURCE_DB);
                    }
                });
    }

    /**
     * Same flow as getProfileFromDB but on the network scheduler with SOURCE_SERVER; both report
     * through setProfileToView, so whichever finishes last is what the profile field holds.
     */
    public void getProfileFromServer() {
        if (profileViewWeakReference == null || profileViewWeakReference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Profile>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Profile> e) throws Exception {
                Profile profile = RP.getUserProfileFromServer(userId);
                if (profile == null || e.isDisposed()) {
                    if (!e.isDisposed()) {
                        e.onError(new NullPointerException());
                    }
                } else {
                    e.onNext(profile);
                    e.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(profileViewWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<Profile>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Profile profile) throws Exception {
                        setProfileToView(profile, SOURCE_SERVER);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        setProfileToView(null, SOURCE_SERVER);
                    }
                });
    }

    /**
     * Shows cached game history synchronously first, then fetches fresh history; both
     * setGameInfoToView calls start getGameLevelInfo, so if the cache-triggered level request is
     * still in flight, the one for the fresh list is dropped by isInLoadingGameLevel.
     */
    public void getGameInfo() {
        if (profileViewWeakReference == null || profileViewWeakReference.get() == null) {
            return;
        }
        setGameInfoToView(GameManager.getInstance().getGameInfoInCache(userId));
        Observable.create(new ObservableOnSubscribe<List<GameUserHistoryRecord>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<GameUserHistoryRecord>> e) throws Exception {
                List<GameUserHistoryRecord> gameInfo = GameManager.getInstance().getGameInfoByUidSync(userId);
                if (gameInfo == null || e.isDisposed()) {
                    if (!e.isDisposed()) {
                        e.onError(new NullPointerException());
                    }
                } else {
                    e.onNext(gameInfo);
                    e.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(profileViewWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<List<GameUserHistoryRecord>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<GameUserHistoryRecord> gameUserHistoryRecords) throws Exception {
                        setGameInfoToView(gameUserHistoryRecords);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // A failed fetch clears the view's game list; getGameLevelInfo then
                        // returns early on the null list.
                        setGameInfoToView(null);
                    }
                });
    }

    /**
     * Fetches levels for the game ids in the given history; a null list, a gone view or a request
     * already running makes this a no-op.
     */
    public void getGameLevelInfo(List<GameUserHistoryRecord> list) {
        if (!isValid() || list == null || isInLoadingGameLevel) {
            return;
        }
        isInLoadingGameLevel = true;
        // Ids are copied in list order on the calling thread, so the background request reads only
        // this array; records for games "a" and "b" give ["a", "b"].
        String[] gameIds = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            gameIds[i] = list.get(i).getGameId();
        }

        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<GameLevelInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse<GameLevelInfo>> e) throws Exception {
                GlobalPBParseResponse<GameLevelInfo> resp = GameManager.getInstance().getGameLevelInfo(userId, gameIds);
                // A null response completes without onNext, so the view is left unchanged.
                if (e.isDisposed()) {
                    return;
                }
                if (resp != null) {
                    e.onNext(resp);
                }
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(profileViewWeakReference.get().bindLifecycle())
                .doFinally(() -> isInLoadingGameLevel = false)
                .subscribe(new Consumer<GlobalPBParseResponse<GameLevelInfo>>() {
                    @Override
                    public void accept(GlobalPBParseResponse<GameLevelInfo> resp) throws Exception {
                        isInLoadingGameLevel = false;
                        if (isValid() && resp.isSuccess()) {
                            profileViewWeakReference.get().setGameLevelInfo(resp.getDataList());
                        }
                    }
                });
    }

    /**
     * Same pattern for the glory list: a null response just completes and a failed one is ignored
     * in accept, so the view receives only successful data.
     */
    @SuppressLint("CheckResult")
    public void getGloryList() {
        if (!isValid()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<GloryCategoryData>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<GlobalPBParseResponse<GloryCategoryData>> e) throws Exception {
                GlobalPBParseResponse<GloryCategoryData> resp = RelationGateWay.getGloryProfileList(userId);
                if (e.isDisposed()) {
                    return;
                }
                if (resp != null) {
                    e.onNext(resp);
                }
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(profileViewWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<GlobalPBParseResponse<GloryCategoryData>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull GlobalPBParseResponse<GloryCategoryData> resp) throws Exception {
                        if (!isValid() || !resp.isSuccess()) {
                            return;
                        }
                        profileViewWeakReference.get().setGloryList(resp.getDataList());
                    }
                });
    }

    /**
     * Caches the profile before handing it on, so a null from a failed load also replaces the
     * earlier value.
     */
    final void setProfileToView(Profile profile, int source) {
        if (profileViewWeakReference == null
                || profileViewWeakReference.get() == null) {
            return;
        }
        this.profile = profile;
        profileViewWeakReference.get().setProfile(profile, source);
    }

    /**
     * Each game list delivered to the view also chains a level request for those games.
     */
    final void setGameInfoToView(List<GameUserHistoryRecord> gameUserHistoryRecords) {
        if (profileViewWeakReference == null
                || profileViewWeakReference.get() == null) {
            return;
        }
        profileViewWeakReference.get().setGameInfo(gameUserHistoryRecords);
        getGameLevelInfo(gameUserHistoryRecords);
    }

    /**
     * True while the view is still reachable; rechecked inside callbacks because the view may be
     * collected between subscribe and delivery.
     */
    final boolean isValid() {
        return profileViewWeakReference != null && profileViewWeakReference.get() != null;
    }

    /**
     * Loads one feed page: isFirstGet restarts from offset "0", otherwise the stored cursor is
     * used while hasMore holds; feedScene is passed through to the router.
     */
    public void getFeedInfo(final boolean isFirstGet, final int feedScene) {
        if (!isValid()) {
            return;
        }
        // Example: after a page returns hasMore=false, getFeedInfo(false, s) returns here, but
        // getFeedInfo(true, s) still reloads from the start.
        if (isLoadingFeed || (!isFirstGet && !hasMore)) {
            return;
        }
        // Without network a first load clears the list at once; the request is still sent below.
        if (isFirstGet && !BizUtils.checkHasNetworkAndShowToast()) {
            profileViewWeakReference.get().setFeedList(null);
        }
        isLoadingFeed = true;
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<FeedListData>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse<FeedListData>> e) throws Exception {
                // The request goes through ModRouterCenter to FeedActionProvider's
                // RequestProfileListAction, with the paging parameters as string values.
                Map<String, String> data = new HashMap<>();
                data.put("key_feed_offset", isFirstGet ? "0" : offset);
                data.put("key_feed_user", String.valueOf(userId));
                data.put("key_feed_scene", String.valueOf(feedScene));
                ModActionResult result = ModRouterCenter.route(ModRequest
                        .obtain()
                        .provider("FeedActionProvider")
                        .action("RequestProfileListAction")
                        .dataMap(data));
                // A null or failed route result becomes an error, which the error consumer turns
                // into an empty list and a zero count.
                if (result == null || !result.isSuccess()) {
                    if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                    return;
                }
                GlobalPBParseResponse<FeedListData> response =
                        (GlobalPBParseResponse<FeedListData>) result.getObject();
                // Paging state is written here on the network thread before delivery, so the
                // main-thread consumer reads the hasMore from this same response.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    offset = response.getData().offset;
                    hasMore = response.getData().hasMore;
                    feedCount = response.getData().totalCount;
                    // Only the first page of one's own profile pushes the total back through
                    // SetFeedCountAction.
                    if (MyAccountManager.getInstance().isMe(userId) && isFirstGet) {
                        ModRouterCenter.route(ModRequest
                                .obtain()
                                .provider("FeedActionProvider")
                                .action("SetFeedCountAction")
                                .dataObject(feedCount));

                    }
                }
                // A null response emits nothing, so neither consumer runs.
                if (response != null && !e.isDisposed()) {
                    e.onNext(response);
                    e.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(profileViewWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<GlobalPBParseResponse<FeedListData>>() {
                    @Override
                    public void accept(GlobalPBParseResponse<FeedListData> response) throws Exception {
                        isLoadingFeed = false;
                        if (!isValid()) {
                            return;
                        }
                        // A server-side failure passes its error code to the view along with an
                        // empty list and a zero count.
                        if (!response.isSuccess()) {
                            profileViewWeakReference.get().setFeedEmptyCode(response.getErrorCode());
                            profileViewWeakReference.get().setFeedCount(0);
                            profileViewWeakReference.get().setFeedList(null);
                        } else {
                            if (response.getData() != null) {
                                profileViewWeakReference.get().setFeedCount(response.getData().totalCount);
                                profileViewWeakReference.get().setFeedList(response.getData().feedItems);
                                // On the last page the view is told to show its footer.
                                if (!hasMore) {
                                    profileViewWeakReference.get().setFooterView();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isLoadingFeed = false;
                        if (!isValid()) {
                            return;
                        }
                        profileViewWeakReference.get().setFeedCount(0);
                        profileViewWeakReference.get().setFeedList(null);
                    }
                });
    }

    /**
     * Asks for the user's online status and emits the room id only when the extension data is
     * chat-room data; otherwise nothing is emitted and the view is not updated.
     */
    public void getChatroomInfo() {
        final List<Long> userIds = new ArrayList<>(1);
        userIds.add(userId);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                GlobalPBParseResponse<OnlineStatus> resp = OnlineStatusBiz.getOnlineStatus(userIds);
                // Exactly one status is expected because exactly one user id was asked for.
                if (resp == null || !resp.isSuccess()
                        || resp.getDataList() == null || resp.getDataList().size() != 1) {
                    return;
                }
                OnlineStatusExtension onlineStatusExtension = resp.getDataList().get(0).getOnlineStatusExtension();
                if (e.isDisposed() || onlineStatusExtension == null) {
                    return;
                }
                OnlineStatusExtension.ExtensionData extensionData = onlineStatusExtension.data;
                if (extensionData instanceof ChatRoomOnlineStatusExtensionData) {
                    e.onNext(((ChatRoomOnlineStatusExtensionData) extensionData).roomId);
                }
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(profileViewWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String roomId) throws Exception {
                        if (!isValid()) {
                            return;
                        }
                        profileViewWeakReference.get().setRoomInfo(roomId);
                    }
                });
    }

    /**
     * Empty or null room ids are ignored.
     */
    public void enterRoom(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        ChatRoomManager.getInstance().enterChatRoomWithCheckOwner(
                profileViewWeakReference.get().getContext(), roomId, "3");
    }

    /**
     * Upload callbacks arrive off the main thread, so the view update is posted to the global UI
     * handler and the view is checked again when the post runs; failure paths send an empty path.
     */
    final void updateBackground(final String path) {
        GlobalData.getGlobalUIHandler().post(() -> {
            if (!isValid()) {
                return;
            }
            profileViewWeakReference.get().updateBackground(path);
        });
    }

    /**
     * Same posting and empty-path rule as updateBackground, applied to the avatar.
     */
    final void updateAvatar(final String path) {
        GlobalData.getGlobalUIHandler().post(() -> {
            if (!isValid()) {
                return;
            }
            profileViewWeakReference.get().updateAvatar(path);
        });
    }

    /**
     * Shows whatever state the sync manager already holds, if any, before calling its
     * getSyncState.
     */
    public void getSyncState() {
        KsSyncManager ksSyncManager = KsSyncManager.getInstance();

        KsSyncState ksSyncState = ksSyncManager.getCurrentState();
        if (ksSyncState != null && profileViewWeakReference.get() != null) {
            profileViewWeakReference.get().setKsSyncState(ksSyncState);
        }

        ksSyncManager.getSyncState();
    }

    /**
     * Reconciles locally stored unsent feeds against the server list: a stored feed equal to a
     * server item is set to status 0 and saved, and only feeds with a non-zero status go to the
     * view. Example: stored A and B with A on the server, so A is updated and only B is shown.
     */
    public void getFailedFeedFromDB(final List<FeedItem> serverFeedList) {
        Observable.create(new ObservableOnSubscribe<List<FeedDataObj>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FeedDataObj>> e) throws Exception {
                List<FeedDataObj> feedDataObjList = FeedBiz.getUnsuccessFeed(userId);
                if (e.isDisposed()) {
                    return;
                }
                // A null or empty result emits nothing, so the map and the consumer do not run.
                if (feedDataObjList!=null&&!feedDataObjList.isEmpty()) {
                    e.onNext(feedDataObjList);
                    e.onComplete();
                }
            }
        }).map(new Function<List<FeedDataObj>, List<FeedItem>>() {
            @Override
            public List<FeedItem> apply(List<FeedDataObj> feedDataObjList) throws Exception {
                List<FeedItem> failedFeedList = new ArrayList<>();
                for(FeedDataObj feedDataObj : feedDataObjList) {
                    // A null or empty server list skips matching, so every stored feed with a
                    // non-zero status is shown.
                    if (serverFeedList!=null&&!serverFeedList.isEmpty()){
                        for (FeedItem feedItem : serverFeedList) {
                            if (feedItem.equals(feedDataObj.toFeedItem())) {
                                feedDataObj.setStatus(0);
                                FeedBiz.updateFeed(feedDataObj);
                                break;
                            }
                        }
                    }
                    if (feedDataObj.getStatus()!=0) {
                        failedFeedList.add(feedDataObj.toFeedItem());
                    }
                }
                return failedFeedList;
            }
        }).subscribeOn(RxHelper.getNewThreadScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(profileViewWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<List<FeedItem>>() {
                    @Override
                    public void accept(List<FeedItem> feedItems) throws Exception {
                        if (!isValid()) {
                            return;
                        }
                        profileViewWeakReference.get().addFailedFeed(feedItems);
                    }
                });
    }

    /**
     * Runs on the long-task pool: compresses the file at path, uploads it, then edits the profile
     * with the returned url; isBackground selects the background, otherwise the avatar.
     */
    private void processAndUpload(String path, boolean isBackground) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            BizImageUtils.compressBitmap(path);
            FileUploader.upload(path, FileUtils.getFileExt(path), MimeTypeConst.getMimeType(path), "0",
                    new FileUploader.FileTransferListener() {
                        @Override
                        public void onSuccess(String url) {
                            // Without a loaded profile the upload result is dropped and the view
                            // is not told.
                            if (profile == null) {
                                return;
                            }
                            try {
                                // The edit is made on a clone so the cached profile stays
                                // unchanged; fields carries one id, which differs for background
                                // and avatar, alongside the clone.
                                Profile p = (Profile) profile.clone();
                                Set<Integer> fields = new HashSet<>();
                                if (isBackground) {
                                    fields.add(11);
                                    p.setBackground(url);
                                } else {
                                    fields.add(3);
                                    p.setIcon(url);
                                }
                                GlobalPBParseResponse resp = ProfileInternalMgr
                                        .getInstance().editMyProfile(p, fields);
                                // The new url reaches the view only when the edit succeeded; a
                                // rejected edit sends "", and a null response sends nothing.
                                if (resp != null) {
                                    boolean success = resp.isSuccess();
                                    if (isBackground) {
                                        updateBackground(success ? url : "");
                                    } else {
                                        updateAvatar(success ? url : "");
                                    }
                                }
                            } catch (CloneNotSupportedException e) {
                                MyLog.e(e.getMessage());
                            }
                        }

                        @Override
                        public void onProgress(long bytesWritten, long bytesTotal) {

                        }

                        @Override
                        public void onFailure(int errorCode, IOException e) {
                            // An upload failure resets the matching image with an empty path.
                            if (isBackground) {
                                updateBackground("");
                            } else {
                                updateAvatar("");
                            }
                        }
                    });
        });
    }

    /**
     * Fetches achievement data; a failure or missing data emits nothing, so the field keeps its
     * previous value.
     */
    public void getAchievement() {
        Observable.create(new ObservableOnSubscribe<ProfileAchievement>() {
            @Override
            public void subscribe(ObservableEmitter<ProfileAchievement> e) throws Exception {
                GlobalPBParseResponse<ProfileAchievement> response =
                        ProfileBiz.getProfileAchievement(userId);
                if (response != null && response.isSuccess()
                        && response.getData() != null) {
                    ProfileAchievement data = response.getData();
                    if (!e.isDisposed() && data != null) {
                        e.onNext(data);
                        e.onComplete();
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(profileViewWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<ProfileAchievement>() {
                    @Override
                    public void accept(ProfileAchievement profileAchievement) throws Exception {
                        // Stored before the validity check, so addAchievementPoint can still use
                        // it after the view has gone.
                        ProfileViewPresenter.this.profileAchievement = profileAchievement;
                        if (!isValid()) {
                            return;
                        }
                        profileViewWeakReference.get().setAchievement(profileAchievement);
                    }
                });
    }

    public ProfileAchievement getProfileAchievement() {
        return profileAchievement;
    }

    /**
     * Records a show or click statistics event for the achievement block, with the current account
     * as uid and the profile user as target_id; nothing is sent when both values are empty.
     */
    public void addAchievementPoint(boolean isClick) {
        if (profileAchievement == null ||
                (TextUtils.isEmpty(profileAchievement.getCharmVal())
                        && TextUtils.isEmpty(profileAchievement.getElectricVal()))) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(MyAccountManager.getInstance().getUserId()));
        map.put("target_id", String.valueOf(userId));
        // Example: charm "12" with electric "" gives type 2, both set gives 3, and only electric
        // gives 1.
        int type = 0;
        if (!TextUtils.isEmpty(profileAchievement.getCharmVal())
                && !TextUtils.isEmpty(profileAchievement.getElectricVal())) {
            type = 3;
        } else if (!TextUtils.isEmpty(profileAchievement.getCharmVal())) {
            type = 2;
        } else if (!TextUtils.isEmpty(profileAchievement.getElectricVal())) {
            type = 1;
        }
        map.put("type", String.valueOf(type));
        Statistics.onEvent(isClick ? "PROFILE_CHARM_POWER_CLICK"
                : "PROFILE_CHARM_POWER_SHOW", map);
    }

    /**
     * Fetches the level for targetUserId, which may differ from the presenter's user; missing data
     * becomes an error, so the view gets setUserLevelPb(null) and the message is logged.
     */
    public void getUserLevel(final long targetUserId) {
        if (!isValid()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<UserLevelData>() {
            @Override
            public void subscribe(ObservableEmitter<UserLevelData> e) throws Exception {
                GlobalPBParseResponse userLevelPb = ProfileBiz.getUserLevel(targetUserId);
                if (e.isDisposed()) {
                    return;
                }

                if (userLevelPb == null || !userLevelPb.isSuccess()
                        || userLevelPb.getData() == null) {
                    e.onError(new RuntimeException("getUseLevel fail!"));
                } else {
                    e.onNext((UserLevelData)userLevelPb.getData());
                    e.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(profileViewWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<UserLevelData>() {
                       @Override
                       public void accept(UserLevelData userLevelData) throws Exception {
                           if (!isValid()) {
                               return;
                           }
                           profileViewWeakReference.get().setUserLevelPb(userLevelData);
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {
                           if (!isValid()) {
                               return;
                           }
                           profileViewWeakReference.get().setUserLevelPb(null);
                           MyLog.e(TAG, throwable.getMessage());
                       }
                   }
                );
    }

    /**
     * Only successful publishes count; the view is shown the adjusted total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedPublishCompleteEvent event) {
        if (event == null || !event.success) {
            return;
        }
        feedCount++;
        if (isValid()) {
            profileViewWeakReference.get().setFeedCount(feedCount);
        }
    }

    /**
     * Each delete event lowers the count by one; the event's contents are not inspected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedDeleteEvent event) {
        if (event == null) {
            return;
        }
        feedCount--;
        if (isValid()) {
            profileViewWeakReference.get().setFeedCount(feedCount);
        }
    }

    /**
     * Runs on an async thread; the view's hashCode plus 1 marks a background pick and plus 2 an
     * avatar pick. Example: hashCode 100 gives key "101" for the background and "102" for the
     * avatar, and other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ImagePreviewOkEvent event) {
        if (event == null) {
            return;
        }
        if (!isValid()) {
            return;
        }

        if (String.valueOf(profileViewWeakReference.get().hashCode() + 1).equals(event.uniqueKey)) {
            processAndUpload(event.filePath, true);
        } else if (String.valueOf(profileViewWeakReference.get().hashCode() + 2).equals(event.uniqueKey)) {
            processAndUpload(event.filePath, false);
        }
    }

    /**
     * Accepts only recordings whose key is the view's plain hashCode, then opens the cropper with
     * hashCode plus 2, the key onEvent(ImagePreviewOkEvent) treats as an avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoRecordFinishEvent event) {
        if (event == null) {
            return;
        }
        if (!isValid()) {
            return;
        }

        if (event.attachment == null || TextUtils.isEmpty(event.attachment.filePath)) {
            return;
        }

        if (!String.valueOf(profileViewWeakReference.get().hashCode()).equals(event.uniqueKey)) {
            return;
        }

        LocalMediaItem localMediaItem = new LocalMediaItem(event.attachment.filePath);
        ClipImageActivity.startActivity(profileViewWeakReference.get().getContext(),
                localMediaItem, String.valueOf(profileViewWeakReference.get().hashCode() + 2));
    }

    /**
     * Example: isSourceDB(1) is true and isSourceDB(2) is false.
     */
    public static boolean isSourceDB(int source) {
        return SOURCE_DB == source;
    } 
}
