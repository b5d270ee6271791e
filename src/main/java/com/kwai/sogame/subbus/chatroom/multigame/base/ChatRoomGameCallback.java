/*
 * Relays calls from the chat room view to the ChatRoomGameManager that created it, reading and
 * writing that manager's package-private game and currentUserId fields and forwarding to the game
 * only when it is a CommonGameProxy.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.subbus.chatroom.multigame.common.CommonGameProxy;

class ChatRoomGameCallback implements GameCallback {

    final ChatRoomGameManager manager;

    ChatRoomGameCallback(ChatRoomGameManager manager) {
        this.manager = manager;
    }

    @Override
    public void setCurrentUser(long uid) {
        // The id is stored on the manager even when no CommonGameProxy exists, so syncGameState
        // can apply it to a game started later.
        manager.currentUserId = uid;
        if (manager.game instanceof CommonGameProxy) {
            ((CommonGameProxy) manager.game).setCurrentUserId(uid);
        }
    }

    @Override
    public void clearCurrentUser() {
        // 0 is the cleared value that syncGameState will pass to the next game.
        manager.currentUserId = 0;
        if (manager.game instanceof CommonGameProxy) {
            ((CommonGameProxy) manager.game).clearCurrentUserId();
        }
    }

    @Override
    public int[] getPrepareSeats(long uid) {
        if (manager.game instanceof CommonGameProxy) {
            return ((CommonGameProxy) manager.game).getPrepareSeats();
        }
        // Without a CommonGameProxy the caller gets null rather than an empty array; the uid
        // argument is not used.
        return null;
    }
}
