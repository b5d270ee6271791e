/*
 * Title-bar click handler that cancels the running match, then hides the matching view and shows
 * the cancelled state in the fragment.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class MatchingCancelListener extends TitleClickListener {

    final GameMatchingFragment fragment;

    MatchingCancelListener(GameMatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.matchController.cancel();
        fragment.hideMatchingView();
        fragment.showMatchCancelled();
    }
}
