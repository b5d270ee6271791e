/*
 * Click handler that passes a tap straight to the multi-result fragment's presenter as a cancel
 * call, with no checks.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class MultiResultCancelClickListener extends SafeClickListener {

    final GameMultiResultFragment fragment;

    MultiResultCancelClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.presenter.cancel();
    }

}
