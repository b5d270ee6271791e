/*
 * Click handler that shows the rule statement on the multi-result fragment, which is exactly what
 * MultiResultExitClickListener does too.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class MultiResultEnterClickListener extends SafeClickListener {

    final GameMultiResultFragment fragment;

    MultiResultEnterClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.showRuleStatement();
    }
}
