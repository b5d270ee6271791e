/*
 * Handles clicks for ImageChoosePreviewActivity by view id. Cancel and back only close the screen.
 * Ok posts an ImagePreviewOkEvent with the activity's key, path, preview item and source, then
 * closes. Send and the checkbox are delegated to the activity.
 */
package com.kwai.sogame.combus.image.activity;

import android.view.View;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;

class PreviewClickListener implements View.OnClickListener {

    final ImageChoosePreviewActivity activity;

    PreviewClickListener(ImageChoosePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
            case R.id.back_iv_btn:
                activity.finish();
                break;
            // The event is posted before finish(), so receivers get the result while the activity
            // is still closing.
            case R.id.ok_btn:
                EventBusUtils.post(
                        new ImagePreviewOkEvent(activity.eventKey,
                                activity.filePath, activity.previewItem, activity.fromSource));
                activity.finish();
                break;
            case R.id.send_btn:
                activity.sendSelectedItems();
                break;
            case R.id.checkbox:
                activity.onCheckBoxClicked();
                break;
            default:
                break;
        }
    }
}
