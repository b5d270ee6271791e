/*
 * Drives a game list screen. When an entry is tapped or its info changes, it starts the game,
 * running a one-time permission check on the first tap and playing a click sound. It also runs two
 * polling timers that push a matching-user count and a rotating summary card to the view through
 * IGameViewBridge. The timers run only when the gameAdjustableListAb config passes
 * AbTestFlags.isTwoAlt; getSpecialGameData starts them, and stopSpecialGameDataTimer or the view's
 * FragmentEvent.DESTROY ends them. Tick work runs off the main thread and results are delivered on
 * the main thread, while the fetch times, matched count, card and URL list persist as fields
 * between ticks.
 */
package com.kwai.sogame.subbus.game.presenter;

import android.Manifest;
import android.app.Activity;

import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.audio.MyMediaPlayer;
import com.kwai.sogame.combus.audio.MyMediaPlayerImpl;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionManager;
import com.kwai.sogame.combus.permission.PermissionTipDlg;
import com.kwai.sogame.combus.permission.PermissionUtils;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.bridge.IGameViewBridge;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.data.GameDiandianInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;
import com.kwai.sogame.subbus.game.model.GameLaunchInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameBasePresenter {
    protected static final String SOUND_CLICK = "assets/sound/xbw_click.mp3";
    protected MyMediaPlayerImpl mMediaPlayer;
    IGameViewBridge mViewBridge;
    /**
     * Displayed matching count; it starts random in [0, 200000), but the first timer tick replaces
     * it with the server value because mLastGetMatchingNumTime starts at 0.
     */
    int mMatchedNum;
    GameDiandianInfo mDiandianInfo;
    /**
     * Time in milliseconds of the last server count fetch; 0 forces a fetch on the next tick.
     */
    long mLastGetMatchingNumTime;
    /**
     * Avatar URLs of the latest summary and the index of the one currently shown; mIndex advances
     * once per card tick.
     */
    List<String> mUrls;
    int mIndex;
    /**
     * Time in milliseconds of the last summary load; 0 forces a reload on the next tick.
     */
    long mLastGetDiandianTime;
    /**
     * Handles of the two running timers, kept so a restart or a stop can dispose the previous
     * subscription.
     */
    private Disposable mDiandianDataDisposable;
    private Disposable mMatchUserNumDisposable;

    public GameBasePresenter(IGameViewBridge viewBridge) {
        mMatchedNum = (int) (Math.random() * 200000);
        mLastGetMatchingNumTime = 0L;
        mUrls = new ArrayList<>();
        mIndex = 0;
        mLastGetDiandianTime = 0L;
        mViewBridge = viewBridge;
        // Takes the shared common player from MyMediaPlayer for the click sound; destroy stops it
        // and drops the reference.
        if (mMediaPlayer == null) {
            mMediaPlayer = MyMediaPlayer.getInstance().getCommonPlayer();
        }
    }

    public void checkGameInfoWhenChanged(Activity activity, String tag, boolean isHighPriority) {
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(tag);
        // Starts the game for the online entry matching tag, with no permission or network check
        // in this method; a missing entry is still passed on, with match type 0.
        GameManager.getInstance().startGameWithOptions(activity, gameInfo, isHighPriority, gameInfo == null ? 0 : gameInfo.getGameMatchType(), true, false, 0);
    }

    /**
     * Plays the click sound, then on the first tap tracked by PermissionManager runs the
     * permission flow once: the flag is cleared before checking, so later taps go straight to the
     * network check and start. Returns true only if startGameWithOptions was called and returned
     * true; when a permission is missing the start is deferred to the tip dialog and false is
     * returned.
     */
    public boolean clickGameInfo(Activity activity, String tag, boolean isHighPriority) {
        BizUtils.playSound(mMediaPlayer, SOUND_CLICK);
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(tag);
        boolean hasStartGame = false;
        if (PermissionManager.getInstance().isCheckPermissionFirstClickGame()) {
            PermissionManager.getInstance().setCheckPermissionFirstClickGame(false);
            if (PermissionUtils.checkLocationPermission(activity)
                    && PermissionUtils.checkRecordAudioPermission(activity)) {
                RelationManager.getInstance().requestLocation();
                if (BizUtils.checkHasNetworkAndShowToast()) {
                    hasStartGame = GameManager.getInstance().startGameWithOptions(activity, gameInfo, isHighPriority, gameInfo == null ? 0 : gameInfo.getGameMatchType(), true, true, 0);
                }
            } else {
                // Location is requested as soon as that permission alone is granted, even while
                // audio is still missing.
                if (PermissionUtils.checkLocationPermission(activity)) {
                    RelationManager.getInstance().requestLocation();
                }
                // The dialog's callback re-checks in realCheckPermissionFirstTime, which either
                // asks for one missing permission or starts the game.
                new PermissionTipDlg(activity, (dialog) -> realCheckPermissionFirstTime(activity, gameInfo, isHighPriority)).show();
            }
        } else {
            if (BizUtils.checkHasNetworkAndShowToast()) {
                hasStartGame = GameManager.getInstance().startGameWithOptions(activity, gameInfo, isHighPriority, gameInfo == null ? 0 : gameInfo.getGameMatchType(), true, true, 0);
            }
        }
        return hasStartGame;
    }

    /**
     * Asks for at most one missing permission per call, location before audio, using request codes
     * 8007 and 8008 and a GameLaunchInfo carrying the game and priority for PermissionActivity.
     * Only with both permissions granted and a network does it start the game, passing false as
     * the sixth argument as checkGameInfoWhenChanged does.
     */
    private void realCheckPermissionFirstTime(Activity activity, GameInfo gameInfo, boolean isHighPriority) {
        if (!PermissionUtils.checkLocationPermission(activity)) {
            PermissionActivity.startWithData(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                    8007, new GameLaunchInfo(gameInfo, isHighPriority));
        } else if (!PermissionUtils.checkRecordAudioPermission(activity)) {
            PermissionActivity.startWithData(activity, Manifest.permission.RECORD_AUDIO,
                    8008, new GameLaunchInfo(gameInfo, isHighPriority));
        } else if (BizUtils.checkHasNetworkAndShowToast()) {
            GameManager.getInstance().startGameWithOptions(activity, gameInfo, isHighPriority, gameInfo == null ? 0 : gameInfo.getGameMatchType(), true, false, 0);
        }
    }

    /**
     * Only releases the click sound; the polling timers are stopped separately by
     * stopSpecialGameDataTimer or by the view's destroy event.
     */
    public void destroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stopSound();
            mMediaPlayer = null;
        }
    }

    public void getSpecialGameData() {
        boolean isSpecialGameListAb = AbTestFlags.isTwoAlt(ABConfigManager.getInstance().getConfigValue("gameAdjustableListAb"));
        if (isSpecialGameListAb) {
            getMatchUserNum();
            getDiandianData();
        }
    }

    public void stopSpecialGameDataTimer() {
        stopGetMatchUserNumTimer();
        stopGetDiandianTimer();
    }

    private void getMatchUserNum() {
        // Disposing any earlier timer first keeps a single count subscription, so repeated calls
        // do not stack timers.
        stopGetMatchUserNumTimer();
        // Ticks immediately and then every 10 seconds.
        mMatchUserNumDisposable = Observable.interval(0, 10, TimeUnit.SECONDS, RxHelper.getNewThreadScheduler())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        // Random walk between server fetches: step is 0 to 99 and floor 0 to 9,
                        // and floor values 0, 3, 6 and 9 lower the count, so 4 of 10 ticks go
                        // down; for example 1000 with step 42 and floor 6 becomes 958.
                        int step = (int) (Math.random() * 100);
                        int floor = (int) (Math.random() * 10);
                        if (floor % 3 == 0) {
                            mMatchedNum = mMatchedNum - step;
                        } else {
                            mMatchedNum = mMatchedNum + step;
                        }
                        // refresh the real number from the server every 5 minutes
                        if (Math.abs(System.currentTimeMillis() - mLastGetMatchingNumTime) > 1000 * 60 * 5) {
                            // The server value overwrites this tick's random step; Math.abs also
                            // triggers a fetch if the clock moves back by over 5 minutes.
                            mMatchedNum = GameBiz.sendMatchNum();
                            mLastGetMatchingNumTime = System.currentTimeMillis();
                        }
                        return mMatchedNum;
                    }
                })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer s) throws Exception {
                        if (mViewBridge != null) {
                            mViewBridge.setMatchUserNum(s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the interval, and counting does not resume until
                        // getMatchUserNum is called again.
                        MyLog.e(throwable.getMessage());
                    }
                });

    }

    private void stopGetMatchUserNumTimer() {
        // Returns early when no timer has run or it is already disposed, leaving
        // mLastGetMatchingNumTime as it is; otherwise resetting it to 0 makes the next start fetch
        // from the server at once.
        if (mMatchUserNumDisposable == null || mMatchUserNumDisposable.isDisposed()) {
            return;
        }
        mMatchUserNumDisposable.dispose();
        mLastGetMatchingNumTime = 0L;
    }

    private void getDiandianData() {
        // Restarting disposes the previous card timer first; the card then ticks immediately and
        // every 5 seconds.
        stopGetDiandianTimer();
        mDiandianDataDisposable = Observable.interval(0, 5, TimeUnit.SECONDS, RxHelper.getNewThreadScheduler())
                .map(new Function<Long, GameDiandianInfo>() {
                    @Override
                    public GameDiandianInfo apply(Long aLong) throws Exception {
                        // reload the summary every 5 minutes, otherwise just rotate the avatar
                        if (Math.abs(System.currentTimeMillis() - mLastGetDiandianTime) > 1000 * 60 * 5) {
                            mLastGetDiandianTime = System.currentTimeMillis();
                            // Synchronous module call to DiandianActionProvider; its message must
                            // be JSON text, or the JSONObject constructor throws and the error
                            // handler below resets the card.
                            ModActionResult modActionResult = ModRouterCenter.route(
                                    ModRequest.obtain()
                                            .provider("DiandianActionProvider")
                                            .action("SyncGetDiandianSumaryAction"));
                            JSONObject jsonObject = new JSONObject(modActionResult.getMessage());
                            // The same GameDiandianInfo instance is reused across reloads, so each
                            // emission hands the view the same object with updated fields.
                            if (mDiandianInfo == null) {
                                mDiandianInfo = new GameDiandianInfo();
                            }
                            // Missing keys give empty strings for title and subtitle and an empty
                            // URL list.
                            mDiandianInfo.title = jsonObject.optString("title");
                            mDiandianInfo.subtitle = jsonObject.optString("subtitle");
                            List<String> urls = new ArrayList<String>();
                            JSONArray jsonArray = jsonObject.optJSONArray("urls");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    urls.add(jsonArray.getString(i));
                                }
                            }
                            // The list is replaced, not appended to, so rotation sees only the
                            // latest URLs; mIndex is kept and wrapped by the modulo below.
                            mUrls = urls;
                        }

                        if (mDiandianInfo != null) {
                            if (!mUrls.isEmpty()) {
                                if (mUrls.size() > 1) {
                                    // Advances before reading, so with 3 URLs and mIndex 0 the
                                    // ticks show indices 1, 2, 0, 1 and so on; the first card ever
                                    // shown uses the second URL.
                                    mIndex = (Math.abs(mIndex) + 1) % mUrls.size();
                                    mDiandianInfo.avatarUrl = mUrls.get(mIndex);
                                } else {
                                    // A single URL is shown on every tick.
                                    mDiandianInfo.avatarUrl = mUrls.get(0);
                                }
                            } else {
                                // An empty string, not null, clears the avatar when there are no
                                // URLs.
                                mDiandianInfo.avatarUrl = "";
                            }
                        }
                        return mDiandianInfo;
                    }
                })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<GameDiandianInfo>() {
                    @Override
                    public void accept(GameDiandianInfo info) throws Exception {
                        if (mViewBridge != null) {
                            mViewBridge.setDiandianData(info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clears the card, URLs and load time so the next getDiandianData reloads
                        // from scratch, and passes null to the view; the error also ends this
                        // timer.
                        mDiandianInfo = null;
                        mUrls.clear();
                        mLastGetDiandianTime = 0L;
                        if (mViewBridge != null) {
                            mViewBridge.setDiandianData(null);
                        }
                        MyLog.e(throwable.getMessage());
                    }
                });
    }

    private void stopGetDiandianTimer() {
        // Resets the load time only when a live timer is disposed, so the next start reloads the
        // summary; the cached card and URLs stay.
        if (mDiandianDataDisposable == null || mDiandianDataDisposable.isDisposed()) {
            return;
        }
        mDiandianDataDisposable.dispose();
        mLastGetDiandianTime = 0L;
    }

}
