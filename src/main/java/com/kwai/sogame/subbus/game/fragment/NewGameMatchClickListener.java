/*
 * Quits matching on a click: the match is cancelled through the presenter, the quit is reported,
 * and only then is the page closed.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class NewGameMatchClickListener extends SafeClickListener {

    final NewGameMatchFragment outerFragment;

    NewGameMatchClickListener(NewGameMatchFragment target) {
        outerFragment = target;
    }

    @Override
    public void onSafeClick(View v) {
        outerFragment.matchPresenter.gameCancelMatch();
        outerFragment.reportMatchQuit();
        outerFragment.closePage();
    }
}
