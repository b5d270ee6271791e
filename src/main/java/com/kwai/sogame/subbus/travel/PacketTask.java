/*
 * Runs one travel push off the receiving thread: run() matches the packet's command to the
 * TravelManager handler for it and passes that handler the raw payload.
 */
package com.kwai.sogame.subbus.travel;

import com.kwai.chat.kwailink.data.PacketData;

class PacketTask implements Runnable {
    final TravelManager manager;
    final PacketData packet;

    PacketTask(TravelManager manager, PacketData packet){
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public void run() {
        // Any other command falls through and does nothing; TravelManager.accepts admits only
        // these four strings, so the two lists must stay in step.
        switch (packet.getCommand()){
            case "Push.Travel.Start":
                manager.handleStart(packet.getPayload());
                break;
            case "Push.Travel.State.Change":
                manager.handleStateChange(packet.getPayload());
                break;
            case "Push.Travel.End":
                manager.handleEnd(packet.getPayload());
                break;
            case "Push.Travel.Terminate":
                manager.handleTerminatePush(packet.getPayload());
                break;
        }
    }
}
