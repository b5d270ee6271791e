/*
 * Drives a game page. It launches games by package name and routes a first launch through location
 * and audio permission checks. It also runs two polling timers that feed the view a heat value and
 * a rotating summary. Both timers share presenter fields between ticks and are bound to the
 * fragment's DESTROY event. startPolling starts them together and stopPolling stops them, while
 * release stops the click sound player.
 */
package app.core;

import android.Manifest;
import android.app.Activity;

import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouter;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.config.abtest.AbtestConfigManager;
import com.kwai.sogame.combus.config.abtest.AbtestKeys;
import com.kwai.sogame.combus.permission.FirstClickGameStore;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionTipDialog;
import com.kwai.sogame.combus.permission.PermissionUtils;
import com.kwai.sogame.combus.relation.FriendManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameAsset;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class GamePagePresenter {

    protected static final String CLICK_SOUND_PATH = "assets/sound/xbw_click.mp3";

    /**
     * Starting heat value, random from 0 to 199999, until the first tick replaces it with the
     * server value.
     */
    private int heatValue = (int) (Math.random() * 200000);
    /**
     * Zero forces a server re-sync on the next heat tick; stopHeatTimer resets it to 0.
     */
    private long lastHeatUpdateTime = 0;
    /**
     * Summary state kept across ticks. The same GameAsset is updated in place, summaryUrls is
     * replaced on each reload, and urlIndex keeps its position across reloads.
     */
    private GameAsset summary;
    private List<String> summaryUrls = new ArrayList<>();
    private int urlIndex = 0;
    /**
     * Zero makes the next summary tick reload from the provider.
     */
    private long lastSummaryUpdateTime = 0;

    private Disposable heatTimerDisposable;
    private Disposable summaryTimerDisposable;
    private GameLevelView callback;

    protected MediaPlayerController soundPlayer;

    /**
     * Takes the shared MediaPlayerController as the click sound player.
     */
    public GamePagePresenter(GameLevelView callback) {
        this.callback = callback;

        if (soundPlayer == null) {
            soundPlayer = MediaPlayerController.getInstance();
        }
    }

    /**
     * Starts the online game for pkgName with no click sound and no permission checks.
     */
    public void launchGame(Activity activity, String pkgName) {
        GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(pkgName);
        GameManager.getInstance().startGame(activity, gameInfo);
    }

    /**
     * Plays the click sound, then tries to launch. While FirstClickGameStore reports a first
     * click, the flag is cleared first, so the permission path runs once. With location and audio
     * both granted, it refreshes location and launches; otherwise it shows a tip dialog, returns
     * false and leaves the launch to checkPermissionsAndLaunch. Later calls launch whenever
     * AppUtils.canLaunchGame allows. The result is launchGame's return value, or false when
     * nothing was launched.
     */
    public boolean tryLaunchGame(Activity activity, String pkgName) {
        AppUtils.dispatchString(soundPlayer,CLICK_SOUND_PATH);

        GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(pkgName);
        boolean launched = false;
        if (FirstClickGameStore.getInstance().isFirstClickGame()) {
            FirstClickGameStore.getInstance().setFirstClickGame(false);

            if (PermissionUtils.hasFineLocationPermission(activity) &&
                    PermissionUtils.hasRecordAudioPermission(activity)) {
                FriendManager.getInstance().refreshLocation();
                if (AppUtils.canLaunchGame()) {
                    launched = GameManager.getInstance().launchGame(activity, gameInfo);
                }
            } else {
                // Location is refreshed as soon as that permission is present, even while audio is
                // still missing.
                if(PermissionUtils.hasFineLocationPermission(activity)) {
                    FriendManager.getInstance().refreshLocation();
                }

                // The dialog callback moves on to requesting whichever permissions are still
                // missing.
                new PermissionTipDialog(activity, dialog -> checkPermissionsAndLaunch(activity, gameInfo)).show();
            }
        } else if (AppUtils.canLaunchGame()) {
            launched = GameManager.getInstance().launchGame(activity, gameInfo);
        }
        return launched;
    }

    /**
     * Requests the first missing permission, location before audio, and passes gameInfo along with
     * the request. Each call asks for at most one permission. With both granted, it starts the
     * game if AppUtils.canLaunchGame allows.
     */
    private void checkPermissionsAndLaunch(Activity activity, GameInfo gameInfo) {
        if (!PermissionUtils.hasFineLocationPermission(activity)) {
            PermissionActivity.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, 8007, gameInfo);
        } else if (!PermissionUtils.hasRecordAudioPermission(activity)) {
            PermissionActivity.requestPermission(activity, Manifest.permission.RECORD_AUDIO, 8008, gameInfo);
        } else if (AppUtils.canLaunchGame()) {
            GameManager.getInstance().startGame(activity, gameInfo);
        }
    }

    /**
     * Stops the sound player and drops it; a second call does nothing.
     */
    public void release() {
        if(soundPlayer != null){
            soundPlayer.stop();
            soundPlayer = null;
        }
    }

    /**
     * Starts both timers only when the AB config value for gameAdjustableListAb passes
     * isVipProductListOn; otherwise nothing polls.
     */
    public void startPolling() {
        if(AbtestKeys.isVipProductListOn(AbtestConfigManager.getInstance().getInt("gameAdjustableListAb"))) {
            startHeatTimer();
            startSummaryTimer();
        }
    }

    public void stopPolling() {
        stopHeatTimer();
        stopSummaryTimer();
    }

    /**
     * Emits at once and then every 10 seconds on the single scheduler, so ticks update the shared
     * heatValue one at a time. Calling stopHeatTimer first keeps at most one heat timer live. An
     * error is logged and ends the stream until the next start.
     */
    private void startHeatTimer() {
        stopHeatTimer();

        heatTimerDisposable = Observable.interval(0, 10, TimeUnit.SECONDS, SchedulerProvider.singleScheduler())
        .p(new cep() {
            @Override
            public Object apply(Object o) throws Exception {
                return nextHeatValue((Long) o);
            }

            public Integer nextHeatValue(Long aLong) throws Exception {
                // Random walk: delta is 0 to 99, and random % 3 == 0 holds for 0, 3, 6 and 9. The
                // value therefore falls with a chance of 4 in 10 and rises otherwise, so heat 1000
                // with delta 42 becomes 958 or 1042.
                int delta = (int) (Math.random() * 100);
                int random = (int) (Math.random() * 10);
                if (random % 3 == 0) {
                    heatValue -= delta;
                } else {
                    heatValue += delta;
                }

                // re-sync with the server value every five minutes
                if(Math.abs(System.currentTimeMillis() - lastHeatUpdateTime) > 5 * 60 * 1000) {
                    // Because lastHeatUpdateTime starts at 0, the first tick always takes this
                    // path. Math.abs above also forces a re-sync if the clock moved back by more
                    // than five minutes.
                    heatValue = GameBiz.getUserMatchDynamic();
                    lastHeatUpdateTime = System.currentTimeMillis();
                }

                return heatValue;
            }
        })
        .c(SchedulerProvider.computationScheduler())
        .observeOn(SchedulerProvider.mainScheduler())
        .compose(callback.bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onHeatUpdated((Integer) o);
            }

            public void onHeatUpdated(Integer heatValue) throws Exception {
                if (callback != null) {
                    callback.updateHeatValue(heatValue);
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onHeatError((Throwable) o);
            }

            public void onHeatError(Throwable throwable) throws Exception {
                Logger.e(throwable.getMessage());
            }
        });
    }

    /**
     * Disposes only a live timer, and only then resets lastHeatUpdateTime, so the next start
     * re-syncs on its first tick.
     */
    private void stopHeatTimer() {
        if (heatTimerDisposable != null && !heatTimerDisposable.isDisposed()) {
            heatTimerDisposable.dispose();
            lastHeatUpdateTime = 0;
        }
    }


    /**
     * Same shape as the heat timer but ticking every 5 seconds: it reloads from the provider every
     * five minutes and shows one url per tick. Each tick returns the same GameAsset instance,
     * changed in place.
     */
    private void startSummaryTimer() {
        stopSummaryTimer();

        summaryTimerDisposable = Observable.interval(0, 5, TimeUnit.SECONDS, SchedulerProvider.singleScheduler())
        .p(new cep() {
            @Override
            public Object apply(Object o) throws Exception {
                return nextSummary((Long) o);
            }

            public GameAsset nextSummary(Long aLong) throws Exception {

                // reload the summary every five minutes
                if (Math.abs(System.currentTimeMillis() - lastSummaryUpdateTime) > 5 * 60 * 1000) {
                    // Stamped before the route call; if the call or the parsing throws,
                    // onSummaryError resets it to 0.
                    lastSummaryUpdateTime = System.currentTimeMillis();
                    // Synchronous route call on the timer's thread. Its data is parsed as a JSON
                    // object holding title, subtitle and a urls array.
                    ModActionResult result = ModRouter.getInstance().route(
                            ModRequest.obtain().provider("DiandianActionProvider").action("SyncGetDiandianSumaryAction"));

                    String resultData = result.getData();

                    JSONObject jsonObject = new JSONObject(resultData);
                    if(summary == null) {
                        summary = new GameAsset();
                    }
                    summary.title = jsonObject.optString("title");
                    summary.subtitle = jsonObject.optString("subtitle");

                    // Urls are collected into a new list and swapped in only after the whole array
                    // has been read. A missing urls array leaves an empty list, which blanks the
                    // url below.
                    List<String> temp = new ArrayList<>();

                    JSONArray jsonArray = jsonObject.optJSONArray("urls");
                    if(jsonArray != null) {
                        for(int i = 0; i < jsonArray.length(); i++) {
                            temp.add(jsonArray.getString(i));
                        }
                    }
                    summaryUrls = temp;
                }

                // rotate through the loaded urls on each tick
                if(summary != null) {
                    if(!summaryUrls.isEmpty()) {
                        if(summaryUrls.size() > 1) {
                            // Advances before reading, so after a load the first url shown is at
                            // index 1; with 3 urls and urlIndex 0 the ticks show 1, 2, 0, 1. The
                            // modulo keeps an index left over from a longer list in range.
                            urlIndex = (Math.abs(urlIndex) + 1) % summaryUrls.size();
                            summary.url = summaryUrls.get(urlIndex);
                        } else {
                            summary.url = summaryUrls.get(0);
                        }
                    } else {
                        // An empty url list sets the url to an empty string rather than null.
                        summary.url = "";
                    }
                }
                return summary;
            }
        })
        .c(SchedulerProvider.computationScheduler())
        .observeOn(SchedulerProvider.mainScheduler())
        .compose(callback.bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onSummaryLoaded((GameAsset) o);
            }

            public void onSummaryLoaded(GameAsset url) throws Exception {
                if (callback != null) {
                    callback.updateSummary(url);
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onSummaryError((Throwable) o);
            }

            public void onSummaryError(Throwable throwable) throws Exception {
                // Drops the cached summary, urls and load time and tells the view there is nothing
                // to show, so the next start reloads the summary on its first tick.
                summary = null;
                summaryUrls.clear();
                lastSummaryUpdateTime = 0;
                if (callback != null) {
                    callback.updateSummary((GameAsset) null);
                }
                Logger.e(throwable.getMessage());
            }
        });
    }

    /**
     * Like stopHeatTimer, resets lastSummaryUpdateTime only when it disposes a live timer, so the
     * next start reloads at once.
     */
    private void stopSummaryTimer() {
        if(summaryTimerDisposable != null && !summaryTimerDisposable.isDisposed()) {
            summaryTimerDisposable.dispose();
            lastSummaryUpdateTime = 0;
        }
    }

}
