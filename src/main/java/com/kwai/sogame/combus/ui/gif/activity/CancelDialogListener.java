/*
 * Negative-button handler for the delete confirmation dialog. It only dismisses the dialog and
 * leaves the selection and stored GIFs as they are.
 */
package com.kwai.sogame.combus.ui.gif.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final GifCollectEditActivity activity;

    CancelDialogListener(GifCollectEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
