/*
 * Title-bar click listener that forwards every click on its view to the activity's onQuitClick
 * handler.
 */
package com.kwai.sogame.subbus.playstation.h5;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class BackClickListener extends TitleClickListener {

    final H5GameX5WebViewActivity activity;

    BackClickListener(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.onQuitClick();
    }
}
