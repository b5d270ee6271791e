/*
 * Delete-button handler. It does not delete anything itself; it opens the confirmation dialog,
 * whose positive button performs the delete.
 */
package com.kwai.sogame.combus.ui.gif.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class DeleteClickListener extends SafeClickListener {

    final GifCollectEditActivity activity;

    DeleteClickListener(GifCollectEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.showDeleteDialog();
    }
}
