/*
 * Runs on the manager's handler thread and hands a match push to Face2FaceManager for parsing;
 * packets with any other command are left alone.
 */
package com.kwai.sogame.combus.relation.face2face;

import com.kwai.chat.kwailink.data.PacketData;

class PushDispatchTask implements Runnable {
    final Face2FaceManager manager;
    final PacketData packetData;

    PushDispatchTask(Face2FaceManager manager, PacketData packetData) {
        this.manager = manager;
        this.packetData = packetData;
    }

    @Override
    public void run() {
        String command = packetData.getCommand();
        // Commands other than Push.Friend.Match match no case and are dropped.
        switch (command) {
            case "Push.Friend.Match":
                manager.dispatchPush(packetData);
                break;
        }
    }
}
