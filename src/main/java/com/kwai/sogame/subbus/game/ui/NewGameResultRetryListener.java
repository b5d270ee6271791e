/*
 * Click handler on the result screen that closes the page through the fragment's closePage.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class NewGameResultRetryListener extends SafeClickListener {

    final NewGameResultFragment fragment;

    NewGameResultRetryListener(NewGameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.closePage();
    }
}
