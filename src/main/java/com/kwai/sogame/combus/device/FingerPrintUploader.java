package com.kwai.sogame.combus.device;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.fingerprint.nano.ImGameFingerPrint;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

public class FingerPrintUploader {

    /**
     * Blocks the calling thread for up to 10000 ms waiting for the reply, so call it off the main
     * thread. It sets action and leaves type at its default.
     */
    public static PbResult uploadFingerPrintWithAction(int action, String data) {
        ImGameFingerPrint.FingerPrintUploadRequest request = new ImGameFingerPrint.FingerPrintUploadRequest();
        request.action = action;
        request.data = data;

        PacketData packetData = new PacketData();
        packetData.setCommand("Finger.Print.Upload");
        packetData.setData(MessageNano.toByteArray(request));

        // Both methods send the same command and parse the reply as FingerPrintUploadResponse.
        // Only the request fields differ.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(packetData, 10000), null, ImGameFingerPrint.FingerPrintUploadResponse.class, false);
    }

    /**
     * Also blocks for up to 10000 ms. It sets type 1 and leaves action at its default.
     */
    public static PbResult uploadFingerPrint(String data) {
        ImGameFingerPrint.FingerPrintUploadRequest request = new ImGameFingerPrint.FingerPrintUploadRequest();
        request.data = data;
        request.type = 1;

        PacketData packetData = new PacketData();
        packetData.setCommand("Finger.Print.Upload");
        packetData.setData(MessageNano.toByteArray(request));

        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(packetData, 10000), null, ImGameFingerPrint.FingerPrintUploadResponse.class, false);
    }
}
