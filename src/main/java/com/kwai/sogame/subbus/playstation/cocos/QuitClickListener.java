/*
 * When the bound view is clicked, restores the activity's normal system UI without closing the
 * game or sending anything.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.View;

class QuitClickListener implements View.OnClickListener {

    final MyCocosActivity activity;

    QuitClickListener(MyCocosActivity myCocosActivity) {
        activity = myCocosActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setNormalSystemUi();
    }
}
