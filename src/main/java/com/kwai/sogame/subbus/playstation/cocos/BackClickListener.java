/*
 * Routes a click on a title view to the quit dialog of the MyCocosActivity it was built with.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class BackClickListener extends TitleClickListener {

    final MyCocosActivity activity;

    BackClickListener(MyCocosActivity myCocosActivity) {
        activity = myCocosActivity;
    }

    @Override
    public void onViewClick(View v) {
        activity.showQuitDialog();
    }
}
