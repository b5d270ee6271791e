package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ResultEnterClickListener extends SafeClickListener {

    final GameResultFragment fragment;

    ResultEnterClickListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        // Shows the rule statement (also for the rule icons); same action as ResultReEnterClickListener.
        fragment.showRuleStatement();
    }

}
