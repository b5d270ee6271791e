/*
 * Plain View click listener that finishes the result video activity on any tap.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

class ResultVideoBackClickListener implements View.OnClickListener {

    final GameResultVideoActivity activity;

    ResultVideoBackClickListener(GameResultVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
