/*
 * Click handler that cancels the running match, reports the quit and closes the fragment's page,
 * in that order, so the match is cancelled before the page goes away.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class MatchingRetryClickListener extends SafeClickListener {
    final GameMatchingFragment fragment;

    MatchingRetryClickListener(GameMatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View view) {
        fragment.matcher.gameCancelMatch();
        fragment.reportMatchQuit();
        fragment.closePage();
    }
}
