/*
 * Click handler that shows the multi-result fragment's rule statement, the same single call that
 * MultiResultEnterClickListener makes.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class MultiResultExitClickListener extends SafeClickListener {

    final GameMultiResultFragment fragment;

    MultiResultExitClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.showRuleStatement();
    }

}
