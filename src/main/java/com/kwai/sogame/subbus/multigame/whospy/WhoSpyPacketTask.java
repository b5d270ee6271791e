/*
 * Runs on the manager's ThreadHandler and routes one packet by its command string to the matching
 * handle method of the manager. Commands other than the three WhoSpy pushes fall through the
 * switch and are ignored.
 */
package com.kwai.sogame.subbus.multigame.whospy;

import com.kwai.chat.kwailink.data.PacketData;

class WhoSpyPacketTask implements Runnable {

    final WhoSpyManager manager;
    final PacketData packet;
    WhoSpyPacketTask(WhoSpyManager manager, PacketData packet) {
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public void run() {
        switch (packet.getCommand()) {
            case "Push.WhoSpy.Describe":
                manager.handleDescribePush(packet);
                break;
            case "Push.WhoSpy.Vote":
                manager.handleVotePush(packet);
                break;
            case "Push.WhoSpy.Guess":
                manager.handleGuessPush(packet);
                break;
        }
    }
}
