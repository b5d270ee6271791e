/*
 * Positive-button handler of the remove dialog. It casts the adapter's context to
 * GameResourceManagerActivity and asks that activity's presenter to remove the row's game.
 */
package com.kwai.sogame.combus.setting.activity;

import android.content.DialogInterface;

class GameResourceRemoveConfirmListener implements DialogInterface.OnClickListener {

    final GameResourceRemoveListener listener;
    GameResourceRemoveConfirmListener(GameResourceRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((GameResourceManagerActivity)listener.adapter.context).presenter.removeApp(listener.game);
    }
}
