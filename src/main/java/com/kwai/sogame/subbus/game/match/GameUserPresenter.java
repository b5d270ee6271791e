/*
 * Presenter for the recent-match user list. Loading has two stages: fetchRecentMatchUsers gets the
 * id history, then RecentUsersLoadedConsumer passes non-empty ids to loadUserDetails, which zips
 * three per-id lookups (profile, fight record, online status) into one list for the view. The
 * fetching flag guards loadRecentMatchUsersIfIdle and is cleared by the two error consumers.
 * EventBus handlers on the main thread refetch on connection or match success, push online-status
 * updates and remove users whose ids arrive in a SeqIdList.
 */
package com.kwai.sogame.subbus.game.match;

import android.util.LongSparseArray;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chat.event.SeqIdList;
import com.kwai.sogame.subbus.game.data.FightRecord;
import com.kwai.sogame.subbus.game.data.UserGameProfile;
import com.kwai.sogame.subbus.game.listener.GameOnlineView;
import com.kwai.sogame.subbus.game.event.GameMatchSuccessEvent;
import com.kwai.sogame.subbus.game.event.GameUserFilterChangeEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameUserPresenter {
    /**
     * Set when an idle load starts; RecentUsersErrorConsumer and LoadErrorConsumer reset it so a
     * later idle call can try again.
     */
    boolean fetching;
    private WeakReference<GameOnlineView> viewRef;

    /**
     * Does nothing while fetching is true, so repeated connection events do not start overlapping
     * loads.
     */
    public void loadRecentMatchUsersIfIdle() {
        if (!fetching) {
            fetching = true;
            fetchRecentMatchUsers();
        }
    }

    public void removeUsers(final List<Long> ids, final boolean isClickDelete) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // The source deletes via GameBiz on io; success reports the ids as deleted and failure
        // reports the same ids as not deleted, both passing isClickDelete as deleteAll, and the
        // stream stops at fragment DESTROY.
        Observable.create(new RemoveUsersSource(this, ids))
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .compose(viewRef.get().<List<Long>>bindUntilEvent(FragmentEvent.DESTROY))
              .subscribe(new RemoveSuccessConsumer(this, isClickDelete),
                    new UserDetailsErrorConsumer(this, ids, isClickDelete));
    }

    /**
     * Shared exit for both removal outcomes; the result is dropped if the view is gone.
     */
    final void deliverUsers(final List<Long> list, final boolean isDelete, final boolean deleteAll) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showUsers(list, isDelete, deleteAll);
    }

    private void fetchRecentMatchUsers() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Logger.info("GameUserPresenter", "getRecentMatchUserIds start");
        // Unlike loadRecentMatchUsersIfIdle, this neither checks nor sets fetching, so a
        // match-success event refetches even while another load is running.
        Observable.create(new RecentUsersSource(this))
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .compose(viewRef.get().<PacketResult<List<Long>>>bindUntilEvent(FragmentEvent.DESTROY))
              .subscribe(new RecentUsersLoadedConsumer(this), new RecentUsersErrorConsumer(this));
    }

    /**
     * Each lookup is subscribed on io on its own, so the three can run at once; zip waits for one
     * value from each and hands them to UserCombiner. If any source errors the zip errors, and
     * LoadErrorConsumer clears fetching.
     */
    final void loadUserDetails(final List<Long> list) {
        final Observable<LongSparseArray<UserProfile>> profileSource =
              Observable.create(new ProfileSource2(this, list)).subscribeOn(RxSchedulers.io());
        final Observable<LongSparseArray<FightRecord>> fightSource =
              Observable.create(new FightStatusSource(this, list)).subscribeOn(RxSchedulers.io());
        final Observable<LongSparseArray<OnlineStatus>> onlineSource = Observable.create(new OnlineStatusSource(this, list)).subscribeOn(RxSchedulers.io());
        Observable.zip(profileSource, fightSource, onlineSource, new UserCombiner(this, list)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).compose(viewRef
              .get().<List<UserGameProfile>>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new UserListLoadedConsumer(this), new LoadErrorConsumer(this));
    }

    final void deliverUserList(final List<UserGameProfile> list) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showUserList(list);
    }

    private void deliverOnlineStatus(final List<OnlineStatus> list) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().updateOnlineStatus(list);
    }

    private boolean isViewAttached() {
        return (viewRef != null && viewRef.get() != null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final KwaiLinkStateChangeEvent event) {
        final boolean isConnected = KwaiLinkClientManager.getInstance().isConnected();
        boolean fetchRecent = isConnected;
        // Only a connected link starts a load, and the idle guard keeps a burst of reconnect
        // events to one load.
        if (fetchRecent) {
            //We do not load matched User when kwailink is not connected
            loadRecentMatchUsersIfIdle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GameMatchSuccessEvent event) {
        if (event != null) {
            Logger.info("GameUserPresenter", " GameMatchSuccessEvent");
            fetchRecentMatchUsers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GameUserFilterChangeEvent event) {
        if (event != null) {
            Logger.info("GameUserPresenter", " GameUserFilterChangeEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final OnlineStatusEvent event) {
        // Pushes the changed statuses straight to the view without reloading profiles.
        if (event != null && event.statuses != null) {
            Logger.info("GameUserPresenter", " OnLineStatusChangeEvent");
            deliverOnlineStatus(event.statuses);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SeqIdList list) {
        // Null or empty id lists are ignored; the listed ids are removed with isClickDelete false.
        if (list != null && list.ids != null && !list.ids.isEmpty()) {
            Logger.info("GameUserPresenter", " SessionExpireDeleteEvent");
            if (isViewAttached()) {
                removeUsers(list.ids, false);
            }
        }
    }
}
