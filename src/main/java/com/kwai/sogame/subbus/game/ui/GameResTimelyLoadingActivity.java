/*
 * Full-screen loading overlay shown while a game's resources are fetched on demand before play.
 * start puts the game id and either a caller's uniqueId or a launch push event into a nested
 * bundle; onCreate resolves the GameInfo and asks GameDownloadManager to download it. The EventBus
 * handlers then route matching TypedGameEvents, engine events by engine type and game events by
 * game id. Success ends in startPlayGame, which posts the push event or a success event and closes
 * after a delay; failure, back and a foreground change also close the screen.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadSucEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadCancelEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadFailedEvent;
import com.kwai.sogame.subbus.game.event.TypedGameEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameResTimelyLoadingActivity extends BaseActivity {

    private GameInfo gameInfo;
    private GameLaunchPushDataEvent launchPushEvent;

    private GameLoadingView loadingView;

    /**
     * Caller's request id, returned in the success event; it is -1 when started with a push event
     * or when the bundle lacks it.
     */
    private int uniqueId;

    /**
     * Returns silently on a null context; setFlags replaces any flags with FLAG_ACTIVITY_NEW_TASK,
     * so callers need not be activities.
     */
    public static void start(Context context, String pendingGameId, int uniqueId) {
        if (context == null) {
            return;
        }
        Bundle args = buildArgs(pendingGameId, uniqueId, null);
        Intent intent = new Intent(context, GameResTimelyLoadingActivity.class);
        intent.putExtra("paramBundle", args);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, String pendingGameId, GameLaunchPushDataEvent event) {
        if (context == null) {
            return;
        }
        Bundle args = buildArgs(pendingGameId, -1, event);
        Intent intent = new Intent(context, GameResTimelyLoadingActivity.class);
        intent.putExtra("paramBundle", args);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * All arguments travel in one bundle under "paramBundle"; the push event is stored only when
     * present, so parseIntent reads null otherwise.
     */
    private static Bundle buildArgs(String pendingGameId, int uniqueId,
            GameLaunchPushDataEvent launchPushEvent) {
        Bundle bundle = new Bundle();
        bundle.putString("paramGameId", pendingGameId);
        bundle.putInt("paramUniqueId", uniqueId);
        if (launchPushEvent != null) {
            bundle.putParcelable("paramLaunchPush", launchPushEvent);
        }
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, 0);
        inflateContentView(R.layout.activity_game_res_timely_loading);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);

        // Order matters: parseIntent fills gameInfo and the ids that checkAndDownload and
        // startPlayGame then use.
        initLoadingView();
        parseIntent();
        checkAndDownload();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    private void initLoadingView() {
        loadingView = (GameLoadingView) findViewById(R.id.loading_view);
        loadingView.getLoadingText().setText(R.string.game_engine_loading);
        loadingView.setBackVisible(true);
        loadingView.setBackClickListener(new ResTimelyBackClickListener(this));
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("paramBundle");
            String gameId = bundle.getString("paramGameId");
            uniqueId = bundle.getInt("paramUniqueId", -1);
            // The lookup may yield null, in which case checkAndDownload finishes the screen.
            gameInfo = GameListManager.getInstance().getOrFetchGameInfo(gameId);
            launchPushEvent = bundle
                    .getParcelable("paramLaunchPush");
        }
    }

    private void checkAndDownload() {
        if (gameInfo != null) {
            // When no download is needed the game starts at once; the log marks this branch as one
            // expected never to run.
            if (GameDownloadManager.getInstance().needsDownload(gameInfo)) {
                GameDownloadManager.getInstance().startDownload(this, gameInfo, false, false);
            } else {
                // 这个分支走不到
                Logger.error("FUCK needDownload game res, this branch is inReachable!");
                startPlayGame();
            }
        } else {
            Logger.error("FUCK needDownload game res, but gameInfo is empty!");
            finish();
        }
    }

    private void startPlayGame() {
        Logger.debug("GRTLA", "startPlayGame");
        if (launchPushEvent != null) {
            EventBusUtils.post(launchPushEvent);
            Logger.debug("GRTLA", "startPlayGame post launch");
        } else {
            // A push launch takes precedence over the success event; otherwise the event carries
            // the game id (empty if gameInfo is null) and uniqueId.
            EventBusUtils.post(new GameResTimelyDownloadSucEvent(gameInfo != null
                    ? gameInfo.getId()
                    : "", uniqueId));
        }
        // Success closes after 1150ms, while failure and back close after 150ms.
        finishDelayed(1150L);
    }

    private void onDownloadFailed() {
        // Shows the failure title, then posts the failed event and closes.
        setTitleText(getString(R.string.game_res_loading_failed));
        EventBusUtils.post(new GameResTimelyDownloadFailedEvent());
        finishDelayed(150L);
    }

    private void finishDelayed(long delay) {
        postDelayedSafely(() -> finish(), delay);
    }

    @Override
    public void finish() {
        super.finish();
        // Fades out, mirroring the alpha_in used when the screen opens.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    /**
     * Runs at priority 9 on an EventBus background thread. An event with a filter is an engine
     * download matched by engine type; one without a filter is a game download matched by game id;
     * all others are ignored.
     */
    @Subscribe(priority = 9, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TypedGameEvent event) {
        if (event != null) {
            if (event.getFilter() != null) {
                if (gameInfo.getGameEngineType() == event.getFilter().getEngineType()) {
                    onGameEngineDownloadSubEvent(event);
                }
            } else {
                if (event.getGameInfo() != null && gameInfo.getId()
                        .equals(event.getGameInfo().getId())) {
                    onGameDownloadSubEvent(event);
                }
            }
        }
    }

    private void onGameEngineDownloadSubEvent(TypedGameEvent event) {
        // After the engine arrives, the game's own resources may still be missing, so
        // needsGameDownload is checked again before starting a second download or playing.
        if (event.isFirstType()) {
            // 再判断一次是否还需下载
            if (GameDownloadManager.getInstance().needsGameDownload(gameInfo)) {
                GameDownloadManager.getInstance().startDownload(this, gameInfo, false, false);
            } else {
                startPlayGame();
            }
        } else if (event.isSecondType()) {
            onDownloadFailed();
        }
    }

    private void onGameDownloadSubEvent(TypedGameEvent event) {
        // For the game's own download, a first-type event starts play and a second-type event
        // reports failure; other types do nothing.
        if (event.isFirstType()) {
            startPlayGame();
        } else if (event.isSecondType()) {
            onDownloadFailed();
        }
    }

    // 前后台切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameForegroundChangeEvent event) {
        // Any non-null event closes the screen at once, without posting a cancel event.
        if (event != null) {
            finish();
            Logger.debug("GameRes PSGameForegroundChangeEvent close event");
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior: posts a cancel event and closes after 150ms instead
        // of finishing at once.
        EventBusUtils.post(new GameResTimelyDownloadCancelEvent());
        finishDelayed(150L);
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.black_tran_60);
    }
}
