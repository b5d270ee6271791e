/*
 * Drives a multiplayer game room screen through a weakly held MultiGameView. Calls whose results
 * reach the view first check that it is still alive. They then run the work on the io scheduler,
 * deliver results on the main thread and bind to the view's lifecycleProvider. cancelMatch,
 * quitRoom and sendEmoji run on io with no observer and no view check. enterRoom and clearRoom
 * start and stop the room heartbeat on the MultiPlayerGameManager singleton.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.game.cache2.MultiPlayerGameManager;

import java.lang.ref.WeakReference;

public abstract class MultiGamePresenter {
    /**
     * Package-visible so the consumers in this package can reach the view; the weak reference lets
     * the view be collected while work is pending.
     */
    WeakReference<MultiGameView> viewRef;

    public MultiGamePresenter(MultiGameView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Results go to UserInfoConsumer, which sets the view frozen from the result's success flag;
     * errors go to LoadErrorConsumer.
     */
    public void requestMatch(final String gameId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        io.reactivex.Observable.create(new GameCreateSubscribe(this, gameId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().lifecycleProvider())
                .subscribe(new UserInfoConsumer(this), new LoadErrorConsumer(this));
    }

    public void cancelMatch(final String gameId) {
        // Nothing observes the result, so this runs even after the view is gone.
        io.reactivex.Observable.create(new GameActionSubscribe(this, gameId))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    public void quitRoom(final String roomId, final String gameId) {
        io.reactivex.Observable.create(new GameUpdateSubscribe(this, roomId, gameId))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    /**
     * The result goes to ToggleResultConsumer together with isReady; no error consumer is given.
     */
    public void queryUserStatus(final String roomId, final String gameId, final boolean isReady) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        io.reactivex.Observable.create(new GameSwitchSubscribe(this, isReady, roomId, gameId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().lifecycleProvider())
                .subscribe(new ToggleResultConsumer(this, isReady));
    }

    public void sendEmoji(final String gameId, final int userStatus) {
        io.reactivex.Observable.create(new GameSetSubscribe(this, gameId, userStatus))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    /**
     * optInfo is passed through to RelationFetchSubscribe, and UserInfoActionListener sends 32 or
     * 19 here; results go to RelationRefreshConsumer with the uid.
     */
    public void followUser(final long uid, final int optInfo) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        io.reactivex.Observable.create(new RelationFetchSubscribe(this, uid, optInfo))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().lifecycleProvider())
                .subscribe(new RelationRefreshConsumer(this, uid));
    }

    /* package */ void notifyUserRemoved(long uid) {
        // Forwards to onUserRemoved only while the view is alive; otherwise the removal is
        // dropped.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        viewRef.get().onUserRemoved(uid);
    }

    /**
     * Runs ProfileSubscribe for uid; results go to ProfileResultConsumer and errors to
     * ErrorLogConsumer.
     */
    public void kickUser(final long uid) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        io.reactivex.Observable.create(new ProfileSubscribe(this, uid))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().lifecycleProvider())
                .subscribe(new ProfileResultConsumer(this), new ErrorLogConsumer(this));
    }

    public void enterRoom(final String roomId, final String gameId) {
        // Call clearRoom on leaving so the heartbeat does not keep running.
        MultiPlayerGameManager.getInstance().startHeartBeat(roomId, gameId);
    }

    public void clearRoom() {
        // Stops whatever heartbeat enterRoom started.
        MultiPlayerGameManager.getInstance().stopHeartBeat();
    }

}
