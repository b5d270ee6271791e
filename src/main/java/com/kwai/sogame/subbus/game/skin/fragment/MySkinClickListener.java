/*
 * Retries loading on tap: it shows the empty view's loading state and asks the presenter to reload
 * the game skin list. It does nothing if the presenter is null.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class MySkinClickListener extends SafeClickListener {
    final MySkinFragment fragment;

    MySkinClickListener(MySkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        if (fragment.skinPresenter != null) {
            fragment.emptyView.showLoading();
            fragment.skinPresenter.loadGameSkinList();
        }
    }
}
