/*
 * Presenter for the game home page. It launches games found in the cached game list, gates the
 * first launch behind location and record-audio permissions, and runs two polling timers.
 * enterGame plays a click sound and then starts the game directly, or, on the first click without
 * both permissions, shows a tip dialog whose callback requests the missing permissions one at a
 * time. startPolling runs only when an A/B config value passes isTwoAlt. It then starts a
 * 10-second and a 5-second interval stream whose work is done by mapper and consumer objects that
 * receive this presenter. Both streams end at the view's DESTROY event or through stopPolling.
 */
package com.kwai.sogame.subbus.game.match;

import android.Manifest;
import android.app.Activity;

import com.kwai.sogame.combus.audio.MediaPlayerManager;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.permission.PermissionManager;
import com.kwai.sogame.combus.permission.PermissionTipDialog;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameTextInfo;
import com.kwai.sogame.subbus.game.listener.BaseGameView;
import com.kwai.sogame.subbus.game.model.GameLaunchInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameHomePresenter {

    /**
     * Live subscription of the 10-second stream; replaced on each start and disposed by
     * cancelHeartBeatTimer.
     */
    private Disposable heartBeatTimer;
    /**
     * Live subscription of the 5-second stream, handled the same way as heartBeatTimer.
     */
    private Disposable refreshTimer;

    GameTextInfo textInfo;

    /**
     * Created in the constructor and set to null by release, after which the click and refresh
     * sounds get a null player.
     */
    protected MediaPlayerManager soundPlayer;
    BaseGameView view;

    /**
     * Drawn once per presenter, from 0 to 199999.
     */
    int randomOffset = (int) (Math.random() * 200000);

    /**
     * Reset to 0 whenever a running heartbeat timer is disposed.
     */
    long lastHeartBeatTime = 0;

    List<String> prefetchedGameIds = new ArrayList<>();

    int refreshCount = 0;
    /**
     * Reset to 0 whenever a running refresh timer is disposed.
     */
    long lastRefreshTime = 0;

    public GameHomePresenter(BaseGameView view) {
        this.view = view;
        if (soundPlayer == null) {
            soundPlayer = SoundManager.getInstance().createPlayer();
        }
    }

    /**
     * Starts the game without a sound, a permission check or a network check; it returns silently
     * when gameId is not in the cached list.
     */
    public void launchGame(Activity activity, String gameId, boolean randomMatch, int entry) {
        GameInfo info = GameListManager.getInstance().getCachedGameInfo(gameId);
        if (info == null) {
            return;
        }
        int mode = info.getGameMatchType();
        GameManager.getInstance().startGameWithOptions(activity, info, randomMatch, mode, true, false,
                entry);
    }

    /**
     * 进入对应的游戏
     */
    public boolean enterGame(final Activity activity, String gameId, boolean randomMatch, final int entry) {
        // The click sound plays before the lookup, so it is heard even when the game is not found
        // and false is returned.
        AppUtils.notifyText(soundPlayer, "assets/sound/xbw_click.mp3");
        GameInfo info = GameListManager.getInstance().getCachedGameInfo(gameId);
        if (info == null) {
            return false;
        }

        boolean result = false;
        int mode = info.getGameMatchType();
        // The first-click flag is cleared at once, so the permission path runs only once whatever
        // the user then does.
        if (PermissionManager.getInstance().isCheckPermissionFirstClickGame()) {
            PermissionManager.getInstance().setCheckPermissionFirstClickGame(false);
            if (PermissionChecker.hasLocationPermission(activity) && PermissionChecker
                    .hasRecordAudioPermission(activity)) {
                RelationManager.getInstance().requestLocation();
                // With no network the game is not started and false is returned.
                if (AppUtils.isNetworkAvailable()) {
                    result = GameManager.getInstance().startGameWithOptions(activity, info, randomMatch, mode, true,
                            true, entry);
                }
            } else {
                // Location is still requested when only that permission is held, before the dialog
                // asks for the rest.
                if (PermissionChecker.hasLocationPermission(activity)) {
                    RelationManager.getInstance().requestLocation();
                }

                // The game may start later from the dialog callback, but enterGame returns false
                // on this branch because result is never set.
                PermissionTipDialog permissionTipDialog = new PermissionTipDialog(activity,
                        dialog -> launchWithPermissions(activity, info, randomMatch, entry));
                permissionTipDialog.show();
            }
        } else {
            if (AppUtils.isNetworkAvailable()) {
                result = GameManager.getInstance().startGameWithOptions(activity, info, randomMatch, mode, true, true,
                        entry);
            }
        }

        return result;
    }

    /**
     * Asks for location first (request code 8007) and then audio (8008), passing a GameLaunchInfo
     * with the permission request. The game starts only when both are already granted and the
     * network is up.
     */
    private void launchWithPermissions(Activity activity, GameInfo info, boolean randomMatch,
            int entry) {
        if (!PermissionChecker.hasLocationPermission(activity)) {
            PermissionActivity.startWithData(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                    8007, new GameLaunchInfo(info, randomMatch));
        } else if (!PermissionChecker.hasRecordAudioPermission(activity)) {
            PermissionActivity.startWithData(activity, Manifest.permission.RECORD_AUDIO,
                    8008, new GameLaunchInfo(info, randomMatch));
        } else if (AppUtils.isNetworkAvailable()) {
            GameManager.getInstance().startGameWithOptions(activity, info, randomMatch,
                    info.getGameMatchType(), true, false, entry);
        }
    }

    /**
     * The null check makes a second release do nothing.
     */
    public void release() {
        if (soundPlayer != null) {
            soundPlayer.stop();
            soundPlayer = null;
        }
    }

    public void startPolling() {
        // When the flag check fails, neither timer starts and stopPolling has nothing to cancel.
        if (AbTestFlags
                .isTwoAlt(ABConfigManager.getInstance().getConfigValue("gameAdjustableListAb"))) {
            startHeartBeatTimer();
            startRefreshTimer();
        }
    }

    public void stopPolling() {
        cancelHeartBeatTimer();
        cancelRefreshTimer();
    }

    /**
     * Cancelling first keeps at most one heartbeat stream. The first tick fires at once and then
     * every 10 s; RandomScoreMapper turns each tick into a value that reaches the consumer on the
     * main thread.
     */
    private void startHeartBeatTimer() {
        cancelHeartBeatTimer();
        heartBeatTimer = Observable
                .interval(0L, 10L, TimeUnit.SECONDS, RxSchedulers.computation())
                .map(new RandomScoreMapper(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new HeartBeatTimerConsumer(this), new ErrorLogConsumer(this));
    }

    /**
     * lastHeartBeatTime is reset only when a live subscription was actually disposed.
     */
    private void cancelHeartBeatTimer() {
        if (heartBeatTimer != null && !heartBeatTimer.isDisposed()) {
            heartBeatTimer.dispose();
            lastHeartBeatTime = 0;
        }
    }

    /**
     * Cancelling first keeps at most one refresh stream. Ticks fire at once and then every 5 s;
     * SummaryFetcher turns each into data for GameDataForwarder.
     */
    private void startRefreshTimer() {
        cancelRefreshTimer();
        refreshTimer = Observable.interval(0L, 5L, TimeUnit.SECONDS,
                RxSchedulers.computation())
                .map(new SummaryFetcher(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new GameDataForwarder(this), new SummaryErrorConsumer(this));
    }

    /**
     * lastRefreshTime is reset only when a live subscription was actually disposed.
     */
    private void cancelRefreshTimer() {
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
            lastRefreshTime = 0;
        }
    }

}
