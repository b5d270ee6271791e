/*
 * Hosts GameListFragment below a title bar. The bar's left button gets GameListCloseListener and
 * its right text gets GameListRecentMatchListener. The fragment is added with its class name as
 * tag, and onActivityResult finds it by the same tag to forward each result, so the two must stay
 * in step.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleC;

public class GameListActivity extends BaseFragmentActivity {

    protected TitleBarStyleC titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_game_list);

        ActivityHelper.setStatusBarColor(this, R.color.white, true);

        initTitleBar();
        addFragmentWithoutBackStack(new GameListFragment(), R.id.fragment_container,
                GameListFragment.class.getName(), true);
    }

    private void initTitleBar() {
        titleBar = (TitleBarStyleC) findViewById(R.id.title_bar);
        titleBar.getLeftButton().setOnClickListener(new GameListCloseListener(this));
        titleBar.getTitle().setText(getString(R.string.link_mic_game_match));
        TextView rightTv = titleBar.getRightText();
        // The right text is hidden by default in the title bar, so it is shown here and labelled
        // for recent matches.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.game_recent_pk);
        rightTv.setTextColor(getResources().getColor(R.color.gray_a4a4a4));
        rightTv.setOnClickListener(new GameListRecentMatchListener(this));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GameListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // If no fragment holds this tag, the result stops at the base handling.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(GameListFragment.class.getName());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
