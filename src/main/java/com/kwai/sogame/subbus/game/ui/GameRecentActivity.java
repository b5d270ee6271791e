/*
 * Screen for recently played games. It sets a translucent status bar with dark text, shows a title
 * bar whose left button is handled by RecentBackClickListener, and hosts a GameRecentListFragment
 * in R.id.fragment_container. Activity results are passed on to that fragment, which is found by
 * the class-name tag it was added with.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleC;

public class GameRecentActivity extends BaseFragmentActivity {

    private TitleBarStyleC titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setTranslucentStatusBar(this);
        ActivityHelper.setStatusBarDarkText(this, true);
        setContentView(R.layout.activity_game_recent_list);
        initTitleBar();

        // This tag must match the lookup in onActivityResult.
        addFragmentWithoutBackStack(new GameRecentListFragment(), R.id.fragment_container,
                GameRecentListFragment.class.getName(), true);
    }

    private void initTitleBar() {
        titleBar = (TitleBarStyleC) findViewById(R.id.tb_game_recent_list);
        titleBar.getLeftButton().setOnClickListener(new RecentBackClickListener(this));
        titleBar.getTitle().setText(getString(R.string.recent_play));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GameRecentActivity.class);
        // A non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is added
        // only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                GameRecentListFragment.class.getName());
        // If no fragment carries the tag, the result goes no further.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
