/*
 * Click listener that dismisses the given GameResultCloseDialog on tap and does not finish the
 * activity.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

class ResultVideoDismissClickListener implements View.OnClickListener {

    final GameResultVideoActivity activity;
    final GameResultCloseDialog dialog;

    ResultVideoDismissClickListener(GameResultVideoActivity activity, GameResultCloseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
