package com.kwai.sogame.subbus.mall;

import android.content.DialogInterface;

import com.kwai.sogame.combus.webview.SogameWebViewActivity;

/**
 * "Fetch coins" of the lack-of-coin dialog: closes the dialog and opens the page that tells how
 * gold coins are earned.
 */
class MallDailyRulesClickListener implements DialogInterface.OnClickListener {
    final MallActivity activity;

    MallDailyRulesClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SogameWebViewActivity.start(activity, "", MallConst.WebPage.ABOUT_GOLD_PAGE_URL);
    }
}
