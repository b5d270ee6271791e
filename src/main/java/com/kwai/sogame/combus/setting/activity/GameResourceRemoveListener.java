/*
 * Click handler for one cached game's remove button. It holds the row's game and the adapter and
 * opens a confirm dialog on the adapter's context. Only the positive button acts, through
 * GameResourceRemoveConfirmListener; the negative button has no listener.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.GameFileHelper;

class GameResourceRemoveListener implements View.OnClickListener {

    /**
     * Read by GameResourceRemoveConfirmListener as the game to remove.
     */
    final GameFileHelper.CachedGameInfo game;
    final GameResourceManagerActivity.GameResourceAdapter adapter;

    GameResourceRemoveListener(GameResourceManagerActivity.GameResourceAdapter adapter, GameFileHelper.CachedGameInfo game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        new MyAlertDialog.Builder(adapter.context)
                .setTitle(R.string.game_manager_title)
                .setMessage(R.string.game_manager_dialog_msg)
                .setNegativeButton(R.string.game_manager_dialog_cancel, null)
                .setPositiveButton(R.string.game_manager_dialog_sure, new GameResourceRemoveConfirmListener(this))
                .show();
    }
}
