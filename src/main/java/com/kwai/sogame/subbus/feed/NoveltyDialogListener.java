/*
 * Handles a dialog on the novelty screen. Any choice dismisses it, and only choice 0 opens the
 * photo picker in clip mode.
 */
package com.kwai.sogame.subbus.feed;

import android.content.DialogInterface;

import com.kwai.sogame.combus.ui.PhotoPickerActivity;

class NoveltyDialogListener implements DialogInterface.OnClickListener {
    final NoveltyActivity activity;

    NoveltyDialogListener(NoveltyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            // The activity's hash code, as a string, is passed as the identifier for this clip
            // request.
            PhotoPickerActivity.startClip(activity, String.valueOf(activity.hashCode()), 1.6875F);
        }
    }
}
