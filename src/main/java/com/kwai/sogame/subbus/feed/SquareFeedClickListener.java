/*
 * Click handler on the square feed screen that reloads the fragment's data through
 * SafeClickListener's onSafeClick hook.
 */
package com.kwai.sogame.subbus.feed;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class SquareFeedClickListener extends SafeClickListener {
    final SquareFeedFragment fragment;

    SquareFeedClickListener(SquareFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View view) {
        fragment.refreshData();
    }
}
