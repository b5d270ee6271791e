/*
 * Click listener that forwards any click on its view to the activity's onClickMenu.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final MyCocosActivity activity;

    MenuClickListener(MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickMenu();
    }
}
