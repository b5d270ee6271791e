/*
 * Click handler for the fans list's empty view. A tap reloads the list through
 * FansFragment.refresh, but only after the fragment has created its list presenter.
 */
package com.kwai.sogame.combus.relation.follow.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class EmptyViewClickListener extends SafeClickListener {

    final FansFragment fragment;

    EmptyViewClickListener(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View view) {
        if (fragment.listPresenter != null) {
            fragment.refresh();
        }
    }
}
