/*
 * Click handler for the title bar's right text. It reads the activity's normalMode flag to choose
 * whether to enter or leave edit mode, so each click flips the screen's mode.
 */
package com.kwai.sogame.combus.ui.gif.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class EditToggleListener extends SafeClickListener {

    final GifCollectEditActivity activity;

    EditToggleListener(GifCollectEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        if (activity.normalMode) {
            activity.enterEditMode();
        } else {
            activity.exitEditMode();
        }
    }
}
