/*
 * Routes clicks on the scanner screen by view id. Back closes the screen, the my-code button opens
 * MyQrcodeActivity, and the album button opens a single-image photo picker tagged with the
 * caller's name.
 */
package com.kwai.sogame.combus.relation.capture;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;

class CaptureClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    CaptureClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_capture_back:
                activity.finish();
                break;
            case R.id.img_capture_myqrcode:
                MyQrcodeActivity.launch(activity);
                // Statistics are sent after launching; types 2 and 3 tell the two buttons apart.
                activity.reportScanClick(2);
                break;
            case R.id.txt_capture_album:
                PhotoPickerActivity.startSingleSelect(activity, "CaptureActivity");
                activity.reportScanClick(3);
                break;
            default:
                break;

        }
    }
}
