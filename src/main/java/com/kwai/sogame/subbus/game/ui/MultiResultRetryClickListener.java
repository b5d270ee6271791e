/*
 * Click handler that sends the tap to the presenter's switchGame call without the network or
 * availability checks done in MultiResultInviteClickListener.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class MultiResultRetryClickListener extends SafeClickListener {

    final GameMultiResultFragment fragment;

    MultiResultRetryClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        // Leaves this result through the presenter, as cancelPresenter does.
        fragment.presenter.switchGame();
    }
}
