/*
 * Click listener that opens the game menu by handing the activity itself to the activity's
 * gameController.showMenu.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.View;

class CocosMenuClickListener implements View.OnClickListener {
    final MyCocosActivity activity;

    CocosMenuClickListener(MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gameController.showMenu(activity);
    }
}
