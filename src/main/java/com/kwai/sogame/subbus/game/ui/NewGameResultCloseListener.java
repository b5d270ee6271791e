/*
 * Click handler on the new game result fragment that asks the fragment to show its rule statement.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class NewGameResultCloseListener extends SafeClickListener {

    final NewGameResultFragment fragment;

    NewGameResultCloseListener(NewGameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.showRuleStatement();
    }
}
