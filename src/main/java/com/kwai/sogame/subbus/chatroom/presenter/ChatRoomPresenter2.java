/*
 * Drives a chat room screen. Most public actions check the network, the view and their arguments,
 * then wrap a blocking call in an RxJava Observable that runs on a background scheduler. Many
 * chains return their results to the main thread and are bound to the view's DESTROY lifecycle.
 * The view is held only through a WeakReference and is checked before it is dereferenced. User
 * queries are tagged with the growing requestSeq so that isLatestRequest can spot outdated
 * replies. The @Subscribe handlers turn room events into view calls, and the constructor starts a
 * 100 ms timer that stopPolling cancels.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.LockStatusEvent;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomPageView;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomBooleanEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomIntArrayEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomIntEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomJoinFailEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKeyValueEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKickEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomMessageEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomOnGetGiftEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomQuickMatchFailEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomStringPairEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomPresenter2 {
    /**
     * Held weakly so this presenter alone does not keep the view reachable. get() can return null
     * at any moment, which is why the code checks again before each use.
     */
    WeakReference<ChatRoomPageView> viewRef;

    /**
     * loadUsers raises this before each user query. Starting from 0, the first query carries 1,
     * and a reply tagged with an older value fails isLatestRequest.
     */
    private long requestSeq = 0;
    /**
     * -1 means no join attempt is tracked, and then any ChatRoomJoinFailEvent is shown. Any other
     * value accepts only the event whose seq matches.
     */
    private long joinSeq = -1;


    /**
     * Package-private so the consumer classes can guard their own view access. True only when both
     * the reference and its referent are non-null.
     */
    final boolean isViewAlive() {
        return (viewRef != null && viewRef.get() != null);
    }

    private String roomId;
    /**
     * Time in ms of the last accepted requestJoinRoom. Starting at 0 lets the first call pass the
     * 10-second throttle.
     */
    private long lastClickTime = 0;


    /**
     * Polling starts here, so the view must already be alive or no timer is created. The timer
     * also ends when the view reaches DESTROY.
     */
    public ChatRoomPresenter2(ChatRoomPageView view, String roomId, long joinSeq) {
        viewRef = new WeakReference<>(view);
        this.roomId = roomId;
        this.joinSeq = joinSeq;
        startPolling();
    }

    /**
     * Returns silently when offline, when the view is gone, or when either string is empty.
     * Otherwise it starts ChatRoomInviteOnSubscribe on io with no consumer and no lifecycle
     * binding, so the work continues even if the screen is destroyed in the meantime.
     */
    public void sendRoomText(String roomId, String text) {
        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }

        if (!isViewAlive()) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The view's hashCode is read now, while the reference is known to be live, and goes to
        // the worker as a plain int.
        final int viewHash = viewRef.get().hashCode();
        Observable.create(new ChatRoomInviteOnSubscribe(this, viewHash, text, roomId))
                .subscribeOn(RxSchedulers.io())
                .subscribe();

    }


    public void updateMicSeat(String roomId, long time) {
        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }

        if (!isViewAlive()) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        final int viewHash = viewRef.get().hashCode();

        // Fire-and-forget: the time value goes to ChatRoomTimeOnSubscribe, and no result is
        // observed.
        Observable.create(new ChatRoomTimeOnSubscribe(this, viewHash, roomId, time))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }


    public void updateRoomLong(String roomId, long time) {
        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }

        if (!isViewAlive()) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        final int viewHash = viewRef.get().hashCode();

        // Unlike the fire-and-forget calls, the result goes to InviteLinkMicConsumer on the main
        // thread, and the chain is disposed when the view reaches DESTROY.
        Observable.create(new ChatRoomMicOnSubscribe(this, viewHash, roomId, time))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .subscribe(new InviteLinkMicConsumer(this));
    }


    public void setRoomFlag(String roomId, boolean visibility) {
        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }

        if (!isViewAlive()) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        final int viewHash = viewRef.get().hashCode();

        // The visibility flag goes both to the source and to ChatRoomStateConsumer, so the
        // consumer knows which state was requested when the reply arrives.
        Observable.create(new ChatRoomFetchSubscriber(this, viewHash, roomId, visibility))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .subscribe(new ChatRoomStateConsumer(this, visibility));
    }

    public void applyRoomOption(String roomId, long options) {
        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }

        if (!isViewAlive()) {
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        final int viewHash = viewRef.get().hashCode();

        // options becomes the request id of ChatRoomCacheSubscribe, which calls
        // ChatRoomManager.kickOutMember. No result is observed.
        Observable.create(new ChatRoomCacheSubscribe(this, viewHash, roomId, options))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }


    @SuppressLint("CheckResult")
    public void sendGiftRecord(String roomId, String giftId, long count) {
        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }

        if (!isViewAlive()) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        final int viewHash = viewRef.get().hashCode();


        // giftId and count become the extra and seq of gameKickout. The source emits no items, so
        // VoidResultConsumer is not called here. Passing ErrorConsumer keeps a failure away from
        // RxJava's global error handler.
        Observable.create(new ChatRoomActionSubscribe(this, viewHash, roomId, giftId, count))
                .subscribeOn(RxSchedulers.io())
                .subscribe(new VoidResultConsumer(this), new ErrorConsumer(this));
    }

    public void applyMicLimit(String roomId, int count) {
        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }

        if (!isViewAlive()) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        final int viewHash = viewRef.get().hashCode();

        // count is carried as the int value that ChatRoomIntCacheSubscribe hands to
        // updateRoomPrivacy.
        Observable.create(new ChatRoomIntCacheSubscribe(this, viewHash, roomId, count))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    public void leaveLinkMic(String roomId) {
        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }

        if (!isViewAlive()) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        final int viewHash = viewRef.get().hashCode();


        // LinkMicLeaveConsumer receives the reply on the main thread and shows a tip only when the
        // result succeeded.
        Observable.create(new CachedDataSubscribe(this, viewHash, roomId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .subscribe(new LinkMicLeaveConsumer(this));
    }


    public void setRoomLock(String roomId, boolean isLock) {
        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }

        if (!isViewAlive()) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            return;
        }


        // isLock is passed as the forceRefresh argument of ChatRoomDetailSubscribe, and
        // ChatRoomDetailConsumer shows the fetched detail. No view hash is captured for this call.
        Observable.create(new ChatRoomDetailSubscribe(this, roomId, isLock))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .subscribe(new ChatRoomDetailConsumer(this));


    }

    public void updateRoomName(String roomId, String name) {
        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }

        if (!isViewAlive()) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        final int viewHash = viewRef.get().hashCode();


        // Fire-and-forget: the name goes to ChatRoomActionOnSubscribe, and no result or error is
        // observed.
        Observable.create(new ChatRoomActionOnSubscribe(this, viewHash, roomId, name))
                .subscribeOn(RxSchedulers.io())
                .subscribe();


    }

    public void requestJoinRoom(String roomId) {
        //频繁点击
        if (System.currentTimeMillis() - lastClickTime < 10000) {
            ToastUtils.showToast((CharSequence) AppContext.getContext().getString(R.string.click_too_frequency));
            return;
        }

        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }

        if (!isViewAlive()) {
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        // The timestamp is recorded only after every guard has passed, so a call rejected for
        // being offline or for an empty id does not restart the 10-second window.
        lastClickTime = System.currentTimeMillis();

        final int viewHash = viewRef.get().hashCode();

        // ChatRoomInfoConsumer handles the reply on the main thread, and the chain is bound to the
        // view's DESTROY event.
        Observable.create(new ChatRoomDataOnSubscribe(this, viewHash, roomId))
                .subscribeOn(RxSchedulers.io())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ChatRoomInfoConsumer(this));
    }


    /**
     * Takes a numeric id, so there is no empty-string check. FollowResultConsumer handles the
     * reply on the main thread.
     */
    public void refreshRoom(final long roomId) {
        if (!SoGameUtils.isNetworkAvailable()) {
            return;
        }

        if (!isViewAlive()) {
            return;
        }

        final int viewHash = viewRef.get().hashCode();
        Observable.create(new RelationFollowOnSubscribe(this, viewHash, roomId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .subscribe(new FollowResultConsumer(this));
    }

    public void loadUsers(List<Long> ids) {
        if (!isViewAlive()) {
            return;
        }

        // A null or empty list returns before the counter is raised, so it does not make a request
        // that is already running look outdated. Example: two valid calls in quick succession
        // carry 1 and 2, and only replies tagged 2 pass isLatestRequest.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // each request gets a new sequence so older responses can be recognized
        ++requestSeq;

        queryUserInfo(ids, requestSeq);
    }


    @SuppressLint("CheckResult")
    public void loadUserAchievement(final String roomId, final List<Long> ids) {
        if (Logger.isEnabled()) {
            Logger.info("ChatRoomPresenter", "getUserAchievement");
        }


        if (!isViewAlive()) {
            return;
        }

        // Runs on a fresh thread instead of the io pool, and failures go to EmptyErrorConsumer.
        // ids is not checked here, so a null or empty list reaches the source.
        Observable.create(new ChatRoomInfoOnSubscribe(this, ids))
                .subscribeOn(RxSchedulers.newThread())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .subscribe(new ChatRoomInfoConsumer2(this, roomId), new EmptyErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void loadRuleList(String roomId, int[] memberUids) {
        if (!isViewAlive()) {
            return;
        }

        // There is no network or room id check here. Success goes to ChatRoomUpdateConsumer and
        // failure goes to ChatRoomUpdateErrorConsumer.
        Observable.create(new ChatRoomUpdateOnSubscribe(this, roomId, memberUids))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .subscribe(new ChatRoomUpdateConsumer(this), new ChatRoomUpdateErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void loadGameList(String roomId) {
        Logger.debug("ChatRoomPresenter", "getGameList");
        if (!isViewAlive()) {
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // GameListConsumer expects a ChatRoomDetail and shows its supported games. Errors go to
        // GameListErrorConsumer.
        Observable.create(new ChatRoomDetailOnSubscribe(this, roomId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .subscribe(new GameListConsumer(this), new GameListErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void refreshCurrentState() {
        if (!isViewAlive()) {
            return;
        }
        // The source takes only the presenter as input. Success and failure each have their own
        // main-thread consumer.
        Observable.create(new AnnouncementOnSubscribe(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .subscribe(new AnnouncementConsumer(this), new AnnouncementErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void applyAdminChange(String roomId, String thumbnail) {
        if (!isViewAlive()) {
            return;
        }
        // thumbnail goes both to the source and to PostAnnouncementConsumer, so the success
        // handler still has the value that was submitted.
        Observable.create(new ChatRoomBackgroundOnSubscribe(this, roomId, thumbnail))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .subscribe(new PostAnnouncementConsumer(this, thumbnail), new PostAnnouncementErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void applyBanChange(String roomId, String sticker) {
        if (!isViewAlive()) {
            return;
        }
        // sticker goes only to the source. ModifyBackgroundConsumer and
        // ModifyBackgroundErrorConsumer handle the outcome.
        Observable.create(new DeleteBackgroundOnSubscribe(this, roomId, sticker))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .subscribe(new ModifyBackgroundConsumer(this), new ModifyBackgroundErrorConsumer(this));
    }

    boolean isLatestRequest(long seq) {
        // Only the value from the most recent loadUsers matches, because requestSeq only grows.
        return seq == requestSeq;
    }

    /**
     * Builds a set of uids from the non-null profiles, then returns false at the first id missing
     * from it. Example: ids [1,2] with profile uids [2,3] gives false at 1. Empty ids give true,
     * and a null list gives false. Duplicates and extra profiles have no effect.
     */
    boolean containsAllIds(List<Long> ids, List<UserProfile> profiles) {
        if (ids == null || profiles == null) {
            return false;
        }

        Set<Long> set = new HashSet<>(profiles.size());
        UserProfile profile = null;
        for (int i = 0; i < profiles.size(); i++) {
            profile = profiles.get(i);
            if (profile != null) {
                set.add(profile.getUid());
            }
        }

        Long id = null;
        for (int i = 0; i < ids.size(); i++) {
            id = ids.get(i);
            if (!set.contains(id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reuses the seq it is given instead of raising the counter, and passes it on to
     * FollowListConsumer with the reply.
     */
    void loadUsersForRequest(List<Long> ids, final long seq) {
        if (!isViewAlive()) {
            return;
        }
        if (ids == null || ids.isEmpty()) {
            return;
        }
        Observable.create(new FollowListOnSubscribe(this, ids))
                .subscribeOn(RxSchedulers.io())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FollowListConsumer(this, seq));

    }

    /**
     * Dereferences viewRef.get() without a check, so callers must have confirmed the view is
     * alive, as loadUsers does. Runs on the computation scheduler and gives both the seq and the
     * ids to the success and error consumers.
     */
    private void queryUserInfo(List<Long> ids, final long s) {
        Observable.create(new RelationListOnSubscribe(this, ids))
                .subscribeOn(RxSchedulers.computation())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new RelationListConsumer(this, s, ids), new RelationListErrorConsumer(this, s, ids));
    }

    /**
     * Handle of the polling timer. It stays null until startPolling runs with a live view.
     */
    private Disposable disposable;

    private void startPolling() {
        if (!isViewAlive()) {
            //当前Activity已经destroy了
            return;
        }
        // Disposing any earlier timer first keeps two timers from ticking at once if this runs
        // again.
        stopPolling();
        // The first tick comes at once (delay 0) and then one every 100 ms, about 10 per second,
        // delivered to TimerTickConsumer on the main thread.
        disposable = Observable.interval(0, 100, TimeUnit.MILLISECONDS, RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .subscribe(new TimerTickConsumer(this));
    }

    public void stopPolling() {
        // Does nothing when no timer exists or it is already disposed, so repeated calls are
        // harmless. The field is not cleared.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomKeyValueEvent e) {
        if (e == null) {
            return;
        }
        if (!isViewAlive()) {
            //当前Activity已经destroy了
            return;
        }
        viewRef.get().showGifMessage(e.getValue());
    }

    /**
     * POSTING runs this on whatever thread posted the event, unlike the MAIN handlers, so
     * showMessage may be called off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChatRoomMessageEvent e) {
        if (e == null) {
            return;
        }

        if (!isViewAlive()) {
            //当前Activity已经destroy了
            return;
        }
        viewRef.get().showMessage(e.value);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomStringPairEvent e) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("ChatRoomPresenter", "ChatRoomLinkMicInviteEvent");
        }
        if (e == null) {
            return;
        }
        if (!isViewAlive()) {
            //当前Activity已经destroy了
            return;
        }
        // Only the pair's second element is shown.
        viewRef.get().showInviteTip(e.second);
    }


    /**
     * Because it is sticky, an event posted before registration is still delivered. It is removed
     * from the sticky store before any other check so that it is handled once. Loading is shown
     * when this presenter has no room id or the event's room id equals it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomQuickMatchFailEvent e) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("ChatRoomPresenter", "ChatRoomQuickMatchFailEvent");
        }
        if (e != null) {
            EventBusUtils.removeSticky(e);
        }
        if (e == null) {
            return;
        }
        if (!isViewAlive()) {
            //当前Activity已经destroy了
            return;
        }

        if (TextUtils.isEmpty(roomId) || (!TextUtils.isEmpty(roomId) && roomId.equals(e.getRoomId()))) {
            viewRef.get().showLoading();
        }
    }

    /**
     * Unlike the other sticky handlers, an event for a different join seq stays sticky, while a
     * matching one is removed even if the view is gone. Example: joinSeq 5 ignores e.seq 4 but
     * handles 5, and joinSeq -1 handles any seq.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomJoinFailEvent e) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("ChatRoomPresenter", "ChatRoomJoinFailEvent");
        }
        // handled only when it belongs to this join attempt, or when no attempt is tracked
        if (e == null || !((joinSeq != -1 && joinSeq == e.seq) || joinSeq == -1)) {
            return;
        }

        if (isViewAlive()) {
            viewRef.get().showNotice(e.code, e.msg);

        }
        EventBusUtils.removeSticky(e);
    }

    /**
     * The event is removed from the sticky store before the view check, so it is used up even when
     * no view is left to show its value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomStringEvent e) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("ChatRoomPresenter", "ChatRoomDestroyedEvent");
        }
        if (e != null) {
            EventBusUtils.removeSticky(e);
        }
        if (e == null) {
            return;
        }


        if (isViewAlive()) {
            viewRef.get().showKickTip(e.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomBooleanEvent e) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("ChatRoomPresenter", "ChatRoomGameQuitEvent");
        }
        if (e == null) {
            return;
        }
        if (isViewAlive()) {
            viewRef.get().showKickTip(null);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockStatusEvent e) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("ChatRoomPresenter", "HandledBannedEvent");
        }
        if (e == null) {
            return;
        }
        if (isViewAlive()) {
            viewRef.get().showKickTip(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomIntEvent e) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("ChatRoomPresenter", "ChatRoomFloatWindownCloseEvent");
        }
        if (e == null) {
            return;
        }
        // Every value except 2 shows loading.
        if (e.value != 2 && isViewAlive()) {
            viewRef.get().showLoading();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomAchievementChangeEvent e) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("ChatRoomPresenter", "ChatRoomAchievementChangeEvent");
        }
        if (e == null) {
            return;
        }
        // Ignored when achievementData is null. Otherwise its room id and achievements go to
        // showGameList.
        if (isViewAlive() && e.achievementData != null) {
            viewRef.get().showGameList(e.achievementData.getChatRoomId(), e.achievementData.getAchievements());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomAchievementRuleEvent e) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("ChatRoomPresenter", "ChatRoomAchievementRuleEvent");
        }
        if (e == null) {
            return;
        }

        // Any non-null event asks the view to refresh itself.
        if (isViewAlive()) {
            viewRef.get().refreshRoom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomOnGetGiftEvent e) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("ChatRoomPresenter", "ChatRoomOnGetGiftEvent");
        }
        if (e == null) {
            return;
        }

        // The gift's position and data go straight to showMemberInfo.
        if (isViewAlive()) {
            viewRef.get().showMemberInfo(e.position, e.giftData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomKickEvent e) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("ChatRoomPresenter", "ChatRoomKickEvent");
        }
        // An event without kick info is ignored, and the kick info's content is shown through
        // showMuteTip.
        if (e == null || e.getKickInfo() == null) {
            return;
        }
        if (isViewAlive()) {
            viewRef.get().showMuteTip(e.getKickInfo().getContent());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomIntArrayEvent e) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("ChatRoomPresenter", "ChatRoomUpdateInfoEvent");
        }
        if (e == null) {
            return;
        }

        if (isViewAlive()) {
            // The int array is handed to showMenu unchanged.
            viewRef.get().showMenu(e.values);
        }
    }
}
