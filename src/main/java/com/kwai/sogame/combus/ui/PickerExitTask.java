/*
 * Runnable that closes PhotoPickerActivity through its static exitPicker, then applies no enter
 * animation and bottom_out as the exit animation.
 */
package com.kwai.sogame.combus.ui;

import com.kwai.sogame.R;

class PickerExitTask implements Runnable {

    final PhotoPickerActivity owner;

    PickerExitTask(PhotoPickerActivity activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        PhotoPickerActivity.exitPicker(owner);
        owner.overridePendingTransition(0, R.anim.bottom_out);
    }
}
