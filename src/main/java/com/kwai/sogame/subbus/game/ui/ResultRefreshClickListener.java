/*
 * Click handler whose only action is closing the result page; no reload happens in this listener.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ResultRefreshClickListener extends SafeClickListener {

    final GameResultFragment fragment;

    ResultRefreshClickListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.closePage();
    }
}
