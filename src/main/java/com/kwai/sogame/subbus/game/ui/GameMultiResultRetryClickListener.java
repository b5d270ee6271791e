/*
 * Click handler that asks the multi-player result fragment to show its rule statement. It calls
 * the same method as the exit listener.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class GameMultiResultRetryClickListener extends TitleClickListener {

    GameMultiResultFragment fragment;

    GameMultiResultRetryClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        fragment.showRuleStatement();
    }
}
