/*
 * Click handler that shows the result fragment's rule statement, making the same single call as
 * ResultEnterClickListener.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ResultReEnterClickListener extends SafeClickListener {

    final GameResultFragment fragment;

    ResultReEnterClickListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.showRuleStatement();
    }

}
