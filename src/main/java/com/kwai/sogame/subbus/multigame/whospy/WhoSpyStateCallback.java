/*
 * Forwards the settings dialog's sound toggle to the activity by storing the new value in its
 * mDrawSoundEnabled field.
 */
package com.kwai.sogame.subbus.multigame.whospy;

import com.kwai.sogame.subbus.multigame.base.DrawSettingDialog;

class WhoSpyStateCallback implements DrawSettingDialog.OnSoundChangedListener {

    final WhoSpyActivity activity;
    WhoSpyStateCallback(WhoSpyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSoundChanged(boolean enabled) {
        activity.mDrawSoundEnabled = enabled;

    }
}
