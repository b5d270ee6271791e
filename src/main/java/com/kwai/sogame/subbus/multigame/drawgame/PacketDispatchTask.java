/*
 * Runs on DrawGuessManager's handler thread and routes one packet to the handler for its command.
 * The three cases mirror the strings accepted by DrawGuessManager.accepts, and any other command
 * is ignored.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.chat.kwailink.data.PacketData;

class PacketDispatchTask implements Runnable {
    final DrawGuessManager manager;
    final PacketData packetData;

    PacketDispatchTask(DrawGuessManager drawGuessManager,PacketData packetData) {
            this.manager=drawGuessManager;
            this.packetData=packetData;
    }

    @Override
    public void run() {

        switch (packetData.getCommand()) {
            case "Push.DrawGuess.Draw":
                manager.handleDrawPush(packetData);
                break;
            case "Push.DrawGuess.Gift":
                manager.handleGiftPush(packetData);
                break;
            case "Push.DrawGuess.UserInfo":
                manager.handleUserInfoPush(packetData);
                break;
        }
    }
}
