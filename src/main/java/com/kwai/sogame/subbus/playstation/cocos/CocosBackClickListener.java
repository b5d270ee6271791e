/*
 * Routes a tap on the game's back control to MyCocosActivity.onCloseClicked, through
 * SafeClickListener's onSafeClick hook rather than a plain onClick.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class CocosBackClickListener extends SafeClickListener {

    final MyCocosActivity activity;

    CocosBackClickListener(final MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.onCloseClicked();
    }
}
