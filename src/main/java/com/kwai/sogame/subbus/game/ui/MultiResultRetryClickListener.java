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
        // Calls presenter.cancel(), the same action as MultiResultCancelClickListener.
        fragment.presenter.cancel();
    }
}
