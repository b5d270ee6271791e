/*
 * Hosts a chat compose screen whose fragments all share the main_container view. Static start
 * methods pack the chat target, and optionally a game result, into an EXTRA_BUNDLE extra.
 * handleIntent, reached from both onCreate and onNewIntent, reuses, resets or creates the
 * ComposeMessageFragment. It then shows a game result fragment on top, or updates result fragments
 * that are already there. The targetInfo field tracks the current target and is saved and restored
 * with instance state. Lifecycle callbacks are forwarded to AdsManager, and volume keys are routed
 * to the mic audio stream.
 */
package com.kwai.sogame.subbus.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.event.HideComposeMessageFragmentEvent;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.swipeback.activity.BaseSwipeBackRxFragmentActivity;
import com.kwai.sogame.subbus.chat.event.ChatPageOpenedEvent;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.ui.GameMultiResultFragment;
import com.kwai.sogame.subbus.game.ui.GameResultFragment;
import com.kwai.sogame.subbus.game.ui.NewGameResultFragment;
import com.kwai.sogame.subbus.linkmic.linkmic.GameLinkMicManager;
import com.kwai.sogame.subbus.linkmic.linkmic.MicInviteManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComposeMessageActivity extends BaseFragmentActivity {

    /**
     * The compose fragment in main_container. It stays null until handleIntent or a state restore
     * creates it, and onEvent compares it by identity to decide whether to finish.
     */
    ComposeMessageFragment fragment;

    /**
     * Target last loaded into the fragment. handleIntent compares the incoming target's id and
     * type with it to choose between refreshing and resetting the fragment.
     */
    private ChatTargetInfo targetInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.initWindow(this);
        ActivityHelper.configureWindow(this, true);
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(ThemeManager.getInstance().getTheme2());
        setContentView(R.layout.activity_compose_message_activity);
        // Must run after setContentView because it looks up main_container.
        applyFullScreenMargin();
        handleIntent(getIntent());
    }

    /**
     * android 5.1 及以下 从全屏启动时 底部留出边距
     */
    private void applyFullScreenMargin() {
        // The bottom margin equals the navigation bar height. It is applied only when the starting
        // intent carries EXTRA_START_FORM_FULL_SCREEN set to true, as startComposeMessageFull
        // writes it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 && getIntent() != null && getIntent().getBooleanExtra("EXTRA_START_FORM_FULL_SCREEN", false)) {
            FrameLayout layout = findViewById(R.id.main_container);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
            lp.bottomMargin = AppUtils.getNavigationBarHeight(this);
            layout.setLayoutParams(lp);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.log("ComposeMessageActivity onSaveInstanceState ");
        super.onSaveInstanceState(outState);
        // Stored at the top level of the saved bundle, the same key layout as the inner
        // EXTRA_BUNDLE. This lets onRestoreInstanceState pass the whole saved bundle to
        // ComposeMessageFragment.showInActivity.
        outState.putParcelable("EXTRA_TARGET_INFO", targetInfo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any failure during restore is logged and swallowed, leaving fragment and targetInfo
        // unchanged instead of crashing the activity.
        try {
            Logger.log("ComposeMessageActivity onRestoreInstanceState " + savedInstanceState + savedInstanceState.getParcelable("EXTRA_TARGET_INFO"));
            if (savedInstanceState.getParcelable("EXTRA_TARGET_INFO") != null) {
                targetInfo = savedInstanceState.getParcelable("EXTRA_TARGET_INFO");
                fragment = ComposeMessageFragment.showInActivity(this, R.id.main_container, savedInstanceState);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdsManager.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.getInstance().onResume(this);
        // Registration with AppPushManager under the value 4 is paired with the unregister in
        // onPause, so it holds only while the activity is resumed.
        AppPushManager.getInstance().registerActivity(this, 4);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsManager.getInstance().onPause(this);
        AppPushManager.getInstance().unregisterActivity(this, 4);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdsManager.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsManager.getInstance().onDestroy(this);
    }

    @Override
    protected boolean isPushEnabled() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Sends the new intent through the same handling as onCreate, so an open screen switches
        // to or refreshes the requested target.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // An intent without EXTRA_BUNDLE is ignored entirely: the fragment is not changed, no game
        // result is handled and no event is posted.
        if (intent != null && intent.getBundleExtra("EXTRA_BUNDLE") != null) {
            final Bundle data = intent.getBundleExtra("EXTRA_BUNDLE");
            final ChatTargetInfo newTargetInfo = data.getParcelable("EXTRA_TARGET_INFO");

            // A missing target, or one with an id of zero or below, closes the screen instead of
            // showing an empty chat.
            if (newTargetInfo == null || newTargetInfo.getTargetId() <= 0) {
                finish();
                return;
            }

            // A same target means equal id and equal type, and then only the data is pushed. For a
            // different target the fragment first clears its old target state and then loads the
            // new data. With no fragment yet, one is created.
            if (fragment != null && targetInfo != null && targetInfo.getTargetId() == newTargetInfo.getTargetId() && targetInfo.getTargetType() == newTargetInfo.getTargetType()) {
                fragment.setData3(data);
            } else if (fragment != null) {
                fragment.clearTargetInfoAndSaveSomeData();
                fragment.setData3(data);
            } else if (fragment == null) {
                fragment = ComposeMessageFragment.showInActivity(this, R.id.main_container, data);
            }

            // Updated only after the fragment branch, because the comparison above must see the
            // previous target.
            targetInfo = newTargetInfo;

            // With game result info, a result fragment is shown over the chat. Without it, result
            // fragments left from earlier are cancelled or refreshed.
            final GameResultStartInfo gameStartInfo = data.getParcelable("EXTRA_GAME_START_INFO");
            if (gameStartInfo != null) {
                // If the game is not in GameListManager's cache, no result fragment is shown, but
                // the exit step and event post below still run.
                GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(gameStartInfo.getGameId());
                if (gameInfo != null) {
                    // The AB value defaults to 0 when unset. The new result page is used only when
                    // both canShowNewResult and AbTestFlags.isOneDelta are true. For example, a
                    // match type two game with both true shows NewGameResultFragment with true. If
                    // either is false, it falls back to GameMultiResultFragment.
                    int abConfig = ABConfigManager.getInstance().getConfigValue("GameResultPageAb", 0);
                    if(GameMatchTypeEnum.isMatchTypeTwo(gameInfo.getGameMatchType())) {
                        if(gameStartInfo.canShowNewResult() && AbTestFlags.isOneDelta(abConfig)) {
                            NewGameResultFragment.show(this, R.id.main_container, gameStartInfo, true);
                        } else {
                            GameMultiResultFragment.start(this, R.id.main_container, gameStartInfo);
                        }
                    } else {
                        if(gameStartInfo.canShowNewResult() && AbTestFlags.isOneDelta(abConfig)) {
                            NewGameResultFragment.show(this, R.id.main_container, gameStartInfo, false);
                        } else {
                            GameResultFragment.show(this, R.id.main_container, gameStartInfo);
                        }
                    }
                }
            } else {
                // Multi result and new result fragments have their presenters cancelled, while a
                // plain result fragment is refreshed instead.
                GameMultiResultFragment multiResultFragment = (GameMultiResultFragment) findFragment(GameMultiResultFragment.class.getName());
                if (multiResultFragment != null) {
                    multiResultFragment.cancelPresenter();
                }

                GameResultFragment resultFragment = (GameResultFragment) findFragment(GameResultFragment.class.getName());
                if (resultFragment != null) {
                    resultFragment.refreshPresenter();
                }

                NewGameResultFragment newResultFragment = (NewGameResultFragment) findFragment(NewGameResultFragment.class.getName());
                if (newResultFragment != null) {
                    newResultFragment.cancelPresenter();
                }
            }
            // Runs for every accepted intent, with or without game result info, and is followed by
            // posting a ChatPageOpenedEvent.
            exitGameProcess();
            EventBusUtils.post(new ChatPageOpenedEvent());
        }
    }

    @Override
    public void onBackPressed() {
        Logger.log("ComposeMessageActivity onBackPressed");
        super.onBackPressed();
    }

    private void exitGameProcess() {
        // The work is posted to the decor view, so it runs later on the main thread, and is
        // wrapped in postSafely.
        getWindow().getDecorView().post(() -> postSafely(() -> {
            //清理掉游戏回调
            GameLinkMicManager.getInstance().clearCallbacks();
            // Only a positive rank is passed to Process.killProcess, which takes it as a process
            // id. Any exception from the call is logged.
            if (targetInfo != null && targetInfo.getRank() > 0) {
                try {
                    Logger.log("ComposeMessageActivity killCocosProcess=" + targetInfo.getRank());
                    android.os.Process.killProcess(targetInfo.getRank());
                } catch (Exception exception) {
                    Logger.log(exception);
                }
            }
        }));
    }

    /**
     * Convenience starters that delegate to startComposeMessageFull, differing only in the game
     * info and the full-screen flag they pass.
     */
    public static void startComposeMessageWithFullScreen(Context context, ChatTargetInfo targetInfo, boolean isFormFullScreen) {
        startComposeMessageFull(context, targetInfo, null, isFormFullScreen);
    }

    public static void startComposeMessage(Context context, ChatTargetInfo targetInfo) {
        startComposeMessageFull(context, targetInfo, null, false);
    }

    public static void startComposeMessageForGame(Context context, ChatTargetInfo targetInfo, GameResultStartInfo gameStartInfo) {
        startComposeMessageFull(context, targetInfo, gameStartInfo, false);
    }

    public static void startComposeMessageFull(Context context, ChatTargetInfo targetInfo, GameResultStartInfo gameStartInfo, boolean isFormFullScreen) {
        if (targetInfo == null) {
            Logger.logError("The targetInfo is null when start ComposeMessageActivity. Abandon.");
            return;
        }
        // An enabled group target must carry at least one member id. A null or empty list aborts
        // the start with an error log, while disabled or non-group targets skip this check.
        if (targetInfo.isEnabled() && TargetTypeEnum.isGroup(targetInfo.getTargetType()) && (targetInfo.getMemberIds() == null || targetInfo.getMemberIds().size() <= 0)) {
            Logger.logError("Data is illegal when start ComposeMessageActivity. Abandon.");
            return;
        }
        Intent intent = new Intent(context, ComposeMessageActivity.class);
        intent.putExtra("EXTRA_START_FORM_FULL_SCREEN", isFormFullScreen);
        // Starting from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP also removes any activities above an existing instance
        // of this screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The target and the optional game info travel in a nested bundle, which handleIntent
        // reads back under EXTRA_BUNDLE.
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", targetInfo);
        if (gameStartInfo != null) {
            bundle.putParcelable("EXTRA_GAME_START_INFO", gameStartInfo);
        }

        intent.putExtra("EXTRA_BUNDLE", bundle);
        context.startActivity(intent);
    }

    @Override
    public BaseSwipeBackRxFragmentActivity.EdgeTouchListener getEdgeTouchListener() {
        // Each call creates a new listener wrapping this activity.
        return new ComposeBackListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to AdsManager first and then directly to the compose fragment.
        AdsManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AdsManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideComposeMessageFragmentEvent event) {
        // Compared by reference, so an event naming another fragment leaves this activity open.
        if (fragment == event.fragment) {
            finish();
        }
    }

    public long getTargetUid() {
        // Returns the target's effective id, not the raw target id that handleIntent compares.
        return targetInfo.getEffectiveTargetId();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys adjust the stream type reported by MicInviteManager. When
                // adjustStreamVolume returns true the key is consumed; otherwise default key
                // handling runs.
                if (SoundVolumeManager.adjustStreamVolume(MicInviteManager.getInstance().getAudioStreamType(), true)) return true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (SoundVolumeManager.adjustStreamVolume(MicInviteManager.getInstance().getAudioStreamType(), false)) return true;
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
