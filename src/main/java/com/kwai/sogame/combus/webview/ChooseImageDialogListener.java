/*
 * Handles the pick in the image-source dialog. Item 0 opens the gallery picker limited to one
 * image. Item 2 answers any pending file-upload callbacks with null. Other items only close the
 * dialog.
 */
package com.kwai.sogame.combus.webview;

import android.content.DialogInterface;

import com.kwai.sogame.subbus.feed.publish.GalleryWallActivity;

class ChooseImageDialogListener implements DialogInterface.OnClickListener {
    final SogameWebViewActivity activity;

    ChooseImageDialogListener(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The chooser field is cleared for every item, so the activity no longer holds the
        // dismissed dialog.
        activity.chooserDialog = null;
        if (which == 0) {
            GalleryWallActivity.startWithLimit(activity, 1, String.valueOf(activity.hashCode()), false);
        } else if (which == 2) {
            // Both callback fields are answered with null and then nulled, so neither can be
            // answered a second time.
            if (activity.uploadCallbacks != null) {
                activity.uploadCallbacks.onReceiveValue(null);
                activity.uploadCallbacks = null;
            }

            if (activity.uploadCallback != null) {
                activity.uploadCallback.onReceiveValue(null);
                activity.uploadCallback = null;
            }
        }
    }
}
