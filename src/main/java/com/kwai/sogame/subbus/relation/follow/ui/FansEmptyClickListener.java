/*
 * Click handler for the fans list's empty view that reloads the list through loadData, once the
 * fragment's presenter exists.
 */
package com.kwai.sogame.subbus.relation.follow.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class FansEmptyClickListener extends TitleClickListener {
    final FansFragment fragment;

    FansEmptyClickListener(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        if (fragment.presenter != null)
            fragment.loadData();
    }
}
