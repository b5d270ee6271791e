package com.kwai.sogame.subbus.mall;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

/**
 * Shared by the back and the rules button: back closes the mall, rules opens the page that tells
 * how gold coins are earned.
 */
class MallBackRulesClickListener implements View.OnClickListener {
    final MallActivity activity;

    MallBackRulesClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_gamemall_back) {
            activity.finish();
        } else if (v.getId() == R.id.img_gamemall_rules) {
            SogameWebViewActivity.start(activity, "", MallConst.WebPage.ABOUT_GOLD_PAGE_URL);
        }
    }
}
