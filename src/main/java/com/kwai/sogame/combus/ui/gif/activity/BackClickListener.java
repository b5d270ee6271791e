/*
 * Closes the edit screen when the title bar's back button is clicked, through SafeClickListener's
 * onSafeClick hook.
 */
package com.kwai.sogame.combus.ui.gif.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class BackClickListener extends SafeClickListener {

    final GifCollectEditActivity activity;

    BackClickListener(GifCollectEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
