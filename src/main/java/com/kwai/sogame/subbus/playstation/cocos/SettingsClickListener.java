/*
 * Click listener that opens the activity's settings panel, passing the activity itself to show.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {

    final MyCocosActivity activity;

    SettingsClickListener(MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.settingsPanel.show(activity);
    }

}
