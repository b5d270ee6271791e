/*
 * Holds the alert flag and alert title decoded from a packet's protobuf error payload, and builds
 * itself from a packet through parse.
 */
package com.kwai.sogame.combus.data;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;

public class ErrorData {
    private boolean showAlert;
    private String alertTitle;

    public ErrorData(ImGameBasic.ErrorData data) {
        this.showAlert = data.showAlert;
        this.alertTitle = data.alertTitle;
    }

    public boolean showAlert() {
        return showAlert;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    /**
     * Returns null when the packet or its error bytes are null, or when the bytes fail to decode.
     * A decode failure is only logged, so every caller must check for null.
     */
    public static ErrorData parse(PacketData packetData) {
        try {
            if (packetData != null && packetData.getErrorData() != null) {
                ImGameBasic.ErrorData data = ImGameBasic.ErrorData.parseFrom(packetData.getErrorData());
                return new ErrorData(data);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e("ErrorData parse Error!");
        }
        return null;
    }
}
