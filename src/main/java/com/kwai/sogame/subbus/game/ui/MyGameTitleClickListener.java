/*
 * Click handler for the title page: the back icon finishes the activity, and the rule text opens
 * the rank-rule web page, then reports the entry click with from set to 1.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

import java.util.HashMap;
import java.util.Map;

class MyGameTitleClickListener implements View.OnClickListener {

    final MyGameTitleActivity activity;

    MyGameTitleClickListener(MyGameTitleActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id fall through and do nothing.
        switch(v.getId()) {
            case R.id.img_my_title_back:
                activity.finish();
                break;
            case R.id.txt_my_title_rule:
                SogameWebViewActivity.start(activity, activity.getResources().getString(R.string.game_rank_rule), "https://game.example/about/userrank");
                Map<String, String> param = new HashMap<>();
                param.put("from", "1");
                StatisticsReporter.onEvent("TOP_RANK_RULE_ENTRY_CLICK", param);
                break;
        }
    }

}
