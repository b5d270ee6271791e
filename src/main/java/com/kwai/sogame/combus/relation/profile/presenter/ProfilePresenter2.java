/*
 * Presenter for a user profile screen, keyed by userId and holding the view weakly. Each load
 * method wraps a source class in an Observable run on an io, computation or new thread, delivers
 * on the main thread bound to the view's lifecycle, and hands results to handler classes that call
 * back into the package-private fields and methods here. The isLoadingGameLevels and isLoadingFeed
 * flags stop a request from starting while the previous one runs. EventBus handlers count pending
 * feed publishes and route image events to uploads by keys built from the view's hash code.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.combus.relation.profile.ProfileContractView;
import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.videoprocess.event.AttachmentInfo;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.event.FeedUpdateEvent;
import com.kwai.sogame.subbus.feed.presenter.BasePresenter;
import com.kwai.sogame.subbus.feed.publish.event.VisibleTextEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameCardInfo;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfilePresenter2 extends BasePresenter {

    /**
     * Weak, so the presenter does not keep a closed screen alive; most methods check get() for
     * null, directly or through hasView, before using the view.
     */
    WeakReference<ProfileContractView> viewRef = null;
    long userId = 0;
    UserProfile profileData;
    ProfileAchievement achievement;

    /**
     * Set by reportFeedIds and cleared by GameLevelConsumer, or by GameLevelSource when the query
     * returns null.
     */
    boolean isLoadingGameLevels = false;
    String sourceId = "0";
    boolean canLoadMore = false;
    /**
     * Set in loadFeed; while it is true, further loadFeed calls return at once.
     */
    boolean isLoadingFeed = false;

    /**
     * Rises with each visible VisibleTextEvent and falls with each FeedUpdateEvent; the view, when
     * present, gets the new value after each change.
     */
    int pendingPublishCount = 0;

    public ProfilePresenter2(ProfileContractView v, long userId) {
        super(v);
        this.viewRef = new WeakReference<>(v);
        this.userId = userId;
    }

    public void loadProfileInfo() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // ProfileSource runs on the io scheduler; AchievementConsumer shows the result with mode
        // 1, and PresenterErrorHandler takes failures.
        Observable.create(new ProfileSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new AchievementConsumer(this), new PresenterErrorHandler(this));
    }

    public void loadBasicInfo() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ProfileFallbackSource(this))
            .subscribeOn(RxSchedulers.computation())
            .observeOn(RxSchedulers.mainThread())
            .compose(viewRef.get().bindLifecycle())
            .subscribe(new ProfileSuccessHandler(this), new ProfileFailureHandler(this));
    }

    public void loadGameLevels() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // Cached games are shown at once, which also starts a level request, before GameListSource
        // fetches the current list.
        List<GameCardInfo> list = GameManager.getInstance().getCachedUserGames(userId);
        showGameLevels(list);

        Observable.create(new GameListSource(this))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new GameListHandler(this), new GameListErrorHandler(this));
    }

    public void reportFeedIds(List<GameCardInfo> l) {
        // A call made while a level request runs is dropped, not queued.
        if (!hasView() || l == null || isLoadingGameLevels) {
            return;
        }
        isLoadingGameLevels = true;
        // One name per card title, in list order; an empty list gives an empty array and still
        // starts a request.
        String[] names = new String[l.size()];
        for (int i = 0; i < l.size(); i++) {
            GameCardInfo gci = l.get(i);
            names[i] = gci.getTitle();
        }
        Observable.create(new GameLevelSource(this, names))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new GameLevelConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void loadGameLevelInfo() {
        if (!hasView()) {
            return;
        }
        Observable.create(new GloryCategorySource(this))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new GloryCategoryHandler(this));
    }

    /**
     * Only gender 1 counts as male; 0, 2 or any other value returns false.
     */
    public static boolean isMale(int gender) {
        return 1 == gender;
    }

    void showAchievement(UserProfile data, int mode) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // Stored only when the view exists, then shown with the given mode.
        this.profileData = data;
        viewRef.get().showProfile(data, mode);
    }

    final void showGameLevels(List<GameCardInfo> list) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().setGames(list);
        // Each time games are shown, a level request follows unless one is already running.
        reportFeedIds(list);
    }

    final boolean hasView() {
        return (viewRef != null && viewRef.get() != null);
    }

    public void loadFeed(final boolean byRef, final int lastScore) {
        if (!hasView() || isLoadingFeed) {
            return;
        }

        // byRef true refreshes from the start; false asks for the next page and is allowed only
        // while canLoadMore is true.
        if (!byRef && !canLoadMore) {
            return;
        }

        // An offline refresh clears the list with null but still sends the request.
        if (byRef && !AppUtils.isNetworkAvailable()) {
            viewRef.get().setFeeds(null);
        }

        // Set before subscribing, so a second call during the load is rejected by the check above.
        isLoadingFeed = true;
        Observable.create(new FeedRequestSource(this, lastScore, byRef))
            .subscribeOn(RxSchedulers.computation())
            .observeOn(RxSchedulers.mainThread())
            .compose(viewRef.get().bindLifecycle())
            .subscribe(new FeedPageHandler(this), new FeedErrorHandler(this));
    }

    public void loadMoments() {
        Observable.create(new AchievementSource(this))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new AchievementHandler(this));
    }

    public ProfileAchievement getAchievement() {
        return achievement;
    }

    public void loadFriendStatus() {
        // The status query takes a list; here it holds only the profile's user.
        List<Long> list = new ArrayList<>(1);
        list.add(userId);
        Observable.create(new ChatRoomStatusSource(this, list))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new StringResultHandler(this));
    }

    public void shareToChatRoom(String roomId) {
        // An empty room id does nothing; otherwise the join goes through ChatRoomManager with the
        // view's context.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        ChatRoomManager.getInstance().joinRoom(
                viewRef.get().getViewContext(),
                roomId,
                "3"
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VisibleTextEvent e) {
        // Only events with visible set count as a pending publish.
        if (e != null && e.visible) {
            pendingPublishCount++;
            if (hasView()) {
                viewRef.get().setMode(pendingPublishCount);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUpdateEvent e) {
        if (e == null) {
            return;
        }

        // Every non-null FeedUpdateEvent lowers the count by one.
        pendingPublishCount--;
        if (hasView()) {
            viewRef.get().setMode(pendingPublishCount);
        }
    }

    /**
     * ASYNC runs this off the main thread; the upload itself is still handed to ThreadPools.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ImagePreviewOkEvent e) {
        if (e == null || !hasView()) {
            return;
        }

        // uniqueKey 由 view 的 hashCode 加偏移得到，用来区分图片的用途
        if (String.valueOf(viewRef.get().hashCode() + 1).equals(e.uniqueKey)) {
            // With a view hash code of 100, key "101" uploads with isAvatarBg true, "102" uploads
            // with false, and any other key is ignored.
            uploadPreviewImage(e.filePath, true);
        } else if (String.valueOf(viewRef.get().hashCode() + 2).equals(e.uniqueKey)) {
            uploadPreviewImage(e.filePath, false);
        }
    }

    /**
     * The file is compressed in place first, so the upload and its MD5 use the compressed file;
     * ProfileStringCallback gets the result together with the isAvatarBg flag.
     */
    private void uploadPreviewImage(String p, boolean isAvatarBg) {
        if (TextUtils.isEmpty(p)) {
            return;
        }

        ThreadPools.executeLong(() -> {
            ImageUtils.compressImageFile(p);
            FileUploadService.uploadFile(p,
                    FileUtils.computeMd5(p),
                    MimeTypes.getMimeType(p),
                    "0",
                    new ProfileStringCallback(ProfilePresenter2.this, isAvatarBg));
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentInfo e) {
        if (e == null || !hasView() || e.attachment == null || TextUtils.isEmpty(e.attachment.filePath)) {
            return;
        }

        // An attachment labelled with the plain view hash code starts ClipImageActivity with key
        // hash + 2, the key that onEvent(ImagePreviewOkEvent) maps to isAvatarBg false.
        if (String.valueOf(viewRef.get().hashCode()).equals(e.label)) {
            LocalMediaItem item = new LocalMediaItem(e.attachment.filePath);
            ClipImageActivity.start(viewRef.get().getViewContext(), item, String.valueOf(viewRef.get().hashCode() + 2));
        }
    }

    void updateNickname(final String nn) {
        // Posted to the main thread so callers on any thread can use it; the view is checked when
        // the task runs, since it may be gone by then.
        AppContext.getMainHandler().post(() -> {
            if (hasView()) {
                viewRef.get().setAvatarUrl(nn);
            }
        });
    }

    void updateSignature(final String sig) {
        // Uses the same main-thread handoff as updateNickname and passes the value to setRoomInfo.
        AppContext.getMainHandler().post(() -> {
            if (hasView()) {
                viewRef.get().setRoomInfo(sig);
            }
        });
    }

    public void refreshSyncState() {
        KsSyncManager km = KsSyncManager.getInstance();
        // Any cached state is shown at once, then a remote refresh is requested even when there is
        // no view.
        KsSyncState ss = km.getSyncState();

        if(ss != null && viewRef.get() != null){
            viewRef.get().setKsSyncState(ss);
        }

        km.refreshRemoteState();
    }

    public void loadUserRelation(long uid){
        if (!hasView()){
            return;
        }

        // Queries for the uid argument, not for the presenter's userId.
        Observable.create(new UseLevelSource(this, uid))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new ProfileHandler(this), new ProfileErrorHandler(this));
    }

    public void reportCharmPowerEvent(boolean isPlay){
        // Nothing is reported without an achievement or when both values are empty, so type 0 is
        // never sent.
        if (achievement == null ||
                (TextUtils.isEmpty(achievement.getCharmValue()) && TextUtils.isEmpty(achievement.getElectricValue()))){
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountManager.getInstance().getUserId()));
        map.put("target_id", String.valueOf(userId));

        // Both values present gives 3, charm only gives 2, and electric only gives 1.
        int type = 0;
        if (!TextUtils.isEmpty(achievement.getCharmValue())
                && !TextUtils.isEmpty(achievement.getElectricValue())) {
            type = 3;
        } else if (!TextUtils.isEmpty(achievement.getCharmValue())) {
            type = 2;
        } else if(!TextUtils.isEmpty(achievement.getElectricValue())){
            type = 1;
        }

        map.put("type", String.valueOf(type));
        // isPlay picks the click event; otherwise the show event is reported.
        StatisticsReporter.report(isPlay
                ? "PROFILE_CHARM_POWER_CLICK"
                : "PROFILE_CHARM_POWER_SHOW", map);
    }

    public void filterFeedItems(List<FeedItem> feedList) {
        // The cached feed is read on a new thread and passed through FeedItemFilter with the given
        // list; FeedItemsHandler receives the filtered items on the main thread.
        Observable.create(new FeedCacheSource(this))
                .map(new FeedItemFilter(this, feedList))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new FeedItemsHandler(this));
    }
}
