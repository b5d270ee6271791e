/*
 * Claims packets whose command is exactly "Push.Arya.Base" and turns every other command away.
 * accepts is the filter. onPacket matches the same command but takes no action on it in any
 * branch.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.aryalive;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;

@Deprecated
public class AryaPacketDataDispatcher implements PacketDataHandler {

    public AryaPacketDataDispatcher() {

    }

    @Override
    public void onPacket(PacketData data) {
        // A null packet is dropped before getCommand is read.
        if (data == null) {
            return;
        }
        String command = data.getCommand();
        switch (command) {
            case "Push.Arya.Base":
                break;
        }
    }

    @Override
    public boolean accepts(PacketData data) {
        if (data == null) {
            return false;
        }
        String command = data.getCommand();
        // The initial true is always overwritten by one of the two branches below.
        boolean result = true;
        switch (command) {
            case "Push.Arya.Base":
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
