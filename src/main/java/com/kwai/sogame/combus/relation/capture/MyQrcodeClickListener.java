/*
 * Dispatches clicks on the own-code screen. Save and share each set the activity's shareMode
 * before calling shareQrcode, whose callback reads that flag, and each then reports a statistic.
 */
package com.kwai.sogame.combus.relation.capture;

import android.view.View;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;

import java.util.HashMap;

class MyQrcodeClickListener implements View.OnClickListener {
    final MyQrcodeActivity activity;

    MyQrcodeClickListener(MyQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_myqrcode_back:
                activity.finish();
                break;
            case R.id.img_myqrcode_save:
                // False makes the finished image end in a saved toast instead of the share dialog;
                // it is reported as SCAN_CLICK type 4.
                activity.shareMode = false;
                activity.shareQrcode();
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "4");
                StatisticsReporter.report("SCAN_CLICK", map);
                break;
            case R.id.img_myqrcode_share:
                // True opens the share dialog once the image is ready; it is counted under
                // SHARE_BUTTON_CLICK type 1.
                activity.shareMode = true;
                activity.shareQrcode();
                HashMap<String, String> statMap = new HashMap<>();
                statMap.put("type", "1");
                StatisticsReporter.report("SHARE_BUTTON_CLICK", statMap);
                break;
            default:
                break;

        }
    }
}
