/*
 * Positive-button handler for the delete confirmation. It hands the adapter's current selection to
 * deleteGifs, which starts the background delete.
 */
package com.kwai.sogame.combus.ui.gif.activity;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final GifCollectEditActivity activity;

    ConfirmDeleteListener(GifCollectEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without an adapter nothing is deleted, but the dialog is still dismissed.
        if (activity.adapter != null) {
            GifCollectEditActivity.deleteGifs(activity, activity.adapter.getSelectedList());
        }
        dialog.dismiss();
    }
}
