/*
 * Routes preview screen clicks by view id: back and cancel close the activity, ok posts an
 * ImagePreviewOkEvent with the activity's key, path, item and origin and then closes, and checkbox
 * and send hand off to the activity.
 */
package com.kwai.sogame.combus.image.activity;

import android.view.View;

import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;

class ImagePreviewClickListener implements View.OnClickListener {
    final ImageChoosePreviewActivity activity;
    ImagePreviewClickListener(ImageChoosePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.back_iv_btn:
            case R.id.cancel_btn:
                activity.finish();
                break;
            case R.id.ok_btn:
                EventBus2.post(new ImagePreviewOkEvent(activity.eventKey, activity.previewFilePath, activity.previewItem,
                        activity.from));
                activity.finish();
                break;
            case R.id.checkbox:
                activity.onCheckBoxClicked();
                break;
            case R.id.send_btn:
                activity.sendResult();
                break;
        }
    }
}
