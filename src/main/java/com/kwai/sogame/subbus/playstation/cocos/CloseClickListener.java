/*
 * Forwards clicks on the close view to the activity's onClickClose, through the onSafeClick
 * callback that SafeClickListener supplies.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class CloseClickListener extends SafeClickListener {

    final MyCocosActivity activity;

    CloseClickListener(MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        activity.onClickClose();
    }

}
