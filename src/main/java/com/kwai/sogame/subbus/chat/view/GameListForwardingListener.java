/*
 * Forwards a selected game id to the parent click listener's listener, which is read at call time
 * and skipped when null.
 */
package com.kwai.sogame.subbus.chat.view;

class GameListForwardingListener implements GameSelectListener {
    final GameListItemClickListener parent;

    GameListForwardingListener(GameListItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onGameSelected(String gameId) {
        if (this.parent.listener != null) {
            this.parent.listener.onGameSelected(gameId);
        }
    }
}
