/*
 * Click handler bound at construction to one action and detail string pair. It forwards them
 * unchanged to the result presenter's performAction on every click, so one instance serves each
 * action view.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class GameResultActionClickListener extends TitleClickListener {

    GameResultFragment fragment;
    String action;
    String detail;

    GameResultActionClickListener(GameResultFragment fragment, String action, String detail) {
        this.fragment = fragment;
        this.action = action;
        this.detail = detail;
    }

    @Override
    public void onViewClick(View v) {
        fragment.resultPresenter.performAction(action, detail);
    }
}
