/*
 * Named worker thread for BaseSoundPlayer; processMessage is empty, so it only runs the Runnables
 * the player posts to it.
 */
package com.kwai.sogame.subbus.playstation.sound;

import android.os.Message;

import com.kwai.chat.components.clogic.thread.CustomHandlerThread;

class PlayerHandler extends CustomHandlerThread {

    final BaseSoundPlayer player;

    PlayerHandler(BaseSoundPlayer player, String workName) {
        super(workName);
        this.player = player;
    }

    @Override
    protected void processMessage(Message msg) {

    }
}
