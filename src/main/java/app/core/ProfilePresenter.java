/*
 * Loads and shows one user's profile screen for a weakly held view: stored or cached profile, room
 * games and their levels, paged feed, chat room, achievement, sync state and failed feeds. Each
 * loader does its blocking query inside an Observable and delivers on the main scheduler to
 * consumers that cast the value and call the view. Fields carry state between calls: cachedProfile
 * from showProfile is the base for image uploads, achievement feeds reportCharmPower, and
 * feedOffset, hasMoreFeed and feedCount hold paging across loadFeed calls and feed events. Picked
 * images go from AttachmentMessage to crop, then via ImagePreviewOkEvent to upload.
 */
package app.core;

import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModCenter;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.ProfileCache;
import com.kwai.sogame.combus.relation.profile.ProfileContract;
import com.kwai.sogame.combus.relation.profile.ProfileService;
import com.kwai.sogame.combus.relation.profile.data.ChatRoomOnlineStatusExtensionData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatusExtension;
import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.event.SimpleFeedEvent;
import com.kwai.sogame.subbus.feed.presenter.FeedListPresenter;
import com.kwai.sogame.subbus.feed.publish.event.PublishStatusEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameOption;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfilePresenter extends FeedListPresenter {
    /**
     * The type passed to showProfile tells the view which loader produced the profile: 1 for
     * loadProfile, 2 for loadLocalProfile; isTypeProfile tests for 1.
     */
    private static final int TYPE_PROFILE = 1;
    private static final int TYPE_LOCAL_PROFILE = 2;
    /**
     * Held weakly so the presenter does not keep a closed view alive; result callbacks test
     * isViewAttached or get() before using it.
     */
    private WeakReference<ProfileContract> viewRef = null;
    /**
     * The profile owner; every query and the feed request use it, and reportCharmPower sends it as
     * target_id.
     */
    private long userId = 0;
    /**
     * Set while a level query runs so loadGameLevels refuses overlapping calls.
     */
    private boolean levelsLoading = false;
    /**
     * Paging cursor from the last successful feed response; sent on non-refresh loads, while a
     * refresh always sends "0".
     */
    private String feedOffset = "0";
    private boolean hasMoreFeed = false;
    private boolean feedLoading = false;
    /**
     * Total from the last feed response, then moved by one on publish and delete events.
     */
    private int feedCount = 0;
    /**
     * Last profile passed to showProfile, null after a failed load; uploads build the saved
     * profile from it.
     */
    private UserProfile cachedProfile;
    /**
     * Set by loadAchievement; read by getAchievement and reportCharmPower.
     */
    private ProfileAchievement achievement;

    public ProfilePresenter(ProfileContract view, long userId) {
        super(view);
        viewRef = new WeakReference<>(view);
        this.userId = userId;
    }

    /**
     * Reads the stored profile off the main thread and shows it with type 1. A missing profile
     * becomes a NullPointerException in the stream, which the second consumer turns into
     * showProfile(null, 1), so the view is told either way. Returns early with no view, since the
     * chain needs its bindLifecycle.
     */
    public void loadProfile() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<UserProfile>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UserProfile> emitter) throws Exception {
                UserProfile userProfile = RelationUtils.getStoredProfileData(userId);
                if (userProfile != null && !emitter.isDisposed()) {
                    emitter.onNext(userProfile);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new NullPointerException("profile is null"));
                }
            }
        }).c(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindLifecycle())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onResult((UserProfile) o);
                    }

                    public void onResult(@NonNull UserProfile profile) throws Exception {
                        showProfile(profile, TYPE_PROFILE);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(@NonNull Throwable e) throws Exception {
                        showProfile(null, TYPE_PROFILE);
                    }
                });
    }

    /**
     * Same flow as loadProfile but reads RelationUtils.getCachedProfileData and reports type 2,
     * both on success and as showProfile(null, 2) on failure.
     */
    public void loadLocalProfile() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<UserProfile>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UserProfile> emitter) throws Exception {
                UserProfile userProfile = RelationUtils.getCachedProfileData(userId);
                if (userProfile != null && !emitter.isDisposed()) {
                    emitter.onNext(userProfile);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new NullPointerException());
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindLifecycle())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onResult((UserProfile) o);
                    }

                    public void onResult(@NonNull UserProfile userProfile) throws Exception {
                        showProfile(userProfile, TYPE_LOCAL_PROFILE);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(@NonNull Throwable e) throws Exception {
                        showProfile(null, TYPE_LOCAL_PROFILE);
                    }
                });
    }

    /**
     * Shows the list GameManager already holds at once, then loads a fresh list in the background
     * and shows that too; a failed load shows null. Each showGameList call also starts
     * loadGameLevels.
     */
    public void loadGameList() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        List<GameOption> cachedRoomGames = GameManager.getInstance().getRoomGames(userId);
        showGameList(cachedRoomGames);

        Observable.create(new ObservableOnSubscribe<List<GameOption>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<GameOption>> emitter) throws Exception {
                List<GameOption> list = GameManager.getInstance().loadRoomGames(userId);
                if (list != null && !emitter.isDisposed()) {
                    emitter.onNext(list);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new NullPointerException());
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindLifecycle())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onResult((List) o);
                    }

                    public void onResult(@NonNull List<GameOption> gameOptions) throws Exception {
                        showGameList(gameOptions);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(@NonNull Throwable e) throws Exception {
                        showGameList(null);
                    }
                });
    }

    /**
     * Only one level query runs at a time. The flag is cleared in onResult, or directly when the
     * query returns no result.
     */
    public void loadGameLevels(final List<GameOption> gameList) {
        // Because of this guard, while the level query for the immediate list in loadGameList is
        // still running, the call for the fresh list returns early. A null list, as from a failed
        // load, never starts a query.
        if (!isViewAttached() || gameList == null || levelsLoading) {
            return;
        }
        levelsLoading = true;
        // Titles are copied into an array on the calling thread, so the background query reads a
        // fixed snapshot in gameList order.
        final String[] titleList = new String[gameList.size()];
        for (int i = 0; i < gameList.size(); i++) {
            titleList[i] = gameList.get(i).getTitle();
        }
        Observable.create(new ObservableOnSubscribe<PbResult<GameLevelInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<GameLevelInfo>> emitter) throws Exception {
                PbResult<GameLevelInfo> result = GameManager.getInstance()
                        .queryGameLevels(userId, titleList);
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                    } else {
                        // With a null result nothing is emitted and onResult never runs, so the
                        // flag must be cleared here or every later call would be refused.
                        levelsLoading = false;
                    }
                    emitter.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindLifecycle())
                .j(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((PbResult) o);
                    }

                    public void onResult(PbResult<GameLevelInfo> result) throws Exception {
                        levelsLoading = false;
                        // A failed result only clears the flag; the view keeps whatever levels it
                        // had.
                        if (isViewAttached() && result.isSuccess()) {
                            viewRef.get().setGameLevels(result.getList());
                        }
                    }
                });
    }

    /**
     * Stores the profile, null included, before forwarding, so a later upload works from the
     * profile last shown.
     */
    private void showProfile(UserProfile profile, int type) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        cachedProfile = profile;
        viewRef.get().showProfile(profile, type);
    }

    /**
     * The view gets the list first; the level lookup then reuses it, and loadGameLevels ignores a
     * null list.
     */
    private void showGameList(List<GameOption> gameList) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().setGames(gameList);
        loadGameLevels(gameList);
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }


    /**
     * Loads one feed page. showMustRefresh restarts from offset 0; otherwise the call is ignored
     * unless the last response said more items exist. feedLoading allows one request at a time and
     * is cleared by both result consumers.
     */
    public void loadFeed(final boolean showMustRefresh, final int scene) {
        if (!isViewAttached() || feedLoading) {
            return;
        }
        if (!showMustRefresh && !hasMoreFeed) {
            return;
        }
        // An offline refresh blanks the list at once but still sends the request, so the error
        // path later sets count and list again.
        if (showMustRefresh && !AppUtils.isNetworkConnected()) {
            viewRef.get().showFeedList(null);
        }
        feedLoading = true;
        Observable.create(new ObservableOnSubscribe<PbResult<FeedList>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<FeedList>> emitter) throws Exception {
                HashMap<String, String> params = new HashMap<>();
                // Example: a refresh sends "0"; if its response carries nextOffset "20" and
                // hasMore true, the next loadFeed(false, scene) sends "20".
                params.put("key_feed_offset", showMustRefresh ? "0" : feedOffset);
                params.put("key_feed_user", String.valueOf(userId));
                params.put("key_feed_scene", String.valueOf(scene));
                // The request goes through ModCenter to FeedActionProvider's
                // RequestProfileListAction; its data is cast to a PbResult of FeedList without a
                // type check.
                ModActionResult result = ModCenter.getInstance().dispatch(
                        ModActionRequest.obtain().withActionName("FeedActionProvider")
                                .withTag("RequestProfileListAction")
                                .withParams(params));
                if (result != null && result.isSuccess()) {
                    PbResult<FeedList> response = (PbResult<FeedList>) result.getData();
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        // Paging fields are written here on the worker thread before emission, so
                        // hasMoreFeed is already updated when onResult tests it.
                        feedOffset = response.getData().nextOffset;
                        hasMoreFeed = response.getData().hasMore;
                        feedCount = response.getData().totalCount;

                        // Only on one's own profile, and only on a refresh, is the new total
                        // pushed to the feed module through SetFeedCountAction.
                        if (AccountManager2.getInstance().isUserId(userId)) {
                            // 更新feed数量
                            if (showMustRefresh) {
                                ModCenter.getInstance().dispatch(ModActionRequest.obtain()
                                        .withActionName("FeedActionProvider")
                                        .withTag("SetFeedCountAction")
                                        .withPayload(feedCount));
                            }
                        }
                    }
                    // An unsuccessful response is still emitted so that onResult can show its
                    // error code. A null response is reported as an error.
                    if (response != null && !emitter.isDisposed()) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    } else if (response == null && !emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindLifecycle())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((PbResult) o);
                    }

                    public void onResult(PbResult<FeedList> response) throws Exception {
                        // Cleared first, even when the view is gone, so later loads are not
                        // blocked; a successful response with null data changes nothing on screen.
                        feedLoading = false;
                        if (!isViewAttached()) {
                            return;
                        }
                        // An unsuccessful response shows its code, a zero count and an empty list.
                        if (!response.isSuccess()) {
                            viewRef.get().showFeedError(response.getCode());
                            viewRef.get().showFeedCount(0);
                            viewRef.get().showFeedList(null);
                        } else if (response.getData() != null) {
                            viewRef.get().showFeedCount(response.getData().totalCount);
                            viewRef.get().showFeedList(response.getData().items);
                            // Uses the hasMore value just stored from this response.
                            if (!hasMoreFeed) {
                                viewRef.get().showNoMoreFeed();
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    // Reached for a failed dispatch or a null response; count and list are reset,
                    // but no error code is shown.
                    public void onError(Throwable e) throws Exception {
                        feedLoading = false;
                        if (isViewAttached()) {
                            viewRef.get().showFeedCount(0);
                            viewRef.get().showFeedList(null);
                        }
                    }
                });
    }

    /**
     * Looks up whether this user is in a chat room. A room id is emitted only when exactly one
     * status comes back whose extension is chat room data; other extensions just complete, and a
     * failed or empty lookup emits nothing, so showChatRoom only ever gets a found room id.
     */
    public void loadOnlineStatus() {
        final List<Long> userIds = new ArrayList<>(1);
        userIds.add(userId);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                PbResult<OnlineStatus> onlineStatus = OnlineStatusBiz
                        .getUserOnlineStatus(userIds);
                if (onlineStatus != null && onlineStatus.isSuccess() &&
                        onlineStatus.getList() != null && onlineStatus.getList().size() == 1) {
                    OnlineStatusExtension ext = onlineStatus.getList().get(0).getExtension();
                    if (!emitter.isDisposed() && ext != null) {
                        if (ext.extensionData instanceof ChatRoomOnlineStatusExtensionData) {
                            ChatRoomOnlineStatusExtensionData data =
                                    (ChatRoomOnlineStatusExtensionData) ext.extensionData;
                            emitter.onNext(data.roomId);
                        }
                        emitter.onComplete();
                    }
                }
            }
        })
                .c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindLifecycle())
                .j(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((String) o);
                    }

                    public void onResult(String roomId) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        viewRef.get().showChatRoom(roomId);
                    }
                });
    }

    /**
     * Empty ids are ignored; otherwise ChatRoomManager.clickRoom gets the view's host activity,
     * the id and the fixed argument "3".
     */
    public void sendChatRoomInvite(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        ChatRoomManager.getInstance().clickRoom(viewRef.get().getHostActivity(), roomId, "3");
    }

    /**
     * Upload callbacks run off the main thread, so the update is posted to the main handler and
     * rechecks the view when it runs. An empty string is passed when the upload or profile save
     * fails.
     */
    private void notifyAvatarUpdated(final String avatarHead) {
        HandlerHolder.getMainHandler().post(() -> {
            if (isViewAttached()) {
                viewRef.get().updateAvatar(avatarHead);
            }
        });
    }

    /**
     * Background counterpart of notifyAvatarUpdated, with the same threading and empty-string
     * failure signal.
     */
    private void notifyBackgroundUpdated(final String backgroundHead) {
        HandlerHolder.getMainHandler().post(() -> {
            if (isViewAttached()) {
                viewRef.get().updateBackground(backgroundHead);
            }
        });
    }

    /**
     * 获取同步的状态信息
     */
    public void refreshKsSyncState() {
        // Shows the state KsSyncManager already holds, if any, then asks it to refresh
        // asynchronously; this method does not itself show the refreshed state.
        KsSyncManager kssyncManager = KsSyncManager.getInstance();
        KsSyncState ksSyncStatus = kssyncManager.getState();
        if (ksSyncStatus != null && viewRef.get() != null) {
            viewRef.get().showKsSyncState(ksSyncStatus);
        }
        kssyncManager.refreshSyncStateAsync();
    }

    /**
     * Loads records stored as failed for userId, reconciles them with the items already listed and
     * shows the rest as failed feeds. With no stored records nothing is emitted and
     * showFailedFeeds is not called.
     */
    public void filterFeedItems(final List<FeedItem> items) {
        Observable.create(new ObservableOnSubscribe<List<FeedItemRecord>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FeedItemRecord>> emitter) throws Exception {
                List<FeedItemRecord> feedFailedList =
                        FeedRepository.queryFailedByUser(userId);
                if (!emitter.isDisposed() && feedFailedList != null && !feedFailedList.isEmpty()) {
                    emitter.onNext(feedFailedList);
                    emitter.onComplete();
                }
            }
        }).p(new ResultMapper() {
            @Override
            public Object apply(Object o) throws Exception {
                return filterFailed((List) o);
            }

            // 已在列表中的记录标记为状态0并保存，其余状态非0的作为失败动态返回
            public List<FeedItem> filterFailed(List<FeedItemRecord> feedFailedList) throws Exception {
                // Example: items holds A and the store holds A and B, both non-zero: A is set to 0
                // and passed to FeedRepository.hasFeed, and only B is returned. With null or empty
                // items no record changes. Records already at 0 are never returned.
                List<FeedItem> failedList = new ArrayList<>();
                for (FeedItemRecord feedRecord : feedFailedList) {
                    if (items != null && !items.isEmpty()) {
                        boolean find = false;
                        for (FeedItem item : items) {
                            // Matching relies on FeedItem.equals against a fresh toFeedItem
                            // conversion of the record.
                            if (item.equals(feedRecord.toFeedItem())) {
                                find = true;
                                break;
                            }
                        }
                        if (find) {
                            feedRecord.setStatus(0);
                            FeedRepository.hasFeed(feedRecord);
                        }
                    }
                    if (feedRecord.getStatus() != 0) {
                        failedList.add(feedRecord.toFeedItem());
                    }
                }
                return failedList;
            }
        }).c(SchedulerProvider.singleScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindLifecycle())
                .j(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((List) o);
                    }

                    public void onResult(List<FeedItem> items) throws Exception {
                        if (isViewAttached()) {
                            viewRef.get().showFailedFeeds(items);
                        }
                    }
                });

    }

    /**
     * Compresses and uploads the file on the long-task pool, then saves the returned URL as
     * background or avatar on a clone of cachedProfile, passing only that field's id to
     * saveProfileWithTypes. The view gets the URL when the save succeeds and an empty string when
     * it or the upload fails; nothing is reported if cachedProfile is null, the save returns null
     * or cloning throws.
     */
    private void uploadImage(final String localFile, final boolean isBackground) {
        if (TextUtils.isEmpty(localFile)) {
            return;
        }
        ThreadPoolManager.executeLong(() -> {
            ImageUtils.compressImageFile(localFile);
            FileUploader.upload(localFile, FileUtils.getFileExtension(localFile),
                    MimeTypes2.getMimeType(localFile), "0",
                    new FileUploader.UploadListener() {

                        @Override
                        public void onProgress(long currentSize, long totalSize) {

                        }

                        @Override
                        public void onSuccess(String url) {
                            if (cachedProfile != null) {
                                try {
                                    UserProfile profile =
                                            (UserProfile) cachedProfile.clone();
                                    Set<Integer> fields = new HashSet<>();
                                    if (isBackground) {
                                        fields.add(11);
                                        profile.setBackground(url);
                                    } else {
                                        fields.add(3);
                                        profile.setAvatar(url);
                                    }
                                    PbResult result = ProfileCache.getInstance()
                                            .saveProfileWithTypes(profile, fields);
                                    if (result != null) {
                                        boolean modifySuc = result.isSuccess();
                                        if (isBackground) {
                                            notifyBackgroundUpdated(modifySuc ? url : "");
                                        } else {
                                            notifyAvatarUpdated(modifySuc ? url : "");
                                        }
                                    }
                                } catch (CloneNotSupportedException e) {
                                    Logger.e(e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(int code, IOException e) {
                            if (isBackground) {
                                notifyBackgroundUpdated("");
                            } else {
                                notifyAvatarUpdated("");
                            }
                        }
                    });
            }
        );
    }


    /**
     * Fetches achievement data for userId; only a successful result with data is emitted, and it
     * is stored in achievement before display so reportCharmPower can use it.
     */
    public void loadAchievement() {
        Observable.create(new ObservableOnSubscribe<ProfileAchievement>() {
            @Override
            public void subscribe(ObservableEmitter<ProfileAchievement> emitter) throws Exception {
                PbResult<ProfileAchievement> result = ProfileService
                        .getAchievementProfile(userId);
                if (result != null && result.isSuccess() && result.getData() != null) {
                    ProfileAchievement data = result.getData();
                    if (!emitter.isDisposed() && data != null) {
                        emitter.onNext(data);
                        emitter.onComplete();
                    }
                }
            }
        })
                .c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindLifecycle())
                .j(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((ProfileAchievement) o);
                    }

                    public void onResult(ProfileAchievement data) throws Exception {
                        achievement = data;
                        if (isViewAttached()) {
                            viewRef.get().showAchievement(data);
                        }
                    }
                });
    }

    public static boolean isTypeProfile(int type) {
        return TYPE_PROFILE == type;
    }

    public ProfileAchievement getAchievement() {
        return achievement;
    }

    /**
     * Nothing is sent before loadAchievement has stored data or when both values are empty. Type
     * is 3 when both are present, 2 for charm only, 1 for electric only; e.g. charm "12" with
     * empty electric sends type 2. uid is the logged-in user, target_id the profile owner.
     */
    public void reportCharmPower(boolean isClick) {
        if (achievement == null || (TextUtils.isEmpty(achievement.getCharmVal()) &&
                TextUtils.isEmpty(achievement.getElectricVal()))) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", String.valueOf(AccountManager2.getInstance().getUserId()));
        param.put("target_id", String.valueOf(userId));
        int type = 0;
        if (!TextUtils.isEmpty(achievement.getCharmVal())
                && !TextUtils.isEmpty(achievement.getElectricVal())) {
            type = 3;
        } else if (!TextUtils.isEmpty(achievement.getCharmVal())) {
            type = 2;
        } else if (!TextUtils.isEmpty(achievement.getElectricVal())) {
            type = 1;
        }
        param.put("type", String.valueOf(type));
        Statistics.trackEvent(isClick ? "PROFILE_CHARM_POWER_CLICK" : "PROFILE_CHARM_POWER_SHOW", param);
    }

    /**
     * A successful publish raises feedCount by one and shows it; failed publishes change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublishStatusEvent event) {
        if (event != null && event.success) {
            feedCount++;
            if (isViewAttached()) {
                viewRef.get().showFeedCount(feedCount);
            }
        }
    }

    /**
     * Any non-null SimpleFeedEvent lowers feedCount by one, whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleFeedEvent event) {
        if (event != null) {
            feedCount--;
            if (isViewAttached()) {
                viewRef.get().showFeedCount(feedCount);
            }
        }
    }

    /**
     * Request tags derive from the view's hashCode: hash+1 uploads the image as background, hash+2
     * as avatar, and any other tag is ignored. ASYNC mode keeps this off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ImagePreviewOkEvent event) {
        if (event != null && isViewAttached()) {
            // The int addition happens before String.valueOf, so a hash of Integer.MAX_VALUE
            // wraps; a tag must be built the same way to match.
            if (String.valueOf(viewRef.get().hashCode() + 1).equals(event.requestTag)) {
                uploadImage(event.imagePath, true);
            } else if (String.valueOf(viewRef.get().hashCode() + 2).equals(event.requestTag)) {
                uploadImage(event.imagePath, false);
            }
        }
    }

    /**
     * An attachment whose id equals the view's hashCode opens the crop screen on its file with tag
     * hash+2, the tag the ImagePreviewOkEvent handler treats as an avatar upload. Messages lacking
     * an attachment or file path are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentMessage message) {
        if (message != null && isViewAttached()
                && message.attachment != null
                && !TextUtils.isEmpty(message.attachment.filePath)
                && String.valueOf(viewRef.get().hashCode()).equals(message.id)) {
            LocalMediaItem image = new LocalMediaItem(message.attachment.filePath);
            ClipImageActivity.start(viewRef.get().getHostActivity(), image,
                    String.valueOf(viewRef.get().hashCode() + 2));
        }
    }

}
