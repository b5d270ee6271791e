/*
 * Background task that writes a room-type value to storage through GameBiz;
 * GameManager.setRoomType posts it after updating the in-memory value.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.sogame.subbus.game.cache.GameBiz;

import com.kwai.sogame.subbus.game.cache.GameBiz;

class SetRoomTypeTask implements Runnable {
    final GameManager manager;
    final int roomType;

    SetRoomTypeTask(GameManager manager, int roomType) {
        this.manager = manager;
        this.roomType = roomType;
    }

    @Override
    public void run() {
        GameBiz.saveRoomType(roomType);
    }
}
