/*
 * A click on the toolbar asks the activity's gameHelper to hide the navigation bar if needed, and
 * passes the activity itself.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.View;

class CocosToolbarClickListener implements View.OnClickListener {

    final MyCocosActivity activity;

    CocosToolbarClickListener(final MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gameHelper.hideNavigationBarIfNeeded(activity);
    }
}
