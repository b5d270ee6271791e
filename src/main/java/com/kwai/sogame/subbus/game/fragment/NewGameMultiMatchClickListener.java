/*
 * Handles a click that leaves multi-player matching: it stops the match, reports the quit, then
 * closes the match screen.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class NewGameMultiMatchClickListener extends SafeClickListener {

    final NewGameMultiMatchFragment fragment;

    NewGameMultiMatchClickListener(NewGameMultiMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View view) {
        // Matching is stopped first, before the quit is reported and the screen is closed.
        fragment.stopMatching();
        fragment.reportMatchQuit();
        fragment.closeMatch();
    }
}
