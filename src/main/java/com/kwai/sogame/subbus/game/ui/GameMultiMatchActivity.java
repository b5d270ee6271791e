/*
 * Hosts a game's matching flow in its own activity and chooses between the team and single
 * matching fragments from the GameInfo's match type. The two static starters pack the GameInfo,
 * and optionally a GameTeam, into a bundle under EXTRA_BUNDLE. onCreate sets the theme, keeps the
 * screen on and adds the fragment, and onPostCreate asks for microphone permission if it is
 * missing. startMatch switches link-mic off, and onDestroy switches it back on.
 */
package com.kwai.sogame.subbus.game.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameTeam;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.fragment.NewGameMatchFragment;
import com.kwai.sogame.subbus.game.fragment.NewGameMultiMatchFragment;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInternalMgr;

public class GameMultiMatchActivity extends BaseFragmentActivity {

    /**
     * Starts matching with an existing team. Unlike startMatch, it leaves link-mic as it is and
     * adds no task flags, which Android requires when starting an activity from a non-activity
     * context.
     */
    public static void startMatchWithTeam(Context context, GameInfo gameInfo, GameTeam team) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, GameMultiMatchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("paramGameTeam", team);
        bundle.putParcelable("paramGameInfo", gameInfo);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        context.startActivity(intent);
    }

    public static void startMatch(Context context, GameInfo gameInfo) {
        if (context == null) {
            return;
        }
        LinkMicInternalMgr.getInstance().setEnabled(false);
        Intent intent = new Intent(context, GameMultiMatchActivity.class);
        // A non-activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is needed;
        // CLEAR_TOP also clears anything stacked above an existing instance of this screen in that
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("paramGameInfo", gameInfo);
        intent.putExtra("EXTRA_BUNDLE",
                bundle);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the bottom-in slide applies to this activity's entrance;
        // finish pairs it with bottom_out.
        overridePendingTransition(R.anim.bottom_in, 0);
        super.onCreate(savedInstanceState);
        // From API 28 on, content is laid out behind the status bar.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setTheme(ThemeManager.getInstance().getTheme2());
        // Keeps the display awake for the whole matching wait.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        startMatchFragment();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 8005 is the request code passed along with the RECORD_AUDIO request.
        if (!PermissionChecker.hasRecordAudioPermission(this)) {
            PermissionActivity.start(this, Manifest.permission.RECORD_AUDIO, 8005);
        }
    }

    private void startMatchFragment() {
        // A missing intent, bundle or GameInfo closes the screen before any fragment is added.
        if (getIntent() == null) {
            finish();
            return;
        }
        Bundle args = getIntent().getBundleExtra("EXTRA_BUNDLE");
        if (args == null || args.getParcelable("paramGameInfo") == null) {
            finish();
            return;
        }

        GameInfo gameInfo = args.getParcelable("paramGameInfo");

        // Type two gets the team fragment, and the team may be null. Type one gets the single
        // fragment. Any other type logs and closes the screen.
        if (GameMatchTypeEnum.isMatchTypeTwo(gameInfo.getGameMatchType())) {
            addFragmentWithoutBackStack(NewGameMultiMatchFragment.newInstance(gameInfo, (GameTeam) args.getParcelable("paramGameTeam")),
                    android.R.id.content, NewGameMultiMatchFragment.class.getName(), true);

        } else if (GameMatchTypeEnum.isMatchTypeOne(gameInfo.getGameMatchType())) {
            addFragmentWithoutBackStack(NewGameMatchFragment.newInstance(gameInfo),
                    android.R.id.content, NewGameMatchFragment.class.getName(), true);

        } else {
            Logger.e("GameMultiMatchActivity", "startGameMatchActivity not support id=" + gameInfo.getId());
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the exit slides out toward the bottom, mirroring the
        // entrance.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    /**
     * Back presses are ignored, so leaving this screen goes through the fragments' own exits.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected boolean isPushEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Re-enables link-mic on every destroy, including for screens started by
        // startMatchWithTeam, which did not disable it.
        LinkMicInternalMgr.getInstance().setEnabled(true);
    }
}
