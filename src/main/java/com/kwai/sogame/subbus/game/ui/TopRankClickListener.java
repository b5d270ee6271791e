/*
 * Click handler for the top-rank page that routes by view id. Back finishes the activity, the game
 * icon and switch text open the game selector, and the other texts open the top-10 page, the rule
 * page or the titles tab.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;

import java.util.HashMap;
import java.util.Map;

class TopRankClickListener implements View.OnClickListener {

    final GameTopRankActivity activity;

    TopRankClickListener(GameTopRankActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_top_rank_back:
                activity.finish();
                break;
            case R.id.img_top_rank_curgame:
            case R.id.txt_top_rank_switch:
                // The returned fragment is kept on the activity, which is also passed as both of
                // the last two arguments.
                activity.gameSelectFragment = TopRankGameSelectFragment.show(activity, R.id.layout_top_rank_root, activity, activity);
                break;
            case R.id.txt_top_rank_global_best:
                GameTop10Activity.start(activity, activity.curGameId);
                break;
            case R.id.txt_top_rank_rule: {
                // Opens the same rule page as the title screen, but the click is reported with
                // from set to 2 instead of 1.
                SogameWebViewActivity.start(activity, activity.getResources().getString(R.string.game_rank_rule), "https://game.example/about/userrank");
                Map<String, String> param = new HashMap<>();
                param.put("from", "2");
                StatisticsReporter.onEvent("TOP_RANK_RULE_ENTRY_CLICK", param);
                break;
            }
            case R.id.txt_top_rank_use_my_title:
                MyObtainActivity.startWithTab(activity, 3);
                break;
        }
    }

}
