/*
 * Click handler that removes the fragment tagged TopRankGameSelectFragment from the fragment's
 * base activity.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

class TopRankGameSelectClickListener implements View.OnClickListener {

    final TopRankGameSelectFragment fragment;

    TopRankGameSelectClickListener(TopRankGameSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getBaseActivity().removeFragment("TopRankGameSelectFragment");
    }
}
